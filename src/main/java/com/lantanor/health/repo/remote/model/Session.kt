/*
 * Holds the four required string fields of one session, each mapped to a snake_case JSON key, with
 * a generated Moshi adapter.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Session(
    @Json(name = "created_at") val createdAt: String,
    @Json(name = "session_id") val sessionId: String,
    @Json(name = "session_title") val sessionTitle: String,
    @Json(name = "user_id") val userId: String
)
