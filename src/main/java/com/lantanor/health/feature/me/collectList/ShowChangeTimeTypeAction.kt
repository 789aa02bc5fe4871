/*
 * Sets the shared showChangeTimeType state to true; HideChangeTimeTypeAction and the overlay set
 * it back.
 */
package com.lantanor.health.feature.me.collectList

import androidx.compose.runtime.MutableState

class ShowChangeTimeTypeAction(
    private val showChangeTimeType: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showChangeTimeType.value = true
    }
}
