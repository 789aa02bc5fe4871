package com.lantanor.health.widgets

private class DefaultDialogAgree(private val onAgree: () -> Unit) : () -> Unit {
    override fun invoke() {
        // Forwards to onAgree with no arguments or checks added.
        onAgree.invoke()
    }
}
