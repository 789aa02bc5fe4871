package com.lantanor.health.widgets

/**
 * Second empty action for DialogBottomSimple; invoking it changes no state.
 */
internal object ComposableSingletonsDialogsKt1_2 : Function0<Unit> {
    override fun invoke() {
    }
}
