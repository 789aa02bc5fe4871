/*
 * Response model pairing a show flag, which defaults to false, with a required list of entrance
 * items.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IconEntranceData(
    val show: Boolean = false,
    val list: List<IconEntranceItem>
)
