/*
 * Moshi-serialized parameters that pair a defaulted app_key with a required list of report items.
 */
package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PPIParamsByReport(val app_key: String = "qsjk_app_android", val list: List<PPIParamsByReportItem>)
