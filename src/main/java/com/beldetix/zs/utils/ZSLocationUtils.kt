package com.beldetix.zs.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.util.Log

import androidx.core.content.ContextCompat

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.beldetix.zs.application.ZSApplication

import java.io.IOException
import java.util.Locale

/**
 * A singleton that forwards fused-provider location updates to registered listeners and keeps the
 * most recent fix.
 */
open class ZSLocationUtils private constructor() : GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    var listeners: MutableList<LocationListener>? = null
    var mGoogleApiClient: GoogleApiClient? = null
    var mLocationRequest: LocationRequest? = null
    var mLocationManager: LocationManager? = null
    var mPermissionGranted: Boolean = false
    var lastLocation: Location? = null

    companion object {
        val instance: ZSLocationUtils by lazy { ZSLocationUtils() }
    }

    /**
     * time interval for updating Location in milliseconds
     */
    private val TIME_INTERVAL: Long = 5000

    init {

        // The permission is checked once, when the instance is first created. If it is missing,
        // the client and listener list stay null, so connect, addLocationListener and
        // removeLocationListener do nothing for the life of the process.
        if (ContextCompat.checkSelfPermission(ZSApplication.context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.e(ZSApplication.instance.tagDebug, "No se puede iniciar ZSLocationUtils porque no se ha solicitado el permiso correspondiente")
        } else {

            // Los listeners a los cuales hay que notificar un cambio en la ubicación
            listeners = ArrayList()

            mGoogleApiClient = GoogleApiClient.Builder(ZSApplication.context).addApi(LocationServices.API)
                    .addConnectionCallbacks(this).addOnConnectionFailedListener(this).build()

            mLocationManager = ZSApplication.instance.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        }
    }

    override fun onConnected(bundle: Bundle?) {
        // The request is built only after the client connects, because updates cannot be requested
        // before then.
        mLocationRequest = LocationRequest.create()
        mLocationRequest?.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        mLocationRequest?.interval = TIME_INTERVAL

        val googleApiClient = mGoogleApiClient ?: return
        val locationRequest = mLocationRequest ?: return

        // Verificar Permisos
        if (ContextCompat.checkSelfPermission(ZSApplication.context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Activar receptor de ubicación.
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this)

    }


    override fun onConnectionSuspended(cause: Int) {
        Log.i(ZSApplication.instance.tagDebug, "GoogleApiClient connection has been suspended")
    }

    override fun onConnectionFailed(result: ConnectionResult) {
        Log.i(ZSApplication.instance.tagDebug, "GoogleApiClient connection has failed")
    }

    //to get the location change
    override fun onLocationChanged(location: Location) {
        Log.i(ZSApplication.instance.tagDebug, "Location received: $location")

        // The fix is stored before listeners are notified, so a listener that reads lastLocation
        // sees the new value.
        this.lastLocation = location
        // A copy of the list is iterated, so a listener may remove itself during this callback.
        listeners?.toList()?.forEach {
            it.onLocationChanged(location)
        }
    }

    /**
     * Método para conetarse a los servicios de Google.
     */
    fun connect(){
        mGoogleApiClient?.connect()
    }

    /**
     * Método para desconetarse a los servicios de Google.
     */
    fun disconnect(){
        mGoogleApiClient?.disconnect()
    }

    /**
     * Método para agregar un listener de ubicación
     */
    fun addLocationListener(listener: LocationListener) {
        listeners?.add(listener)
    }

    /**
     * Método para quitar un listener de ubicación
     */
    fun removeLocationListener(listener: LocationListener) {
        listeners?.remove(listener)
    }

    /**
     * Método para obtener la última ubicación
     *
     * @return LatLng con la ubicación actual, en caso de no pode obtener, devolverá 0, 0
     */
    fun getLastLocationOrDefault() = LatLng(lastLocation?.latitude ?: 0.0, lastLocation?.longitude ?: 0.0)

    /**
     * Método para obtener la dirección de lastLocation
     *
     * @return Address de la última ubicación, null si no se pudo obtener
     */
    @Throws(IOException::class)
    fun getLastLocationAddress(): Address? {
        val location = lastLocation
        if (location != null) {
            val geocoder = Geocoder(ZSApplication.context, Locale.getDefault())
            // Geocoding can block on network I/O, so this should not be called on the main thread.
            // IOException reaches the caller.
            val addresses = geocoder.getFromLocation(location.latitude, location.longitude, 1)
            if (addresses != null && addresses.size == 1) {
                return addresses[0]
            }
        }

        return null
    }

}
