package com.lantanor.health.widgets

/**
 * Empty action passed to DialogRouterSimple below; invoking it does nothing.
 */
internal object ComposableSingletonsDialogsKt4_1 : Function0<Unit> {
    override fun invoke() {
    }
}
