/*
 * Wraps one required user_id string for Moshi JSON under that name.
 */
package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserInfoParams(
    val user_id: String
)
