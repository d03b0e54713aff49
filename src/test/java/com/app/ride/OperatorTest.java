/*
 * Drives the operator screens with Robolectric against the test server reached through RideTest.
 * Native graphics mode makes Bitmap.compress write real JPEG bytes, so the uploaded photo can be
 * checked for content. Registration is tried with no photo, a taken email, a failing server and
 * finally valid data, which reaches the waiting screen. Login routes by approval, the home screen
 * reports each fix and replaces its school markers, sign-out stops the ride on the server, and the
 * ride screen shows the area, picks school and bus and starts the ride.
 */
package com.app.ride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.app.ride.activity.HomeActivity;
import com.app.ride.activity.OperatorLoginActivity;
import com.app.ride.activity.OperatorMessageActivity;
import com.app.ride.activity.OperatorProfileActivity;
import com.app.ride.activity.OperatorRegisterActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The operator's registration, login, waiting screen, home screen and ride, against the stub server. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = SpinnerShadow.class)
public class OperatorTest extends RideTest {

    /** Signs in on the register screen's "Sign in" with the given email and code. */
    private static OperatorLoginActivity signIn(String email, String code) throws InterruptedException {
        // Each call builds a new register screen and reaches login through its sign-in link; the
        // caller waits for whatever the login leads to.
        OperatorRegisterActivity register = Robolectric.buildActivity(OperatorRegisterActivity.class).setup().get();
        click(register, R.id.txt_signin);
        OperatorLoginActivity login = next(register, OperatorLoginActivity.class);
        type(login, R.id.edt_email_address, email);
        type(login, R.id.edt_password, code);
        click(login, R.id.btn_login);
        return login;
    }

    @Test
    public void registrationStoresTheDriverWithPhotoAndShowsTheWaitingMessage() throws Exception {
        // Registers MediaProvider under the media store authority, so the picked image's URI
        // resolves to a real file; insert then write gives one 200 by 100 JPEG at quality 90.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri picked = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        try (OutputStream out = resolver.openOutputStream(picked)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        OperatorRegisterActivity activity = Robolectric.buildActivity(OperatorRegisterActivity.class).setup().get();
        Spinner bus = activity.findViewById(R.id.spin_busno);
        // The bus list fills from the server in the background, so the test waits for its two
        // entries before typing.
        waitUntil("the bus spinner", () -> bus.getCount() == 2);
        assertEquals("Lakeview Elementary", ((Spinner) activity.findViewById(R.id.spin_school)).getSelectedItem());
        type(activity, R.id.edt_firstname, "Lee");
        type(activity, R.id.edt_lastname, "Park");
        type(activity, R.id.edt_email, "lee@example.com");
        type(activity, R.id.edt_phoneno, "5550400");
        type(activity, R.id.edt_code, "2468");
        click(activity, R.id.btn_register);
        // Without a picture, registration is refused on the device: the toast appears and no
        // driver row reaches the server.
        assertEquals("Please select your profile picture", ShadowToast.getTextOfLatestToast());
        assertNull(server.find("drivers", "email", "lee@example.com"));

        click(activity, R.id.customer_profile);
        // Choosing the gallery starts an ACTION_PICK for a result, which the test answers with the
        // inserted image's URI.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_gallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        type(activity, R.id.edt_email, "sam@example.com");
        click(activity, R.id.btn_register);
        waitUntil("the refusal", () -> ShadowToast.showedToast("This email is already registered"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // server.fail makes the registerDriver call fail, expecting the connection error toast and
        // a closed dialog; after server.reset the third try with the same details succeeds.
        server.fail("registerDriver");
        type(activity, R.id.edt_email, "lee@example.com");
        click(activity, R.id.btn_register);
        waitUntil("the server error", () -> ShadowToast.showedToast("Failed to connect to server"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        server.reset();
        click(activity, R.id.btn_register);

        OperatorMessageActivity waiting = next(activity, OperatorMessageActivity.class);
        JsonObject driver = server.find("drivers", "email", "lee@example.com");
        // The new driver is stored unapproved ("0") with bus id "1", and the stored photo URL
        // downloads non-empty bytes.
        assertEquals("0", driver.get("is_approved").getAsString());
        assertEquals("1", driver.get("bus_id").getAsString());
        try (InputStream photo = new URL(driver.get("photo_url").getAsString()).openStream()) {
            assertTrue(photo.readAllBytes().length > 0);
        }
        // A successful registration toasts that the admin has not approved the user and opens the
        // waiting screen with the awaiting-approval text.
        assertTrue(ShadowToast.showedToast("User not approved by admin"));
        assertEquals(waiting.getString(R.string.awaiting_approval), ((TextView) waiting.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void loginRoutesByApprovalAndToastsAWrongCode() throws Exception {
        // A wrong code toasts the refusal and starts no activity.
        OperatorLoginActivity login = signIn("sam@example.com", "0000");
        waitUntil("the refusal", () -> ShadowToast.showedToast("Invalid email or code"));
        assertNull(shadowOf(login).getNextStartedActivity());

        // The unapproved driver lands on the waiting screen and the approved one on the home
        // screen, which stores userId "1", town_id "1" and bus number "LE-2" in the preferences.
        next(signIn("ann@example.com", "8765"), OperatorMessageActivity.class);

        next(signIn("sam@example.com", "4321"), OperatorMainActivity.class);
        assertEquals("1", myPref().getString("userId", ""));
        assertEquals("1", myPref().getString("town_id", ""));
        assertEquals("LE-2", myPref().getString("bus_no", ""));
    }

    @Test
    public void homeReportsTheLocationListsSchoolsAndSignsOutStopped() throws Exception {
        next(signIn("sam@example.com", "4321"), OperatorMainActivity.class);
        // Marked as started on the server before the home screen is built, so the screen reads it
        // back and stores is_started "1", checked after the second fix.
        server.find("drivers", "user_id", "1").addProperty("is_started", "1");
        OperatorMainActivity activity = Robolectric.buildActivity(OperatorMainActivity.class).setup().get();
        locate(40.0, -83.0);

        ViewGroup markers = activity.findViewById(R.id.mapView);
        // The fix at (40.0, -83.0) yields five school markers as child views of the map view and
        // five list rows.
        waitUntil("the school markers", () -> markers.getChildCount() == 5);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        assertEquals(5, list.getAdapter().getItemCount());
        // The first markers are kept to prove the next fix replaces them: after it, none of them
        // has a parent.
        List<View> firstMarkers = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            firstMarkers.add(markers.getChildAt(i));
        }
        // The main looper's clock advances five seconds before the second fix at (40.2, -83.2).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        locate(40.2, -83.2);
        waitUntil("the markers of the next fix", () -> markers.getChildCount() == 5
                && firstMarkers.stream().allMatch(marker -> marker.getParent() == null));
        JsonObject sam = server.find("drivers", "user_id", "1");
        // The server holds the second fix's position to within 1e-9.
        assertEquals(40.2, sam.get("latitude").getAsDouble(), 1e-9);
        assertEquals(-83.2, sam.get("longitude").getAsDouble(), 1e-9);
        waitUntil("is_started", () -> "1".equals(myPref().getString("is_started", "")));

        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_signout, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        next(activity, HomeActivity.class);
        assertEquals("0", server.find("drivers", "user_id", "1").get("is_started").getAsString());
        assertNull(myPref().getString("userId", null));
    }

    @Test
    public void rideShowsTheAreaSchoolsAndBusAndStartsTheRide() throws Exception {
        // Approved on the server first, so this sign-in reaches the home screen instead of the
        // waiting screen.
        server.find("drivers", "user_id", "2").addProperty("is_approved", "1");
        next(signIn("ann@example.com", "8765"), OperatorMainActivity.class);
        OperatorProfileActivity activity = Robolectric.buildActivity(OperatorProfileActivity.class).setup().get();
        // The ride screen shows the stored area names as text, lists three schools and preselects
        // Lakeview High School with bus LH-7.
        assertEquals("Northland", ((TextView) activity.findViewById(R.id.state_txt)).getText().toString());
        assertEquals("Alder County", ((TextView) activity.findViewById(R.id.county_txt)).getText().toString());
        assertEquals("Lakeview", ((TextView) activity.findViewById(R.id.town_txt)).getText().toString());
        Spinner schools = activity.findViewById(R.id.spin_school);
        Spinner buses = activity.findViewById(R.id.spin_busno);
        waitUntil("the bus spinner", () -> buses.getCount() > 0);
        assertEquals(3, schools.getCount());
        assertEquals("Lakeview High School", schools.getSelectedItem());
        assertEquals("LH-7", buses.getSelectedItem());

        Switch ride = activity.findViewById(R.id.switch_ride);
        assertFalse(ride.isChecked());
        // Turning the switch on sends school "2", bus "3" and is_started "1" to the server, stores
        // is_started "1" and toasts the start prompt.
        ride.setChecked(true);
        waitUntil("the ride to start", () -> "1".equals(myPref().getString("is_started", "")));
        JsonObject ann = server.find("drivers", "user_id", "2");
        assertEquals("1", ann.get("is_started").getAsString());
        assertEquals("2", ann.get("school_id").getAsString());
        assertEquals("3", ann.get("bus_id").getAsString());
        assertEquals("Please start riding your bus.", ShadowToast.getTextOfLatestToast());

        // Saved school and bus preferences make the next ride screen preselect bus LE-2.
        myPref().edit().putString("school_id", "1").putString("school_name", "Lakeview Elementary")
                .putString("bus_id", "2").putString("bus_no", "LE-2").commit();
        activity = Robolectric.buildActivity(OperatorProfileActivity.class).setup().get();
        Spinner otherSchools = activity.findViewById(R.id.spin_school);
        Spinner otherBuses = activity.findViewById(R.id.spin_busno);
        waitUntil("the saved bus", () -> "LE-2".equals(otherBuses.getSelectedItem()));
        // Picking the school at index 1 reloads the buses: one entry, LH-7.
        otherSchools.setSelection(1);
        waitUntil("the other school's bus", () -> otherBuses.getCount() == 1);
        assertEquals("LH-7", otherBuses.getSelectedItem());

        // Checks this screen again with the getSchool and getBus calls failing, using the shared
        // helper.
        toastsEachServerError(OperatorProfileActivity.class, "getSchool", "getBus");
    }
}
