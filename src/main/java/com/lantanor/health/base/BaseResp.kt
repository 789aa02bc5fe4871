package com.lantanor.health.base

import com.squareup.moshi.JsonClass

/**
 * Every field is nullable with a default, so a response missing any key still parses.
 */
@JsonClass(generateAdapter = true)
data class BaseResp<out T>(
    val code: Int? = 0,
    val success: Boolean? = null,
    val message: String? = null,
    val msg: String? = null,
    val data: T? = null
)
