/*
 * Registers itself with the system location service for the GPS and network providers, each only
 * if enabled at connect time, and hands every fix unchanged to the callback given at construction.
 * disConnectClient removes it from both providers at once.
 */
package com.app.ride.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

/**
 * Hands the device's location fixes to a callback between connectClient and disConnectClient.
 * The fixes come from the framework's GPS and network providers, once a location permission is
 * held; without one, connecting does nothing.
 */
public class Tracker implements LocationListener {

    /**
     * Passed to the framework as the minimum gap between fixes: 5000 ms and 10 m.
     */
    private static final long MIN_TIME_MS = 5000;
    private static final float MIN_DISTANCE_M = 10;

    private final Context context;
    private final LocationCallback callback;
    private final LocationManager locationManager;

    public interface LocationCallback {
        void onLocationReceived(Location location);
    }

    public Tracker(Context context, LocationCallback callback) {
        this.context = context;
        this.callback = callback;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void connectClient() {
        // Either permission is enough; with neither held, requestLocationUpdates would throw a
        // SecurityException, so connecting returns quietly instead.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // A provider disabled at this moment is skipped and not watched later, so it gives no
        // fixes until connectClient runs again.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                // Without a Looper argument, fixes are delivered on the calling thread's looper,
                // so connectClient must be called from a thread that has one, such as the main
                // thread.
                locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this);
            }
        }
    }

    public void disConnectClient() {
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        callback.onLocationReceived(location);
    }
}
