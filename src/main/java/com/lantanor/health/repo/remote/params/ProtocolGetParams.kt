/*
 * Request body with a required code and a userSource that defaults to "1".
 */
package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProtocolGetParams(
    val userSource: String = "1",
    val code: String
)
