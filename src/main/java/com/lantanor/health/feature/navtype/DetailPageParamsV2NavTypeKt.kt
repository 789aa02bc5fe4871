@file:JvmName("DetailPageParamsV2NavTypeKt")

package com.lantanor.health.feature.navtype

import com.lantanor.health.feature.me.collectList.DetailPageParamsV2
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

/**
 * Serializer is bound to DetailPageParamsV2, so parseValue's cast holds.
 */
val detailPageParamsV2NavType =
    DetailPageParamsV2NavType(DefaultParcelableNavTypeSerializer(DetailPageParamsV2::class.java))
