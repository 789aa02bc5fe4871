package com.lantanor.health.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.lantanor.health.repo.remote.model.SignProtoc

internal object ComposableSingletonsDialogsKt6 : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Re-emits unless the changed bits report nothing new and the composer permits skipping.
        if ((changed and 0xb) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                // Key matches the lambda_6 entry.
                traceEventStart(-15871260, changed, -1, "com.lantanor.health.widgets.ComposableSingletons${'$'}DialogsKt.lambda-6.<anonymous> (Dialogs.kt:292)")
            }
            // Sample list of two SignProtoc entries; in each, only the second string and the
            // trailing 1 are non-empty.
            DialogsKt.DialogRouterProtocol("请阅读并同意", listOf<SignProtoc>(SignProtoc("", "自由就业者服务协议自由》", "", "", "", 1), SignProtoc("", "《示例平台", "", "", "", 1)), "确定", "取消", ComposableSingletonsDialogsKt6_1, ComposableSingletonsDialogsKt6_2, composer, 224646)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
