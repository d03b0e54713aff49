/*
 * Stand-in for Google Play services' map, which the Play services app draws on a real device and
 * which can't run here. It keeps the map type and the camera, and lists each marker's icon in the
 * map's plain view, where a click on the icon reaches the marker click listener as a tap would.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private final LinearLayout view;
    private final UiSettings uiSettings = new UiSettings();
    private int mapType;
    private boolean myLocationEnabled;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private OnCameraIdleListener cameraIdleListener;
    private OnMarkerClickListener markerClickListener;

    GoogleMap(LinearLayout view) {
        this.view = view;
        setMapType(MAP_TYPE_NORMAL);
    }

    public void setMapType(int type) {
        mapType = type;
        view.setBackgroundColor(type == MAP_TYPE_SATELLITE ? Color.rgb(46, 80, 50) : Color.rgb(238, 232, 213));
    }

    public int getMapType() {
        return mapType;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** Moves the camera at once and tells the camera-idle listener, as the end of an animation does. */
    public void animateCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
        if (cameraIdleListener != null) {
            cameraIdleListener.onCameraIdle();
        }
    }

    public Projection getProjection() {
        return new Projection(camera);
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        ImageView icon = new ImageView(view.getContext());
        final Marker marker = new Marker(options, icon);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(marker);
                }
            }
        });
        view.addView(icon);
        return marker;
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
