/*
 * A strict user profile in which all eight properties are non-null, so decoding fails unless every
 * key is present with a non-null value.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserInfo(
        @Json(name = "user_id") val userID: String,
        val uuid: String,
        @Json(name = "avatar_thumb") val avatarThumb: String,
        @Json(name = "avatar_large") val avatarLarge: String,
        val nickname: String,
        val phone: String,
        val iso: String,
        @Json(name = "exist_qsc_unionid") val existQscUnionid: Boolean
)
