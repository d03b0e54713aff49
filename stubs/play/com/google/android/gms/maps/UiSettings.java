/* Stand-in for Google Play services' map settings (see GoogleMap): it keeps what is set. */
package com.google.android.gms.maps;

public class UiSettings {
    private boolean mapToolbarEnabled = true;

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }
}
