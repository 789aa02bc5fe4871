/*
 * Login request body where only phone is required; other fields have defaults.
 */
package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SmsCaptchaLoginParams(
    val auth_key: String = "AUTH_KEY_PLACEHOLDER",
    val country_code: String = "CN",
    val phone: String,
    val sms_code: String = ""
)
