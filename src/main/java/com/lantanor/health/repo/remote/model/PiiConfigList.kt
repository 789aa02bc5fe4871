package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonClass

/**
 * The items a user can fill in; platformCategoryItemId is what CollectRecordGetParams and
 * CollectRecordSaveParams name.
 */
@JsonClass(generateAdapter = true)
data class PiiConfigList(
    val list: List<PiiConfigItem>
) {
    @JsonClass(generateAdapter = true)
    data class PiiConfigItem(
        val platformCategoryItemId: Long,
        val name: String
    )
}
