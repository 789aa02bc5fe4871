/*
 * Serializable payload with one flag, isEnable; decoding input that lacks the field yields true.
 */
package com.lantanor.health.feature.webview

import kotlinx.serialization.Serializable

@Serializable
data class BackEnable(
    val isEnable: Boolean = true
)
