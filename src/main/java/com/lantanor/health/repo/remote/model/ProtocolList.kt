/*
 * Wraps the protocol_list array as the single required field of a response object.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProtocolList(
    val protocol_list: List<ProtocolInfo>
)
