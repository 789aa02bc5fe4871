/*
 * Serializable response envelope holding a code, flag, message and optional typed payload.
 */
package com.lantanor.health.feature.webview

import kotlinx.serialization.Serializable

/**
 * Defaults let decoding succeed when any key is absent.
 */
@Serializable
data class BaseResponse<T>(
    val code: Int? = 0,
    val status: Boolean? = false,
    val msg: String? = "",
    val data: T? = null
)
