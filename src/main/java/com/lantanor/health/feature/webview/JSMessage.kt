/*
 * Holds a method name, an optional data map and an optional callback id.
 */
package com.lantanor.health.feature.webview

data class JSMessage(
    val method: String,
    val data: Map<String, Any>? = null,
    val callbackId: String? = null
)
