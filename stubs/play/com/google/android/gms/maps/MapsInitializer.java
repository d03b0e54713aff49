/* Stand-in for Google Play services' map (see GoogleMap): the stand-in needs no set-up. */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    /** Result code of a set-up that succeeded. */
    public static final int SUCCESS = 0;

    private MapsInitializer() {
    }

    public static int initialize(Context context) {
        return SUCCESS;
    }
}
