package com.lantanor.health.widgets

/**
 * Second empty action for DialogRouterSimple; invoking it changes no state.
 */
internal object ComposableSingletonsDialogsKt4_2 : Function0<Unit> {
    override fun invoke() {
    }
}
