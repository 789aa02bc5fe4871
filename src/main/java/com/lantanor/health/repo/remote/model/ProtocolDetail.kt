/*
 * Holds one protocol's six required strings, read and written by ProtocolDetailJsonAdapter under
 * their property names.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProtocolDetail(
    val id: String,
    val name: String,
    val shortName: String,
    val code: String,
    val protocolVersion: String,
    val content: String
)
