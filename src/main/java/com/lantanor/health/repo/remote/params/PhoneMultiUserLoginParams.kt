/*
 * Request body holding one required random_num string for serialization.
 */
package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PhoneMultiUserLoginParams(
    val random_num: String
)
