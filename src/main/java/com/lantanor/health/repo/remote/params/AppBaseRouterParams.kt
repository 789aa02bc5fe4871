package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonClass

/**
 * source names the place in the app that asks (2 = workbench); jumpUrl is the link it wants to
 * open.
 */
@JsonClass(generateAdapter = true)
data class AppBaseRouterParams(
    val source: Long,
    val jumpUrl: String
)
