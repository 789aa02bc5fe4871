/*
 * A stateless callback object; invoke has an empty body, so calls change nothing.
 */
package com.lantanor.health.widgets

internal object DialogRouterSimplePreviewLeftClick : () -> Unit {
    override fun invoke() {
    }
}
