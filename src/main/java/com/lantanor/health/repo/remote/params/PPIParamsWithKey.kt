package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonClass

/**
 * time_type is the period: 1 = 7 days, 2 = 1 month, 3 = 3 months, 4 = 1 year.
 */
@JsonClass(generateAdapter = true)
data class PPIParamsWithKey(
    val app_key: String = "qsjk_app_android",
    val personal_info_key: String,
    val time_type: Int
)
