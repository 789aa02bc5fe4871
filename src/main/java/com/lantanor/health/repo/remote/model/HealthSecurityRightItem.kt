/*
 * Five required text fields of one item, marked for a dedicated Moshi JSON adapter.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HealthSecurityRightItem(
    val title: String,
    val desc: String,
    val link: String,
    val buttonText: String,
    val backgroundImage: String
)
