/*
 * Request body holding the two integer ids of a reminder.
 */
package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReminderCompleteParams(
    val medicine_remind_id: Int,
    val remind_id: Int
)
