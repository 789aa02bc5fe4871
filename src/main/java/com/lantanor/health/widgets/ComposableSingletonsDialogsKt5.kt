package com.lantanor.health.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object ComposableSingletonsDialogsKt5 : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips only when the changed bits report nothing new and the composer allows skipping;
        // otherwise the dialog is emitted again.
        if ((changed and 0xb) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                // Key matches the one passed to composableLambdaInstance for lambda_5.
                traceEventStart(-1292697994, changed, -1, "com.lantanor.health.widgets.ComposableSingletons${'$'}DialogsKt.lambda-5.<anonymous> (Dialogs.kt:222)")
            }
            DialogsKt.DialogTitleContentSimple("即将前往\"青禾在线诊所\"", "以下内容由示例互动 xx 公司提供", "确定", "取消", ComposableSingletonsDialogsKt5_1, ComposableSingletonsDialogsKt5_2, composer, 224694)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
