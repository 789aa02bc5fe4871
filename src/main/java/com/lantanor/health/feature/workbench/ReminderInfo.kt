/*
 * Holds a reminder's id, text fields and drawable image id; as a data class it compares by value.
 */
package com.lantanor.health.feature.workbench

import androidx.annotation.DrawableRes

data class ReminderInfo(
    val id: Int,
    val patientName: String,
    val time: String,
    val medicineName: String,
    val instructions: String,
    val dosage: String,
    @DrawableRes val imageRes: Int
)
