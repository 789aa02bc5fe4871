/*
 * A singleton callback with an empty body; calling it has no effect.
 */
package com.lantanor.health.widgets

internal object DialogBottomSimplePreviewRightClick : () -> Unit {
    override fun invoke() {
    }
}
