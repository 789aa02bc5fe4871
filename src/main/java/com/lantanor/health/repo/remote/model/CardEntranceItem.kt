/*
 * Carries one card's title, free-form description, icon and link as JSON data.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardEntranceItem(
    val title: String,
    val desc: Any,
    val icon: String,
    val link: String
)
