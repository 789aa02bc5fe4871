/*
 * Holds three required Long paging fields: page, size and total.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserTodosPagination(
    val page: Long,
    val size: Long,
    val total: Long
)
