/*
 * Carries a platform category item id and a time period as a Parcelable, so a detail page can
 * receive them in a Bundle; writeToParcel and CREATOR must handle the two fields in the same
 * order.
 */
package com.lantanor.health.feature.me.collectList

import android.os.Parcel
import android.os.Parcelable

data class DetailPageParams(
    val platformCategoryItemId: Long,
    val timePeriod: Int 
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(platformCategoryItemId)
        parcel.writeInt(timePeriod)
    }

    companion object CREATOR : Parcelable.Creator<DetailPageParams> {
        override fun createFromParcel(parcel: Parcel) = DetailPageParams(
            platformCategoryItemId = parcel.readLong(),
            timePeriod = parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<DetailPageParams>(size)
    }
}
