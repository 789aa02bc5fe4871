package com.lantanor.health.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object ComposableSingletonsDialogsKt1 : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips only when the changed bits report nothing new and the composer allows skipping;
        // otherwise the dialog is emitted again.
        if ((changed and 0xb) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                // This trace key equals the key given to composableLambdaInstance for lambda_1.
                traceEventStart(-1163850656, changed, -1, "com.lantanor.health.widgets.ComposableSingletons${'$'}DialogsKt.lambda-1.<anonymous> (Dialogs.kt:96)")
            }
            DialogsKt.DialogBottomSimple("您有新的待办，为避免影响任务分发及完成，请及时完成哦", "确定", "取消", ComposableSingletonsDialogsKt1_1, ComposableSingletonsDialogsKt1_2, composer, 28086)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
