/*
 * Adapts an agree callback into a no-argument function that forwards each call unchanged.
 */
package com.lantanor.health.widgets

class DefaultDialogAgree(private val onAgree: () -> Unit) : () -> Unit {
    override fun invoke() {
        onAgree.invoke()
    }
}
