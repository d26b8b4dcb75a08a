/*
 * Stand-in for fused location, which needs Google Play services that the Robolectric host lacks:
 * a shadow of LocationServices whose fused client answers getCurrentLocation and getLastLocation
 * with the platform LocationManager's last known location (GPS, else network), which a run sets
 * through Robolectric's ShadowLocationManager. Every other call goes to play-services-location's
 * own client. Used by the tests and the README's start, never by the app's own code.
 */
package com.beldetix.stubs;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

@Implements(value = LocationServices.class, isInAndroidSdk = false)
public class ShadowLocationServices {

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        FusedLocationProviderClient real = reflector(LocationServicesReflector.class).getFusedLocationProviderClient(context);
        return (FusedLocationProviderClient) Proxy.newProxyInstance(
            FusedLocationProviderClient.class.getClassLoader(),
            new Class<?>[] {FusedLocationProviderClient.class},
            (proxy, method, args) -> {
                String name = method.getName();
                // Both calls ignore their arguments and finish at once with the last known
                // location, or null. The real getCurrentLocation asks for a new fix.
                if (name.equals("getCurrentLocation") || name.equals("getLastLocation")) {
                    return Tasks.forResult(lastKnown(context));
                }
                try {
                    return method.invoke(real, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            });
    }

    @SuppressWarnings("MissingPermission")
    private static Location lastKnown(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return gps != null ? gps : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    @ForType(LocationServices.class)
    interface LocationServicesReflector {
        @Static
        @Direct
        FusedLocationProviderClient getFusedLocationProviderClient(Context context);
    }
}
