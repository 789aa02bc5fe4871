/*
 * Serializable wrapper carrying a single boolean login flag.
 */
package com.lantanor.health.feature.webview

import kotlinx.serialization.Serializable

@Serializable
data class LoginStatus(val isLogin: Boolean)
