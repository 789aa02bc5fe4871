/*
 * Wraps one string key as a Parcelable for passing to a detail page, writing and reading it
 * through a single string slot.
 */
package com.lantanor.health.feature.me.collectList

import android.os.Parcel
import android.os.Parcelable

data class DetailPageParamsV2(
    val key: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
    }

    companion object CREATOR : Parcelable.Creator<DetailPageParamsV2> {
        override fun createFromParcel(parcel: Parcel) = DetailPageParamsV2(
            key = parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<DetailPageParamsV2>(size)
    }
}
