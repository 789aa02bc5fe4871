/*
 * A singleton no-op function object; each call returns Unit without side effects.
 */
package com.lantanor.health.widgets

internal object DialogRouterSimplePreviewDismiss : () -> Unit {
    override fun invoke() {
    }
}
