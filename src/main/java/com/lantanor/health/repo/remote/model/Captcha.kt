/*
 * Value holder for two optional JSON strings, each defaulting to null when absent.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Captcha(
   val image: String? = null,
   val key: String? = null,
)
