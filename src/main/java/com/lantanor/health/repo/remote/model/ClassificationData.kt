package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonClass

/**
 * One article of a classification; the detail page is ApiHealth.URL_CONTENT_DETAIL + id.
 */
@JsonClass(generateAdapter = true)
data class ClassificationData(
    val id: Long,
    val title: String,
    val coverImage: String?
)
