package com.lantanor.health.widgets

/**
 * A stateless function object whose invoke is empty, so it does nothing.
 */
internal object DialogTitleContentSimplePreviewLeftClick : () -> Unit {
    override fun invoke() {
    }
}
