/*
 * Carries an image URL and a link, either of which may be null.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HealthSwiperItem(
    val imageUrl: String?,
    val link: String?
)
