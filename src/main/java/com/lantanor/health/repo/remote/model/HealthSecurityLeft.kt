/*
 * Holds four non-null strings and a non-null list of lists of DescriptionPart.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HealthSecurityLeft(
    val title: String,
    val link: String,
    val buttonText: String,
    val backgroundImage: String,
    val descList: List<List<DescriptionPart>>
)
