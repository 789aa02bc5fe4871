/*
 * Serializable response holder whose nullable fields default to zero or an empty string when
 * absent.
 */
package com.lantanor.health.feature.webview

import kotlinx.serialization.Serializable

@Serializable
data class JsDataResponse(
    val code: Int? = 0,
    val status: Int? = 0,
    val msg: String? = "",
    val access_token: String? = ""
)
