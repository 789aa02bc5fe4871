/*
 * A visibility flag plus the swiper items, both required in JSON.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HealthSwiperData(
    val show: Boolean,
    val list: List<HealthSwiperItem>
)
