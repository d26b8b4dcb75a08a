/*
 * Holds a location and a JSON string as an Android Parcelable, and turns them into a string-keyed
 * map of request fields. The Parcel constructor reads the fields in the same order that
 * writeToParcel writes them: location first, then json.
 */
package com.beldetix.enacqr.models

import android.os.Parcel
import android.os.Parcelable

data class AccessParams(
    val location: LatLon,
    val json: String
): Parcelable
{
    // The !! makes unparceling throw if either field was written as null.
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(LatLon::class.java.classLoader)!!,
        parcel.readString()!!
    )

    // Coordinates become decimal strings, so a latitude of 4.6 gives "4.6". The json string goes
    // under json_qr unchanged.
    fun toMap(): Map<String, Any>
    {
        return mapOf(
            "json_qr" to json,
            "latitud" to location.latitude.toString(),
            "longitud" to location.longitude.toString()
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        parcel.writeParcelable(location, flags)
        parcel.writeString(json)
    }

    override fun describeContents(): Int
    {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccessParams>
    {
        override fun createFromParcel(parcel: Parcel): AccessParams
        {
            return AccessParams(parcel)
        }

        override fun newArray(size: Int): Array<AccessParams?>
        {
            return arrayOfNulls(size)
        }
    }
}
