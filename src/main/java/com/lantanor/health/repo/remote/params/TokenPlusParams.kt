package com.lantanor.health.repo.remote.params

import com.squareup.moshi.JsonClass

/**
 * No fields: the body is an empty JSON object, and the token travels in the
 * Qsc-Cross-Domain-Token header.
 */
@JsonClass(generateAdapter = true)
class TokenPlusParams
