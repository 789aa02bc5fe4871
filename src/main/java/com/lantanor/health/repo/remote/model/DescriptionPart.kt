/*
 * Holds two non-null strings, type and text, read from JSON.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DescriptionPart(
    val type: String,
    val text: String
)
