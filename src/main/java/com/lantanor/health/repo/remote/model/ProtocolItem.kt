/*
 * Immutable record of one protocol entry with six required fields, serialized through Moshi.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProtocolItem(
    val id: String,
    val name: String,
    val shortName: String,
    val code: String,
    val orderNum: Long,
    val protocolVersion: String
)
