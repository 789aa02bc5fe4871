/*
 * Response model in which every field accepts null, and show defaults to false when omitted.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MedicalShowData(
    val show: Boolean? = false,
    val bottomText: String?,
    val list: List<MedicalShowItem>?
)
