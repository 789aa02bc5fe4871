package com.lantanor.health.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Token pair, named as in SMSLoginInfo.
 */
@JsonClass(generateAdapter = true)
data class TokenInfo(
    @Json(name = "access_token") val accessToken: String?,
    @Json(name = "refresh_token") val refreshToken: String?
)
