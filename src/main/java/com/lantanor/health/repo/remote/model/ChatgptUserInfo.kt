/*
 * Maps a user profile with snake_case JSON keys onto Kotlin properties, including a nested list of
 * family members.
 */
package com.lantanor.health.repo.remote.model

import com.lantanor.health.R
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * nick_name and user_phone may be absent and then become null; every other key must be present.
 */
@JsonClass(generateAdapter = true)
data class ChatgptUserInfo(
    @Json(name = "family_members") val familyMembers: List<FamilyMember>,
    @Json(name = "nick_name")     val nickName: String? = null,
    @Json(name = "user_id")       val userId: String,
    @Json(name = "user_image")    val userImage: String,
    @Json(name = "user_name")     val userName: String,
    @Json(name = "user_phone")    val userPhone: String? = null,
    @Json(name = "user_sex")      val userSex: Int,
    @Json(name = "user_status")   val userStatus: String,
) {
    /**
     * A member whose JSON lacks image_res gets the R.mipmap.logo resource id; screen_id is read as
     * a Long, member_id as an Int.
     */
    @JsonClass(generateAdapter = true)
    data class FamilyMember(
        @Json(name = "member_id")        val memberId: Int,
        @Json(name = "screen_id")        val screenId: Long,
        @Json(name = "member_name")      val memberName: String,
        @Json(name = "member_relation")  val memberRelation: String,
        @Json(name = "member_sex")       val memberSex: Int,
        @Json(name = "image_res")        val imageRes: Int = R.mipmap.logo
    )
}
