package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonClass

/**
 * One reported personal-info value. acquisition is the collection time "yyyy-MM-dd HH:mm:ss";
 * left empty, the server takes the time it receives the report.
 */
@JsonClass(generateAdapter = true)
data class PPIParamsByReportItem(
    val key: String,
    val scene: String,
    val content: String,
    val acquisition: String = ""
)
