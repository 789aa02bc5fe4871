/*
 * Immutable id, name and defaultFlag record with a Moshi-generated adapter.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Classification(
    val id: Long,
    val name:String,
    val defaultFlag:Long
)
