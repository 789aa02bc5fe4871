/*
 * Describes a single to-do item: its seven leading properties are required, while customParams and
 * modal fall back to null when the JSON lacks them.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserTodosData(
    @Json(name = "userId") val userID: String,
    val userSource: Long,
    val title: String,
    val type: Long,
    val status: Long,
    val targetLink: String,
    val btnName: String,
    val customParams: String? = null,
    val modal: UserTodosModal? = null
)
