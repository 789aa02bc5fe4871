/*
 * Serializable request naming a required permission plus an optional callbackID, which defaults to
 * null when absent from input.
 */
package com.lantanor.health.feature.webview

import kotlinx.serialization.Serializable

@Serializable
data class PermissionRequest(
    val callbackID: String? = null,
    val permission: String
)
