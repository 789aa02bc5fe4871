/*
 * Holds one medication entry as read from JSON: each property is nullable and bound to a
 * snake_case key by @Json, so an absent or null key simply leaves that property null.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MedicalShowItem(
    @Json(name = "dosage_time")
    val dosageTime: String?,
    @Json(name = "patient_name")
    val patientName: String?,
    @Json(name = "medicine_remind_id")
    val medicateRemindId: Int?,
    @Json(name = "remind_id")
    val remindId: Int?,
    @Json(name = "medical_image")
    val medicalImage: String?,
    @Json(name = "medicine_name")
    val medicineName: String?,
    @Json(name = "dosage_standard")
    val dosageStandard: String?,
    @Json(name = "dosage_amount")
    val dosageAmount: String?
)
