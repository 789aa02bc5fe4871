package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonClass

/**
 * userSource defaults to 1, so UserSourceParams() takes no arguments.
 */
@JsonClass(generateAdapter = true)
data class UserSourceParams(
    val userSource: Long = 1
)
