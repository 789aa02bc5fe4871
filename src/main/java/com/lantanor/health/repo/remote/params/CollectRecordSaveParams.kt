/*
 * Parameters for saving a record, where two fields have defaults and Moshi generates the adapter.
 */
package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CollectRecordSaveParams(
    val platformCategoryItemId: Long = 1,
    val content: String,
    val contentList: List<String>,
    val app_key: String = "qsjk_app_android",

)
