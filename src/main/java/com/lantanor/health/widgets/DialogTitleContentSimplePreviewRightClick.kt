package com.lantanor.health.widgets

/**
 * A singleton no-arg callback with an empty body; calls have no effect.
 */
internal object DialogTitleContentSimplePreviewRightClick : () -> Unit {
    override fun invoke() {
    }
}
