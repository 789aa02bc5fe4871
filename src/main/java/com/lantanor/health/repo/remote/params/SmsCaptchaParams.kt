package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonClass

/**
 * The phone number the SMS code is sent to.
 */
@JsonClass(generateAdapter = true)
data class SmsCaptchaParams(
    val phone: String
)
