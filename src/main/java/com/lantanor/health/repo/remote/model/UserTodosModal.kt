package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonClass

/**
 * The dialog a to-do raises; btnName and targetLink as in UserTodosData.
 */
@JsonClass(generateAdapter = true)
data class UserTodosModal(
    val title: String,
    val content: String,
    val btnName: String,
    val targetLink: String
)
