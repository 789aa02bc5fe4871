/*
 * Sets the shared flag to false when the effect returning this result is disposed.
 */
package com.lantanor.health.widgets

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

class SideDrawerDelayReset(
    private val showDelay: MutableState<Boolean>,
) : DisposableEffectResult {
    override fun dispose() {
        showDelay.value = false
    }
}
