package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonClass

/**
 * userSource falls back to "1", as in ProtocolGetParams.
 */
@JsonClass(generateAdapter = true)
data class ProtocolParams(
    val userSource: String = "1"
)
