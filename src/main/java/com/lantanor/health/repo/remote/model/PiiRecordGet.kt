package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonClass

/**
 * The last record saved for an item, as CollectRecordSaveParams sent it; both null when there is
 * none.
 */
@JsonClass(generateAdapter = true)
data class PiiRecordGet(
    val content: String?,
    val contentList: List<String>?
)
