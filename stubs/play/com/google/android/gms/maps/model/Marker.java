/*
 * Stand-in for Google Play services' map (see GoogleMap): a marker on the map, shown by the view
 * that the map gives it; its icon, or a red dot when it has none, is drawn there.
 */
package com.google.android.gms.maps.model;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class Marker {
    private final ImageView view;
    private LatLng position;

    public Marker(MarkerOptions options, ImageView view) {
        this.view = view;
        this.position = options.getPosition();
        if (options.getIcon() != null) {
            view.setImageBitmap(options.getIcon().bitmap);
        } else {
            view.setImageDrawable(new android.graphics.drawable.ColorDrawable(Color.RED));
        }
        view.setContentDescription(options.getTitle());
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void remove() {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
