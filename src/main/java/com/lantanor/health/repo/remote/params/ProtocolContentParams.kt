/*
 * Request body holding one required protocol_sign string for serialization.
 */
package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProtocolContentParams(
    val protocol_sign: String
)
