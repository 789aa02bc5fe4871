/*
 * Request parameters with default platform and app key values, serialized through
 * CollectConfigListParamsJsonAdapter.
 */
package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CollectConfigListParams(
    val platformId: Long = 2,
    val app_key: String = "qsjk_app_android",
)
