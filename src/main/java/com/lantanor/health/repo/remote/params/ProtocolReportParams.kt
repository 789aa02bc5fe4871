package com.lantanor.health.repo.remote.params

import com.lantanor.health.repo.remote.model.ProtocolItem
import com.squareup.moshi.JsonClass

/**
 * The protocols the user agreed to.
 */
@JsonClass(generateAdapter = true)
data class ProtocolReportParams(
    val protocolReportList: List<ProtocolItem>
)
