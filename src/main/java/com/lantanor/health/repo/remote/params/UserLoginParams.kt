/*
 * Moshi-serialized value whose fields are all required except userSource, which defaults to 1.
 */
package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserLoginParams(
    val password: String,
    val userSource: Long = 1,
    val phone: String,
    val verCode: String,
    val verKey: String,
) {
}
