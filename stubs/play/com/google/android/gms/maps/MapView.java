/* Stand-in for Google Play services' map view (see GoogleMap): a plain view holding one map. */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

public class MapView extends LinearLayout {
    private final GoogleMap map = new GoogleMap(this);

    public MapView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /** The stand-in draws nothing by itself, so resuming only lays the view out again. */
    public void onResume() {
        requestLayout();
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
