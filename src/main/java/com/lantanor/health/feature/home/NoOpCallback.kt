/*
 * Singleton no-argument callback whose invocation has no effect.
 */
package com.lantanor.health.feature.home

internal object NoOpCallback : () -> Unit {
    override fun invoke() = Unit
}
