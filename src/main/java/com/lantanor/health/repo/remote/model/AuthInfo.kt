/*
 * Holds three nullable tokens and tests whether the main token looks usable.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthInfo(
    val token: String?,
    val refreshToken: String? = null,
    val crossToken: String? = null,
)

/**
 * True only for a non-null token longer than five characters; a null receiver gives false.
 */
fun AuthInfo?.hasAuth(): Boolean {
    if(this?.token?.isNotEmpty()==true && this.token.length>5) {
        return true
    } else {
        return false
    }
}
