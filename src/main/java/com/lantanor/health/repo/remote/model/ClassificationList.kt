/*
 * Pairs a page of ClassificationData entries with its Pagination for Moshi.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClassificationList(
    val datas: List<ClassificationData>,
    val pagination: Pagination
)
