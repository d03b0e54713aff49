/*
 * Builds the student map screen in two stages: onCreate binds the views, fills the drawer header
 * from the saved profile, wires the search box and asks for the map, and onMapReady later stores
 * the map, restores the saved map type and installs the marker clustering. Each location fix from
 * the Tracker, which is connected only between onResume and onPause, recentres the map and
 * requests nearby schools. A good reply replaces both the search adapter and the cluster markers.
 * Fixes that arrive before the map is ready are dropped, and typing filters nothing until a first
 * reply has created the adapter. The profile, map type and session live in the "MyPref"
 * preferences, which sign-out clears.
 */
package com.app.ride;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.ride.RetrofitApi.ApiService;
import com.app.ride.RetrofitApi.RetrofitSingleton;
import com.app.ride.activity.HomeActivity;
import com.app.ride.activity.MapActivity;
import com.app.ride.activity.NotificationActivity;
import com.app.ride.activity.StudentProfileActivity;
import com.app.ride.adapter.MapSearchAdapter;
import com.app.ride.model.GetNearBySchool;
import com.app.ride.utils.Tracker;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Student home screen, the twin of OperatorMainActivity: a map centred on the student's position
 * with the nearby schools as markers and in the search list, the map type toggle, and the drawer
 * with the profile, the notification setting and sign-out.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, OnMapReadyCallback, Tracker.LocationCallback {

    @BindView(R.id.img_serach)
    ImageView imgSerach;
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.header)
    LinearLayout header;
    @BindView(R.id.txt_map)
    ImageView txtMap;
    @BindView(R.id.btn_satellite)
    Button btnSatellite;
    @BindView(R.id.nav_view)
    NavigationView navView;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;

    /**
     * The activity itself, kept so the anonymous listeners and callbacks below can build the
     * adapter, the dialog and intents from it.
     */
    Context context;
    /**
     * The "MyPref" store, read for the drawer header and the map type; its editor writes the map
     * type and is cleared on sign-out.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Null until onMapReady. onLocationReceived checks it; the list click needs no check, because
     * a list exists only after a school reply, and a request is only sent once the map is set.
     */
    GoogleMap my_map;
    RecyclerView recyclerView;
    /**
     * Null until the first school reply, and each later reply swaps in a new one; the text watcher
     * skips filtering while it is null.
     */
    MapSearchAdapter adapter;
    /**
     * One listener shared by every adapter built from a reply, so a rebuilt list keeps the same
     * click handling.
     */
    MapSearchAdapter.Itemclicklistener item;
    ApiService apiService;
    /**
     * Kept in a field so the Yes and No handlers can dismiss it; each sign-out request builds a
     * new dialog.
     */
    Dialog logoutdialog;
    /**
     * Sends fixes to onLocationReceived, but only while connected, from onResume to onPause.
     */
    private Tracker tracker;
    /**
     * Created in onMapReady; it holds the school markers and acts as the map's camera-idle and
     * marker-click listener.
     */
    private ClusterManager<StringClusterItem> mClusterManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operator_main);
        ButterKnife.bind(this);
        txtTitle.setText("Ride");
        context = this;
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();
        apiService = RetrofitSingleton.createService(ApiService.class);

        // A missing name key reads as "", so the header then shows only the joining space.
        View navHeader = navView.getHeaderView(0);
        ((TextView) navHeader.findViewById(R.id.username)).setText(pref.getString("firstname", "") + " " + pref.getString("lastname", ""));
        Glide.with(this).load(pref.getString("photo_url", "")).into((CircleImageView) navHeader.findViewById(R.id.imageView));
        navView.setNavigationItemSelectedListener(this);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // syncState sets the toggle's indicator to match whether the drawer starts open or closed.
        toggle.syncState();

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Runs when a school in the search list is tapped. Its lat and lng arrive as strings and
        // are parsed here, so a non-numeric value throws NumberFormatException.
        item = new MapSearchAdapter.Itemclicklistener() {
            @Override
            public void itemClick(int position, String lat, String lng, String scholl_name) {
                hideKeyboard();
                // setText runs the watcher, which shows the list again, so it is hidden after.
                edtSearch.setText(scholl_name);
                // Moves the cursor to the end of the school's name.
                edtSearch.setSelection(edtSearch.getText().length());
                recyclerView.setVisibility(View.GONE);
                // Zoom 16 is the same level onLocationReceived uses for the student's own
                // position.
                my_map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)), 16));
            }
        };
        // The list shows the schools whose names hold the typed text; an empty field hides it.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Before any school reply there is nothing to filter, and the list's visibility is
                // left as it is.
                if (adapter == null) {
                    return;
                }
                adapter.getFilter().filter(s.toString());
                // Example: typing "a" filters on "a" and shows the list; deleting back to an empty
                // field filters on "" and hides it.
                recyclerView.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Created here but not connected until onResume, which runs after onCreate.
        tracker = new Tracker(this, this);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView);
        // The map arrives later through onMapReady; until then my_map stays null.
        mapFragment.getMapAsync(this);
    }

    /**
     * Only img_back is handled. It opens the drawer rather than leaving the screen, and hides the
     * keyboard first.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.img_back) {
            hideKeyboard();
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Uses the search field's window token, so the keyboard closes for that window whichever
        // view has focus.
        imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        my_map = googleMap;
        // Example: a stored "1" gives true and the satellite view; a missing key reads as "0" and
        // gives the normal map.
        showMapType(!pref.getString("mapmode", "0").equals("0"));
        btnSatellite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles by reading the saved mode. "0" means the map is normal now, so it passes
                // true and switches to satellite; "1" passes false and switches back.
                showMapType(pref.getString("mapmode", "0").equals("0"));
            }
        });

        // Markers are added only in callNearBySchool, whose replies arrive after this manager
        // exists.
        mClusterManager = new ClusterManager<>(this, googleMap);
        mClusterManager.setRenderer(new CustomClusterRenderer(this, googleMap, mClusterManager));
        // Without these two listeners the manager would not re-cluster on zoom, and it would not
        // receive marker taps.
        googleMap.setOnCameraIdleListener(mClusterManager);
        googleMap.setOnMarkerClickListener(mClusterManager);
        // The my-location layer needs either location permission; without a grant it is skipped,
        // because enabling it would throw SecurityException.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
        }
        googleMap.getUiSettings().setMapToolbarEnabled(false);
    }

    /**
     * Shows the satellite or the normal map and keeps the choice under "mapmode" ("1" satellite,
     * "0" normal). The button names the type that a click switches to.
     */
    private void showMapType(boolean satellite) {
        my_map.setMapType(satellite ? GoogleMap.MAP_TYPE_SATELLITE : GoogleMap.MAP_TYPE_NORMAL);
        btnSatellite.setText(satellite ? "Map" : "Satellite");
        txtMap.setImageResource(satellite ? R.drawable.map_location : R.drawable.satellite);
        // The saved value is what the next click and the next onMapReady read to pick the type.
        editor.putString("mapmode", satellite ? "1" : "0");
        editor.commit();
    }

    @Override
    public void onLocationReceived(Location location) {
        // Fixes that arrive before onMapReady are dropped; the first fix after the map loads
        // centres it and fetches the schools.
        if (my_map == null) {
            return;
        }
        my_map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 16));
        // Every fix triggers a new request, so moving the device refreshes the list and markers.
        callNearBySchool(location.getLatitude(), location.getLongitude());
    }

    private void callNearBySchool(Double latitude, Double longitude) {
        // The coordinates are sent as decimal strings, after the fixed "20" first argument.
        apiService.callNearBySchool("20", String.valueOf(latitude), String.valueOf(longitude))
                .enqueue(new Callback<GetNearBySchool>() {
                    @Override
                    public void onResponse(Call<GetNearBySchool> call, Response<GetNearBySchool> response) {
                        // Only an HTTP success whose body carries result code 200 updates
                        // anything; any other reply leaves the previous list and markers.
                        if (response.isSuccessful() && response.body().getResultCode() == 200) {
                            List<GetNearBySchool.SchoolList> schoolLists = response.body().getSchoolList();
                            // A new adapter per reply, so later filtering works on the latest
                            // school list.
                            adapter = new MapSearchAdapter(context, schoolLists, item);
                            recyclerView.setAdapter(adapter);
                            // Cleared first so markers from the previous fix do not pile up;
                            // cluster() then redraws the new set.
                            mClusterManager.clearItems();
                            for (GetNearBySchool.SchoolList school : schoolLists) {
                                // Coordinates come as strings; a value that does not parse throws
                                // and stops the loop.
                                LatLng latLng = new LatLng(Double.parseDouble(school.getLatitude()), Double.parseDouble(school.getLongitude()));
                                mClusterManager.addItem(new StringClusterItem(school.getName(), latLng, R.mipmap.pin_school, school.getAddress()));
                            }
                            mClusterManager.cluster();
                        }
                    }

                    @Override
                    public void onFailure(Call<GetNearBySchool> call, Throwable t) {
                        // Failures are only logged; the list and markers keep their last state.
                        Log.e("failure", "" + t.getMessage());
                    }
                });
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_profile) {
            startActivity(new Intent(this, StudentProfileActivity.class));
        } else if (id == R.id.nav_notifications) {
            startActivity(new Intent(this, NotificationActivity.class));
        } else if (id == R.id.nav_signout) {
            logoutdialog();
        }
        // The drawer closes for every item, including sign-out, where the dialog stays open above
        // it.
        drawerLayout.closeDrawer(GravityCompat.START);
        // Returning true shows the tapped item as selected.
        return true;
    }

    /** Yes clears the session and returns to the home screen; No keeps the student signed in. */
    private void logoutdialog() {
        logoutdialog = new Dialog(context);
        logoutdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        logoutdialog.setContentView(R.layout.dialog_logout);
        // Not cancelable, so only Yes or No closes it; Back and outside taps do nothing.
        logoutdialog.setCancelable(false);
        // A transparent window lets the layout's own background shape show.
        logoutdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        logoutdialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutdialog.dismiss();
            }
        });
        logoutdialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every key in "MyPref", including mapmode and the profile fields, not only
                // the session.
                editor.clear();
                editor.commit();
                logoutdialog.dismiss();
                Intent intent = new Intent(context, HomeActivity.class);
                // NEW_TASK with CLEAR_TASK removes this screen and the rest of the task, so Back
                // from the home screen cannot return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        logoutdialog.show();
    }

    @Override
    public void onBackPressed() {
        // The exit prompt appears whether or not the drawer was open. super is not called, so only
        // Yes finishes the activity.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        MainActivity.this.finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fixes start here, so location updates and school requests run only while the screen is
        // visible.
        tracker.connectClient();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disconnecting stops the fixes, and the school requests they trigger, while the screen is
        // hidden.
        tracker.disConnectClient();
    }

    /** A school on the student's map, drawn by CustomClusterRenderer. */
    public static class StringClusterItem extends MapActivity.StringClusterItem {
        public StringClusterItem(String title, LatLng latLng, int image, String address) {
            super(title, latLng, image, address);
        }
    }
}
