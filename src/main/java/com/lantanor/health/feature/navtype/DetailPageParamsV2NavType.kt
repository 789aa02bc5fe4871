/*
 * Lets navigation destinations carry a nullable DetailPageParamsV2: bundles and SavedStateHandle
 * hold it as a Parcelable, while routes hold it as text from the wrapped serializer, with a fixed
 * marker standing for null.
 */
package com.lantanor.health.feature.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.lantanor.health.feature.me.collectList.DetailPageParamsV2
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class DetailPageParamsV2NavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>
) : DestinationsNavType<DetailPageParamsV2?>() {
    override fun get(bundle: Bundle, key: String): DetailPageParamsV2? =
        bundle.getParcelable(key) as DetailPageParamsV2?

    override fun put(bundle: Bundle, key: String, value: DetailPageParamsV2?) {
        bundle.putParcelable(key, value)
    }

    /**
     * The marker must match serializeValue's output after the route is decoded; any other text
     * goes to the serializer and is cast, so a result of another type throws ClassCastException.
     */
    override fun parseValue(value: String): DetailPageParamsV2? {
        // Decoded null marker in the route
        return if (value == "\u0002null\u0003") {
            null
        } else {
            stringSerializer.fromRouteString(value) as DetailPageParamsV2
        }
    }

    override fun serializeValue(value: DetailPageParamsV2?): String {
        // Encoded null marker for the route
        return if (value == null) {
            "%02null%03"
        } else {
            // encodeForRoute escapes the serializer's text so it can sit inside the route.
            encodeForRoute(stringSerializer.toRouteString(value))
        }
    }

    override fun get(
        savedStateHandle: SavedStateHandle,
        key: String
    ): DetailPageParamsV2? {
        return savedStateHandle.get<DetailPageParamsV2>(key)
    }
}

/**
 * Shared instance backed by the library's default Parcelable serializer for DetailPageParamsV2.
 */
val detailPageParamsV2NavType =
    DetailPageParamsV2NavType(DefaultParcelableNavTypeSerializer(DetailPageParamsV2::class.java))
