/*
 * A shared, stateless no-argument function object that does nothing when invoked.
 */
package com.lantanor.health.feature.home

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
