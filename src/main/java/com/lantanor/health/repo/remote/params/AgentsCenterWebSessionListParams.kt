package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonClass

/**
 * Both fields have defaults, so AgentsCenterWebSessionListParams() asks for the first page.
 */
@JsonClass(generateAdapter = true)
data class AgentsCenterWebSessionListParams(
    val page: Int = 1,
    val page_size: Int = 20
)
