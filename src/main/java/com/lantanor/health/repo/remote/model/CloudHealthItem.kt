/*
 * One cloud health list entry with six non-null string fields, none with a default.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloudHealthItem(
    val title: String,
    val desc: String,
    val buttonText: String,
    val icon: String,
    val link: String,
    val backgroundImage: String
)
