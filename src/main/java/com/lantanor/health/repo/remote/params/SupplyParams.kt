package com.lantanor.health.repo.remote.params

import com.lantanor.health.repo.remote.model.SignProtoc
import com.squareup.moshi.JsonClass

/**
 * The protocols the user agreed to in the router dialog.
 */
@JsonClass(generateAdapter = true)
data class SupplyParams(
    val protocolReportList: List<SignProtoc>
)
