package com.lantanor.health.widgets

/**
 * Second empty action for DialogTitleContentSimple; invoking it changes no state.
 */
internal object ComposableSingletonsDialogsKt5_2 : Function0<Unit> {
    override fun invoke() {
    }
}
