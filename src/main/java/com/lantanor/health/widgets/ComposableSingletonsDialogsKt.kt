package com.lantanor.health.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holds one cached instance per dialog lambda, so callers reuse the same object rather than
 * allocating one on each composition.
 */
internal object `ComposableSingletons$DialogsKt` {
    /**
     * Each key equals the traceEventStart key inside its body; false marks the lambda as
     * untracked, since none of these bodies captures changing state.
     */
    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(-1163850656, false, ComposableSingletonsDialogsKt1) as Function2<Composer, Int, Unit>
    internal val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(-1012942955, false, ComposableSingletonsDialogsKt2) as Function2<Composer, Int, Unit>
    internal val lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(1957211728, false, ComposableSingletonsDialogsKt3) as Function2<Composer, Int, Unit>
    internal val lambda_4: Function2<Composer, Int, Unit> = composableLambdaInstance(-1112291074, false, ComposableSingletonsDialogsKt4) as Function2<Composer, Int, Unit>
    internal val lambda_5: Function2<Composer, Int, Unit> = composableLambdaInstance(-1292697994, false, ComposableSingletonsDialogsKt5) as Function2<Composer, Int, Unit>
    internal val lambda_6: Function2<Composer, Int, Unit> = composableLambdaInstance(-15871260, false, ComposableSingletonsDialogsKt6) as Function2<Composer, Int, Unit>
    internal val lambda_7: Function2<Composer, Int, Unit> = composableLambdaInstance(972448402, false, ComposableSingletonsDialogsKt7) as Function2<Composer, Int, Unit>
}
