package com.lantanor.health.widgets

/**
 * Empty action passed to DialogBottomSimple below; invoking it has no effect.
 */
internal object ComposableSingletonsDialogsKt1_1 : Function0<Unit> {
    override fun invoke() {
    }
}
