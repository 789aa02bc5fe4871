/*
 * Holds one list entry's avatar, nickname, user id and random number, read from snake_case JSON
 * keys through UserListItemJsonAdapter.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserListItem(
    @Json(name = "avatar_thumb")
    val avatarThumb: String?,
    val nickname: String?,
    @Json(name = "user_id")
    val userID: String?,
    @Json(name = "random_num")
    val randomNum: String?
)
