/*
 * Medication reminder entry whose three string fields are non-nullable, so each JSON key must be
 * present and non-null.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MedicateRemindItem(
    @Json(name = "medicine_name")
    val medicineName: String,
    @Json(name = "dosage_standard")
    val dosageStandard: String,
    @Json(name = "dosage_amount")
    val dosageAmount: String,
)
