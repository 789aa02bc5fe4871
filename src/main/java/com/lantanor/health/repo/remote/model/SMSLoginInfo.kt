package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonClass

/**
 * An empty user_list means the phone has one user and the tokens are set; a filled one means the
 * user must be picked first (the tokens are then null). userList is the same list under the name
 * the select call reads and answers; UserRepo.getSelectUserId copies user_list into it.
 */
@JsonClass(generateAdapter = true)
data class SMSLoginInfo(
    val accessToken: String?,
    val refreshToken: String?,
    val tokenType: String?,
    val expiresIn: String?,
    val srvCreateTime: String?,
    val user_list: List<UserListItem>?,
    var userList: List<UserListItem>?
)
