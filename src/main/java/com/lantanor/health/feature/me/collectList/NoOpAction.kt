/*
 * A () -> Unit that does nothing, for slots requiring a callback.
 */
package com.lantanor.health.feature.me.collectList

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
