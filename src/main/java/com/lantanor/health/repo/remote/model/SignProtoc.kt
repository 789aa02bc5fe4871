/*
 * Holds one agreement record read by Moshi's generated adapter, with the JSON key agreementUrl
 * mapped onto agreementURL.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignProtoc(
    @Json(name = "agreementUrl")
    val agreementURL: String,
    val agreementName: String,
    val channelType: String,
    val signCode: String,
    val busType: String,
    val protocolType: Long,

    )
