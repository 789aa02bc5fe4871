/*
 * A preview callback that only logs the Boolean the dialog passes it.
 */
package com.lantanor.health.widgets

import com.lantanor.health.utils.LOG

internal object DialogRouterProtocolPreviewLeftClick : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        LOG.d("onConfirm", "it = $checked")
    }
}
