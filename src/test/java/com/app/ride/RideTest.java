package com.app.ride;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/**
 * Runs a job's test against the stub API server on 127.0.0.1, which the app reaches through the
 * "ride.base_url" setting, with the seed data loaded again before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RideTest {
    protected static final ApiServer server;

    static {
        try {
            server = ApiServer.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("ride.base_url", server.baseUrl());
    }

    @Before
    public void resetServer() throws IOException {
        server.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    protected static SharedPreferences myPref() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0);
    }

    /** Clicks the view, then lets the main looper run so that the next click counts too. */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Runs the main looper until the condition holds; the server's answers arrive from other threads. */
    protected static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** Opens the screen once for each endpoint, with that endpoint failing, and waits for its toast. */
    protected static void toastsEachServerError(Class<? extends Activity> screen, String... endpoints) throws Exception {
        for (String endpoint : endpoints) {
            server.reset();
            server.fail(endpoint);
            ShadowToast.reset();
            Robolectric.buildActivity(screen).setup();
            waitUntil(endpoint + " to fail", () -> ShadowToast.showedToast("Something went wrong"));
        }
    }

    /** The device reports a GPS fix at this place, now by the device's clock. */
    protected static void locate(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(manager).simulateLocation(location);
    }

    /** Waits until the activity starts another one, checks which, and starts it. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) throws InterruptedException {
        Intent[] started = new Intent[1];
        waitUntil(expected.getSimpleName(), () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }
}
