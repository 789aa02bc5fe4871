package com.lantanor.health.widgets

import com.lantanor.health.utils.LOG

/**
 * Receives the Boolean from DialogRouterProtocol and only logs it.
 */
internal object ComposableSingletonsDialogsKt6_2 : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        LOG.d("onConfirm", "it = $it")
    }
}
