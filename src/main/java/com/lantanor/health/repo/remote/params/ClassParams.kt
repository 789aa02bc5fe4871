package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonClass

/**
 * Both strings fall back to "1", as in SaveFollowParams.
 */
@JsonClass(generateAdapter = true)
data class ClassParams(
    val userSource: String = "1",
    val showType: String = "1"
)
