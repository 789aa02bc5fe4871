/*
 * Holds one content entry for Moshi. Only id must be present; every other field becomes null when
 * its JSON key is missing or null.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentItem(
    val id: Long,
    val author: String?,
    val contentType: Int?,
    val coverImage: String?,
    val departmentName: String?,
    val doctorName: String?,
    val hospitalName: String?,
    val jobTitle: String?,
    val publishTime: String?,
    val pvCount: String?,
    val thirdId: String?,
    val link: String?,
    val title: String?
)
