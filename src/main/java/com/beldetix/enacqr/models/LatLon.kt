package com.beldetix.enacqr.models

import android.os.Parcel
import android.os.Parcelable

data class LatLon(
    val latitude: Double,
    val longitude: Double
): Parcelable
{
    constructor(parcel: Parcel) : this(parcel.readDouble(), parcel.readDouble())

    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    override fun describeContents(): Int
    {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LatLon>
    {
        override fun createFromParcel(parcel: Parcel): LatLon
        {
            return LatLon(parcel)
        }

        override fun newArray(size: Int): Array<LatLon?>
        {
            return arrayOfNulls(size)
        }
    }
}
