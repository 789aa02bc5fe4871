/*
 * Holds one page of sessions along with paging flags and totals. month_count, week_count and
 * time_range_summary default to null when their keys are absent.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SessionListResponse(
    val has_next: Boolean,
    val has_prev: Boolean,
    val health_assistant_mode: Boolean,
    val month_count: Int? = null,
    val page: Int,
    val page_size: Int,
    val sessions: List<Session>,
    val time_range_summary: String? = null,
    val total: Int,
    val total_pages: Int,
    val week_count: Int? = null
)
