/*
 * Wraps a cancel callback as a no-argument function, always passing true for its flag.
 */
package com.lantanor.health.widgets

class DefaultDialogCancel(private val onCancel: (onTouchCancel: Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        onCancel(true)
    }
}
