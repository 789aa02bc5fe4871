package com.lantanor.health.widgets

/**
 * Empty action for DialogTitleContentSimple below; invoking it has no effect.
 */
internal object ComposableSingletonsDialogsKt5_1 : Function0<Unit> {
    override fun invoke() {
    }
}
