package com.lantanor.health.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Answer of token-plus: the new access token is in tokenPlusData.
 */
@JsonClass(generateAdapter = true)
data class RefreshTokenInfo(
    @Json(name = "token_plus_data") val tokenPlusData: TokenInfo?
)
