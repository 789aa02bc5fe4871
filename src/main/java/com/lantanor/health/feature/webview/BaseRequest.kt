/*
 * Serializable request with a nullable callbackID; if the field is absent when decoding, the
 * default string is used.
 */
package com.lantanor.health.feature.webview

import kotlinx.serialization.Serializable

@Serializable
data class BaseRequest(
    val callbackID: String? = "{\"key\":\"value\"}"
)
