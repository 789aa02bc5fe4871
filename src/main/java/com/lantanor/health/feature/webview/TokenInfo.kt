/*
 * Serializable pair of token and uid strings, each allowed to be null.
 */
package com.lantanor.health.feature.webview

import kotlinx.serialization.Serializable

@Serializable
data class TokenInfo(
    val token: String?,
    val uid: String?
)
