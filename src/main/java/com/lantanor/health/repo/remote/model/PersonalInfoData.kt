package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonClass

/**
 * content is the latest value reported in the asked period, AES-encrypted (see utils/Aes.kt);
 * null when nothing was reported.
 */
@JsonClass(generateAdapter = true)
data class PersonalInfoData(
    val content: String?
)
