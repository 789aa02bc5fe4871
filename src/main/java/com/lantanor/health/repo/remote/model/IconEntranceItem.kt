/*
 * Response model for one entrance entry holding three required strings.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IconEntranceItem(
    val title: String,
    val icon: String,
    val link: String
)
