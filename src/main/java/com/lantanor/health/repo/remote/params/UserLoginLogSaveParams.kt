/*
 * Moshi-serialized value with required phone and status; appClient, opType and userSource take
 * defaults.
 */
package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserLoginLogSaveParams(
    val appClient: Long = 3,
    val opType: String = "login_password",
    val phone: String,
    val status: Long,
    val userSource: Long = 1,
)
