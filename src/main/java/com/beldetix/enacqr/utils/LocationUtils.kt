/*
 * Reads the device position from coroutines through the fused location provider, returning null
 * without calling the provider when coarse location permission is missing. isLocationAuthorized is
 * stricter, requiring both fine and coarse permissions, while the two getters test only coarse.
 * One client is created per instance from the given context.
 */
package com.beldetix.enacqr.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location

import androidx.core.content.ContextCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

import kotlinx.coroutines.tasks.await

class LocationUtils(val context: Context) {

    private val client: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)

    fun isLocationAuthorized() =
        context.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) &&
                context.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)

    /**
     * Requests a fresh high-accuracy fix and suspends until the task completes; await throws if
     * the task fails, and the result can still be null.
     */
    suspend fun getCurrentLocation(): Location? {
        val granted = ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        val grantedAgain = ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        return if (granted && grantedAgain) {
            client.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null).await()
        } else {
            null
        }
    }

    /**
     * Returns the provider's cached last known position without requesting a new fix, so it can be
     * null when none exists.
     */
    suspend fun getLastLocation(): Location? {
        val granted = ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        val grantedAgain = ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        return if (granted && grantedAgain) {
            client.lastLocation.await()
        } else {
            null
        }
    }

    private fun Context.isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

}
