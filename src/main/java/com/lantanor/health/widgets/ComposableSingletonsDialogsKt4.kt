package com.lantanor.health.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object ComposableSingletonsDialogsKt4 : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips only when the changed bits report nothing new and the composer allows skipping;
        // otherwise the dialog is emitted again.
        if ((changed and 0xb) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                // Key matches the one passed to composableLambdaInstance for lambda_4.
                traceEventStart(-1112291074, changed, -1, "com.lantanor.health.widgets.ComposableSingletons${'$'}DialogsKt.lambda-4.<anonymous> (Dialogs.kt:182)")
            }
            DialogsKt.DialogRouterSimple("您有新的待办，为避免影响任务分发及完成，请及时完成哦", "确定", "取消", ComposableSingletonsDialogsKt4_1, ComposableSingletonsDialogsKt4_2, composer, 28086)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
