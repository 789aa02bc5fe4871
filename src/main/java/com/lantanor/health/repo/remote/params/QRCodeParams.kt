package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonClass

/**
 * userId is the scanned QR text: the id of the user who sent the invitation.
 */
@JsonClass(generateAdapter = true)
data class QRCodeParams(
    val userId: String
)
