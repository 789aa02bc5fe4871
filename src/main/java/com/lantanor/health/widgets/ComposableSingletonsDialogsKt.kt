package com.lantanor.health.widgets

import androidx.compose.runtime.Composable

/**
 * Holds one cached instance per dialog lambda, so callers reuse the same object rather than
 * allocating one on each composition.
 */
internal object ComposableSingletonsDialogsKt {
    /**
     * Previews of the dialogs in Dialogs.kt, one per file beside this one.
     */
    internal val lambda_1: @Composable () -> Unit = ComposableSingletonsDialogsKt1
    internal val lambda_2: @Composable () -> Unit = ComposableSingletonsDialogsKt2
    internal val lambda_3: @Composable () -> Unit = ComposableSingletonsDialogsKt3
    internal val lambda_4: @Composable () -> Unit = ComposableSingletonsDialogsKt4
    internal val lambda_5: @Composable () -> Unit = ComposableSingletonsDialogsKt5
    internal val lambda_6: @Composable () -> Unit = ComposableSingletonsDialogsKt6
    internal val lambda_7: @Composable () -> Unit = ComposableSingletonsDialogsKt7
}
