package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonClass

/**
 * userSource defaults to 1, so UserConfirmGetParams() takes no arguments.
 */
@JsonClass(generateAdapter = true)
data class UserConfirmGetParams(
    val userSource: Long = 1
)
