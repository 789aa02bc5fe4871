/*
 * A stateless no-arg callback object whose invoke does nothing and returns Unit.
 */
package com.lantanor.health.widgets

internal object DialogRouterProtocolPreviewDismiss : () -> Unit {
    override fun invoke() {
    }
}
