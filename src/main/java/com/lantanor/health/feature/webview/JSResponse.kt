/*
 * Pairs a required callback id with optional result data and optional error text.
 */
package com.lantanor.health.feature.webview

data class JSResponse(
    val callbackId: String,
    val data: Map<String, Any>? = null,
    val error: String? = null
)
