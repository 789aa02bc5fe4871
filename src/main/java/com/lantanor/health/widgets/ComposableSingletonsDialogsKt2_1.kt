package com.lantanor.health.widgets

/**
 * Empty callback handed to DialogSimple; invoking it has no effect.
 */
internal object ComposableSingletonsDialogsKt2_1 : Function0<Unit> {
    override fun invoke() {
    }
}
