/*
 * Request parameters with a default for every property, which Moshi reads and writes through a
 * per-class JSON adapter.
 */
package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CollectRecordGetParams(
    val platformCategoryItemId: Long = 1,
    val timePeriod: Int = 1,
    val app_key: String = "qsjk_app_android",
)
