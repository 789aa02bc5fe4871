/*
 * Holds access and refresh tokens, a token type, an expiry and two creation values.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PwdTokenInfo(
    val accessToken: String,
    val refreshToken: String,
    val tokenType: String,
    val expiresIn: Long,
    val srvCreateTime: Long,
    val cliCreateTime: Long
)
