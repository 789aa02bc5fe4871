/*
 * Carries a show flag, a link and an optional ContentItem list.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentRecommendData(
    val show: Boolean,
    val link: String?,
    val articleList: List<ContentItem>?
)
