/*
 * Click handler that sets the shared showChangeTimeType state to false, hiding the chooser.
 */
package com.lantanor.health.feature.me.collectList

import androidx.compose.runtime.MutableState

class HideChangeTimeTypeAction(
    private val showChangeTimeType: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showChangeTimeType.value = false
    }
}
