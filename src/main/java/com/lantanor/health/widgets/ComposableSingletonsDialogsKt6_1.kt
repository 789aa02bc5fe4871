package com.lantanor.health.widgets

/**
 * Empty action passed to DialogRouterProtocol below; invoking it does nothing.
 */
internal object ComposableSingletonsDialogsKt6_1 : Function0<Unit> {
    override fun invoke() {
    }
}
