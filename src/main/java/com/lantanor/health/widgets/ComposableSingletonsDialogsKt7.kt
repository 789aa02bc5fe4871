package com.lantanor.health.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.lantanor.health.repo.remote.model.UserListItem

internal object ComposableSingletonsDialogsKt7 : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips only when the changed bits report nothing new and the composer allows skipping;
        // otherwise the dialog is emitted again.
        if ((changed and 0xb) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                // Key matches the lambda_7 entry.
                traceEventStart(972448402, changed, -1, "com.lantanor.health.widgets.ComposableSingletons${'$'}DialogsKt.lambda-7.<anonymous> (Dialogs.kt:351)")
            }
            // Single sample UserListItem; only its second field is non-empty.
            DialogsKt.DialogSelUser(listOf<UserListItem>(UserListItem("", "123", "", "")), ComposableSingletonsDialogsKt7_1, composer, 48)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
