/*
 * A singleton no-op callback; invoking it does nothing and returns Unit.
 */
package com.lantanor.health.widgets

internal object DialogBottomSimplePreviewLeftClick : () -> Unit {
    override fun invoke() {
    }
}
