package com.beldetix.enacqr.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * Sign-up form values carried to the scanner; the coordinates are added once a location is known.
 */
data class SignupData(
    val name: String,
    val surname: String,
    val nif: String,
    val email: String,
    val password: String,
    val vehicle: String?,
    val vehicleDescription: String?,
    val isInternal: Boolean,
    val latitude: Double?,
    val longitude: Double?
): Parcelable
{
    // Reads must follow the order in writeToParcel.
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readValue(Double::class.java.classLoader) as Double?,
        parcel.readValue(Double::class.java.classLoader) as Double?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        parcel.writeString(name)
        parcel.writeString(surname)
        parcel.writeString(nif)
        parcel.writeString(email)
        parcel.writeString(password)
        parcel.writeString(vehicle)
        parcel.writeString(vehicleDescription)
        parcel.writeInt(if (isInternal) 1 else 0)
        parcel.writeValue(latitude)
        parcel.writeValue(longitude)
    }

    override fun describeContents(): Int
    {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SignupData>
    {
        override fun createFromParcel(parcel: Parcel): SignupData
        {
            return SignupData(parcel)
        }

        override fun newArray(size: Int): Array<SignupData?>
        {
            return arrayOfNulls(size)
        }
    }
}
