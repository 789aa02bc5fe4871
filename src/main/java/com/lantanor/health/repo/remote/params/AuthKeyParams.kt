package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonClass

/**
 * auth_key has the same default as in SmsCaptchaLoginParams, so AuthKeyParams() takes no
 * arguments.
 */
@JsonClass(generateAdapter = true)
data class AuthKeyParams(
    val auth_key: String = "AUTH_KEY_PLACEHOLDER"
)
