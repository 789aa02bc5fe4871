/*
 * Holds one icon entry of a work task list; only redDot is nullable, and jumpURL reads JSON key
 * jumpUrl.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkTaskIconListItem(
    val name: String,
    val iconImg: String,
    val businessType: Long,
    val redDot: Long?,
    @Json(name = "jumpUrl") val jumpURL: String
)
