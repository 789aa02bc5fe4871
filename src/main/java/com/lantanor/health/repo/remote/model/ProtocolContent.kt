package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonClass

/**
 * protocol_content is the protocol's HTML.
 */
@JsonClass(generateAdapter = true)
data class ProtocolContent(
    val protocol_content: String
)
