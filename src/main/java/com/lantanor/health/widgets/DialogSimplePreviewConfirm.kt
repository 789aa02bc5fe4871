package com.lantanor.health.widgets

/**
 * A no-op singleton callback; invoking it performs no work and returns Unit.
 */
internal object DialogSimplePreviewConfirm : () -> Unit {
    override fun invoke() {
    }
}
