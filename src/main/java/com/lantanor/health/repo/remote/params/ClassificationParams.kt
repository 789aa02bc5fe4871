/*
 * Request parameters with Long defaults, serialized to JSON by ClassificationParamsJsonAdapter.
 */
package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClassificationParams(
    val userSource: Long = 1,
    val classificationId: Long = 0,
    val page: Long = 1,
)
