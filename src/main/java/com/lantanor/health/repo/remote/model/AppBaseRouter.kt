/*
 * Describes a routing instruction read from JSON. It carries a numeric route type plus optional
 * popup texts, a toast text, jump targets and a list of SignProtoc entries, each defaulting to
 * null.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppBaseRouter(
    val routeType: Long,
    val popupTitle: String? = null,
    val popupContent: String? = null,
    val popupConfirmBottomText: String? = null,
    val popupCancelBottomText: String? = null,
    @Json(name = "popupConfirmJumpUrl") val popupConfirmJumpURL: String? = null,
    val toastContent: String? = null,
    @Json(name = "jumpUrl") val jumpURL: String? = null,
    val signProtocol: List<SignProtoc>? = null,
)
