package com.lantanor.health.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The personal-info items the app collects; personalInfoKey is what PPIParamsWithKey asks for.
 */
@JsonClass(generateAdapter = true)
data class PersonalItems(
    val list: List<PersonalItem>
) {
    @JsonClass(generateAdapter = true)
    data class PersonalItem(
        @Json(name = "personal_info_key") val personalInfoKey: String,
        @Json(name = "personal_info_name") val personalInfoName: String
    )
}
