/*
 * Stand-in for Google Play services' map (see GoogleMap): what the camera sees, taken as a view of
 * 1024 by 1024 pixels of 256-pixel tiles around the camera's target.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public class Projection {
    private final CameraPosition camera;

    Projection(CameraPosition camera) {
        this.camera = camera;
    }

    public VisibleRegion getVisibleRegion() {
        double half = 720 / Math.pow(2, camera.zoom);
        LatLng target = camera.target;
        return new VisibleRegion(new LatLngBounds(
                new LatLng(Math.max(-90, target.latitude - half), target.longitude - half),
                new LatLng(Math.min(90, target.latitude + half), target.longitude + half)));
    }
}
