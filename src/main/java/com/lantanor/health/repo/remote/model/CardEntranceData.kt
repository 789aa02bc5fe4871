/*
 * Value holder for three required JSON properties, including a list of CardEntranceItem entries.
 */
package com.lantanor.health.repo.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardEntranceData(
   val show : Boolean,
   val title : String,
   val list : List<CardEntranceItem>,
)
