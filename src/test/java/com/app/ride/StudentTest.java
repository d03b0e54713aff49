/*
 * Each test launches a student screen with Robolectric against the stub server that RideTest
 * resets, often after seeding the "MyPref" preferences or the server's student record. Server
 * answers arrive off the main thread, so the tests poll with waitUntil before checking toasts,
 * saved preferences, spinner selections or the map. The map is the stub GoogleMap, whose markers
 * are child views of R.id.mapView that a click can tap. SpinnerShadow applies to every test here,
 * so a spinner reports a selection only when the main looper runs.
 */
package com.app.ride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.ride.activity.HomeActivity;
import com.app.ride.activity.LoginActivity;
import com.app.ride.activity.MapActivity;
import com.app.ride.activity.StudentProfileActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The student's map, login, home screen and profile, against the stub server. */
@Config(shadows = SpinnerShadow.class)
public class StudentTest extends RideTest {

    /** The map that the activity's map fragment hands out. */
    private static GoogleMap map(FragmentActivity activity) throws InterruptedException {
        // A one-slot array, because the lambda below can only write to an effectively final local.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mapView)).getMapAsync(m -> map[0] = m);
        // The callback may arrive later on the main looper, which waitUntil keeps running until it
        // has fired.
        waitUntil("the map", () -> map[0] != null);
        return map[0];
    }

    @Test
    public void mapShowsNearbySchoolsAndTheirMarkerOpensLogin() throws Exception {
        MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        locate(40.0, -83.0);

        ViewGroup markers = activity.findViewById(R.id.mapView);
        // Waits until five marker views exist for this fix; the count comes from the server's seed
        // data.
        waitUntil("the school markers", () -> markers.getChildCount() == 5);
        // The camera ends on the reported fix, so the screen centres on the device's location.
        assertEquals(new LatLng(40.0, -83.0), map(activity).getCameraPosition().target);
        // A click on the marker's view reaches the map's marker click listener, as a tap would.
        markers.getChildAt(0).performClick();
        next(activity, LoginActivity.class);
    }

    @Test
    public void loginChecksFieldsKeepsTheSessionAndToastsARefusal() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.edt_email_address, "mia@example.com");
        click(activity, R.id.btn_login);
        // This check answers at once, with no request, so no waiting is needed before the
        // assertion.
        assertEquals("Please input your password", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.edt_password, "wrong");
        click(activity, R.id.btn_login);
        waitUntil("the refusal", () -> ShadowToast.showedToast("Invalid email or password"));
        // A refused login must start no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        type(activity, R.id.edt_password, "mia12345");
        click(activity, R.id.btn_login);
        next(activity, MainActivity.class);
        // These values come from the server's answer to the successful login, so they show the
        // session was kept.
        assertEquals("1", myPref().getString("userId", ""));
        assertEquals("Lakeview Elementary", myPref().getString("school_name", ""));
        assertEquals("LE-1", myPref().getString("bus_no", ""));
        assertEquals("2", myPref().getString("alert_mile", ""));
    }

    @Test
    public void homeListsSchoolsSearchesTogglesTheMapAndSignsOut() throws Exception {
        // Seeds a signed-in student so that MainActivity opens as the home screen.
        myPref().edit().putString("userId", "1").putString("firstname", "Mia").putString("lastname", "Stone").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GoogleMap map = map(activity);
        locate(40.0, -83.0);

        ViewGroup markers = activity.findViewById(R.id.mapView);
        waitUntil("the school markers", () -> markers.getChildCount() == 5);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        type(activity, R.id.edt_search, "lakeview");
        // Waits for both the adapter's count and the laid-out rows, since getChildAt(1) below
        // needs the row views.
        waitUntil("the filtered list", () -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals(View.VISIBLE, list.getVisibility());
        TextView second = list.getChildAt(1).findViewById(R.id.txt_search);
        assertEquals("Lakeview High School", second.getText().toString());
        // Picking a result hides the list and moves the camera to that school.
        second.performClick();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(new LatLng(40.004, -83.006), map.getCameraPosition().target);

        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
        click(activity, R.id.btn_satellite);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        // The chosen map mode is saved, with satellite stored as "1".
        assertEquals("1", myPref().getString("mapmode", ""));

        ((android.support.design.widget.NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_signout, 0);
        // Confirms the sign-out dialog; afterwards every preference is cleared.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(myPref().getAll().isEmpty());
        next(activity, HomeActivity.class);
    }

    @Test
    public void profileFillsTheSpinnersAndUpdatesTheServer() throws Exception {
        myPref().edit().putString("userId", "1").putString("email", "mia@example.com").putString("password", "mia12345")
                .putString("firstname", "Mia").putString("lastname", "Stone").putString("phone_no", "5550100")
                .putString("school_id", "4").putString("school_name", "Hillcrest Academy")
                .putString("bus_id", "5").putString("bus_no", "HA-1").putString("alert_mile", "2").commit();
        // Gives the server's student record the same school and bus as the preferences.
        server.find("students", "user_id", "1").addProperty("school_id", "4");
        server.find("students", "user_id", "1").addProperty("bus_id", "5");
        StudentProfileActivity activity = Robolectric.buildActivity(StudentProfileActivity.class).setup().get();
        Spinner bus = activity.findViewById(R.id.spinner_bus);
        // Only the bus spinner is awaited before all five selections are checked.
        waitUntil("the bus spinner", () -> bus.getCount() > 0);
        assertEquals("Northland", ((Spinner) activity.findViewById(R.id.spinner_state)).getSelectedItem());
        assertEquals("Hillcrest", ((Spinner) activity.findViewById(R.id.spinner_district)).getSelectedItem());
        assertEquals("Hillcrest Academy", ((Spinner) activity.findViewById(R.id.spinner_building)).getSelectedItem());
        assertEquals("HA-1", bus.getSelectedItem());
        assertEquals("2", ((Spinner) activity.findViewById(R.id.spinner_alert)).getSelectedItem());

        type(activity, R.id.edt_firstname, "");
        click(activity, R.id.btn_update_profile);
        assertEquals("Please input your first name", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.edt_firstname, "Mia");
        type(activity, R.id.edt_password, "mia12345");
        ((Spinner) activity.findViewById(R.id.spinner_alert)).setSelection(3);
        // The condition is always true, so this just runs the main looper once, letting the
        // spinner report its new selection before the update.
        waitUntil("the selections", () -> true);
        click(activity, R.id.btn_update_profile);
        waitUntil("the update", () -> ShadowToast.showedToast("Profile Updated Successfully"));
        assertEquals("4", server.find("students", "user_id", "1").get("school_id").getAsString());
        assertEquals("5", server.find("students", "user_id", "1").get("bus_id").getAsString());
        // Alert position 3 holds "5", so the update sends 5 miles while the school and bus stay 4
        // and 5.
        assertEquals("5", server.find("students", "user_id", "1").get("alert_mile").getAsString());
        assertEquals("HA-1", myPref().getString("bus_no", ""));
    }

    @Test
    public void profileKeepsTheSavedBusWhenItsLoginIsRefusedAndToastsServerErrors() throws Exception {
        // The saved password differs from the server's, so the screen's own login is refused.
        myPref().edit().putString("userId", "1").putString("email", "mia@example.com").putString("password", "changed")
                .putString("school_id", "1").putString("school_name", "Lakeview Elementary").putString("bus_no", "LE-2").commit();
        StudentProfileActivity activity = Robolectric.buildActivity(StudentProfileActivity.class).setup().get();
        Spinner bus = activity.findViewById(R.id.spinner_bus);
        waitUntil("both buses", () -> bus.getCount() == 2);
        assertTrue(ShadowToast.showedToast("Invalid email or password"));
        // Despite the refusal, the saved bus "LE-2" stays selected among the school's two buses.
        assertEquals("LE-2", bus.getSelectedItem());
        ((Spinner) activity.findViewById(R.id.spinner_building)).setSelection(1);
        // Choosing the second building reloads the buses, which leaves only that school's one bus.
        waitUntil("the other school's bus", () -> bus.getCount() == 1);
        assertEquals("LH-7", bus.getSelectedItem());

        // Each listed endpoint is failed in turn, and each failure must show the error toast.
        toastsEachServerError(StudentProfileActivity.class, "getSchoolDistrict", "getState", "getCounty", "getTownship", "getSchool", "getBus");
    }
}
