/*
 * Serializable holder for one permission name, which may be null.
 */
package com.lantanor.health.feature.webview

import kotlinx.serialization.Serializable

@Serializable
data class Permission(
    val name: String?
)
