/*
 * Plain value holder for five required JSON properties, read and written by
 * BottomLogoDataJsonAdapter.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BottomLogoData(
   val show : Boolean,
   val logoUrl : String,
   val icon : String,
   val text : String,
   val serviceTel : String,
)
