/*
 * Holds a show flag, a title, and left and right parts, all non-null.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HealthSecurityData(
    val show: Boolean,
    val title: String,
    val left: HealthSecurityLeft,
    val right: HealthSecurityRightItem
)
