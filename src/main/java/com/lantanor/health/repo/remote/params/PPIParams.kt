/*
 * Moshi-serialized parameters that carry only app_key, which has a fixed default.
 */
package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PPIParams(val app_key: String = "qsjk_app_android")
