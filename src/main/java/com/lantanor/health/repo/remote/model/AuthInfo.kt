package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonClass

/**
 * token has no default but is nullable, so a missing token yields null, not an error.
 */
@JsonClass(generateAdapter = true)
data class AuthInfo(
    val token: String?,
    val refreshToken: String? = null,
    val crossToken: String? = null,
)
