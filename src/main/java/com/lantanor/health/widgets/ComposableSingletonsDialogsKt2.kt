package com.lantanor.health.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object ComposableSingletonsDialogsKt2 : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Re-emits unless the changed bits report nothing new and the composer permits skipping.
        if ((changed and 0xb) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                // Key matches the one passed to composableLambdaInstance for lambda_2.
                traceEventStart(-1012942955, changed, -1, "com.lantanor.health.widgets.ComposableSingletons${'$'}DialogsKt.lambda-2.<anonymous> (Dialogs.kt:122)")
            }
            DialogsKt.DialogSimple("您有新的待办，为避免影响任务分发及完成，请及时完成哦", "知道了", ComposableSingletonsDialogsKt2_1, composer, 438)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
