/*
 * Request body carrying follow classification ids, with two string fields defaulted.
 */
package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaveFollowParams(
    val userSource: String = "1",
    val showType: String = "1",
    val followClassification: List<Long>
)
