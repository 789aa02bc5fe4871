/*
 * Describes a user record decoded from JSON, including a list of merge candidates. Every property
 * is nullable, so a key that is absent or null decodes to null instead of failing, and @Json maps
 * the snake_case keys.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class User(
        val uuid: String?,
        @Json(name = "avatar_thumb") val avatarThumb: String?,
        @Json(name = "avatar_large") val avatarLarge: String?,
        val nickname: String?,
        val phone: String?,
        val iso: String?,
        @Json(name = "exist_qsc_unionid") val existQscUnionid: Boolean?,
        @Json(name = "merge_list") val mergeList: List<MergeUser>?,
        @Json(name = "user_id") val userId: String?
) {

    /**
     * One entry of mergeList. It is decoded with its own adapter, and each of its fields may also
     * be null.
     */
    @JsonClass(generateAdapter = true)
    data class MergeUser(
            @Json(name = "random_sign")
            val randomSign: String?,
            val phone: String?,
            val iso: String?,
            @Json(name = "current_user")
            val currentUser: Boolean?
    )
}
