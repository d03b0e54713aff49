/*
 * Runs the operator's map screen: a Google Map centred on the device, a drawer showing the
 * operator's name and photo from the "MyPref" SharedPreferences, and a search box over schools
 * near the operator. Each fix from Tracker moves the camera, stores latitude and longitude, and
 * starts three independent Retrofit calls. One posts the driver position, one copies the bus's
 * started flag into prefs, and one fetches nearby schools, whose list feeds both the search
 * adapter and the marker cluster manager. Signing out clears the prefs, sends the profile with a
 * stopped flag, and on success restarts HomeActivity in a fresh task.
 */
package com.app.ride;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ride.RetrofitApi.ApiService;
import com.app.ride.RetrofitApi.RetrofitSingleton;
import com.app.ride.activity.HomeActivity;
import com.app.ride.activity.NotificationActivity;
import com.app.ride.activity.OperatorProfileActivity;
import com.app.ride.adapter.MapSearchAdapter;
import com.app.ride.model.GetMyDriver;
import com.app.ride.model.GetNearBySchool;
import com.app.ride.model.Location_List;
import com.app.ride.model.UpdateDriverLocation;
import com.app.ride.model.UpdateStudentProfileResponse;
import com.app.ride.utils.Tracker;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own drawer-item listener, map-ready callback and Tracker location callback, so map
 * setup, navigation and location handling all meet in this one instance.
 */
public class OperatorMainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, OnMapReadyCallback, Tracker.LocationCallback {

    Context context;

    DrawerLayout drawer;
    @BindView(R.id.btn_satellite)
    Button btnSatellite;
    /**
     * True while satellite imagery is shown; it changes together with the button text and icon in
     * onMapReady and in the toggle listener.
     */
    boolean maptext = false;
    MapView mMapView;
    GoogleMap my_map;
    /**
     * Used for camera targets and also for each school marker position, so after a school response
     * it holds the last school's coordinates, not the device's.
     */
    LatLng current_latLng;
    /**
     * Boxed fields that stay null until the first fix; building a LatLng from them before then
     * throws while unboxing, and the search watcher's catch absorbs it.
     */
    Double latitude, longitude;
    /**
     * Reading the "MyPref" store; the single editor field is shared by the map toggle and the
     * network callbacks, and each writer commits immediately.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    TextView username;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    CircleImageView driverimage;
    /**
     * Snapshots taken in onCreate; later pref writes such as is_started do not update them, and
     * these in-memory values are what callOperatorProfile sends.
     */
    String userid, school_id, school_names;
    String pic, bus_id, bus_no, started, is_started, firstname, lastname;
    ProgressDialog progressDialog;
    /**
     * Incremented as the last step of a location fix, so a fix whose handling throws earlier is
     * not counted.
     */
    int count;
    /**
     * Mirrors the search box: true when the text is empty, false otherwise.
     */
    boolean check = true;
    Button btn_yes, btn_no, btn_submit;
    View view;
    private Tracker tracker;
    RecyclerView recyclerView;
    String user_id, notificationstatus, maptype, duration;
    /**
     * At most one timer exists: each fix cancels the previous one before creating the next, and
     * onDestroy cancels the last.
     */
    Timer timer;
    final long DELAY_MS = 1000;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 2000;// time in milliseconds between successive task executions.
    CustomClusterRendererTwo renderer;

    /**
     * Null until onMapReady runs; each successful school response clears it and refills it.
     */
    private ClusterManager<StringClusterItem> mClusterManager;
    MapSearchAdapter adapter;
    @BindView(R.id.nav_view)
    NavigationView navView;

    @BindView(R.id.txt_map)
    ImageView txtMap;
    Dialog logoutdialog;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    List<Location_List.LocationList> locationLists;
    /**
     * Replaced on every school response, and both the search adapter and the markers are built
     * from that same list.
     */
    List<GetNearBySchool.SchoolList> schoolLists;
    String lat, lng;
    ApiService apiService;

    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_serach)
    ImageView imgSerach;

    OperatorClusterRenderer operatorClusterRenderer;
    /**
     * Request code that onRequestPermissionsResult matches to recognise the batch sent by
     * callMultiplePermissions.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;

    /**
     * Row-click handler passed to every new MapSearchAdapter, so it survives adapter replacement.
     */
    MapSearchAdapter.Itemclicklistener item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operator_main);
        // Binding must follow setContentView so the @BindView fields resolve; txtTitle is used on
        // the next line.
        ButterKnife.bind(this);
        txtTitle.setText("Ride");
        context = this;
        NavigationView navigationView = findViewById(R.id.nav_view);
        // The drawer header (index 0) holds the avatar and name views filled from prefs below.
        View header = navigationView.getHeaderView(0);
        driverimage = header.findViewById(R.id.imageView);
        username = header.findViewById(R.id.username);
        recyclerView = findViewById(R.id.recyclerview);

        // Handles a tap on a search result by hiding the keyboard, writing the school name into
        // the box, hiding the list and zooming to the school.
        item = new MapSearchAdapter.Itemclicklistener() {
            @Override
            public void itemClick(int position, String lat, String lng, String scholl_name) {
                Log.e("SearchResult", position + "\n" + lat + "\n" + lng + "\n" + scholl_name);

                InputMethodManager imm2 = (InputMethodManager) getApplicationContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm2.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);

                // setText fires the text watcher, which shows the list and moves the camera to the
                // device; the next steps then hide the list and zoom to the school, so they must
                // stay after this call.
                edtSearch.setText(scholl_name);
                edtSearch.setSelection(edtSearch.getText().length());

                recyclerView.setVisibility(View.GONE);

                LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                my_map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));


            }
        };

        // Initializing
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();

        // Every read falls back to "", so a missing key gives an empty string and never null,
        // which keeps the Log.e calls below from receiving null.
        userid = pref.getString("userId", "");
        school_id = pref.getString("school_id", "");
        school_names = pref.getString("school_name", "");
        bus_id = pref.getString("bus_id", "");
        bus_no = pref.getString("bus_no", "");
        started = pref.getString("is_started", "");
        Log.e("ON CREATE",started);

        try {
            duration = pref.getString("duration", "");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        // Reads the same "is_started" key as started, so both fields begin equal.
        notificationstatus = pref.getString("is_started", "");


        apiService = RetrofitSingleton.createService(ApiService.class);
        pic = pref.getString("photo_url", "");
        Log.e("PHOTO URL", pic);
        firstname = pref.getString("firstname", "");
        Log.e("FIRSTNAME", firstname);
        lastname = pref.getString("lastname", "");
        Log.e("LASTNAME", lastname);
        username.setText(firstname+" "+lastname);
        // Glide loads photo_url into the drawer avatar asynchronously.
        Glide.with(this)
                .load(pic)
                .into(driverimage);
        // Fixes arrive through onLocationReceived; the client is connected in onResume and
        // released in onPause.
        tracker = new Tracker(this, this);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mapView);
        // The map arrives later in onMapReady; until then my_map is null.
        mapFragment.getMapAsync(this);

        // Runtime permissions exist only from Marshmallow on; older versions grant them at
        // install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            callMultiplePermissions();
        }

        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // Keeps the keyboard from opening on its own when the screen appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        navigationView.setNavigationItemSelectedListener(this);
        // Add TextChangedListener
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When user changed the Text
                try {

                    // adapter is null until a school response with at least one school arrives;
                    // the resulting exception is caught below, so typing before then has no
                    // effect.
                    adapter.getFilter().filter(s.toString());
                    recyclerView.setVisibility(View.VISIBLE);

                    // An empty box hides the result list and the keyboard.
                    if (s.length() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        check = true;
                        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
                    } else {
                        // Non-empty text recentres the camera on the last device fix at zoom 16,
                        // the same level used for location updates.
                        check = false;
                        Log.e("LAT", String.valueOf(latitude));
                        Log.e("LAN", String.valueOf(longitude));
                        current_latLng = new LatLng(latitude, longitude);
                        my_map.animateCamera(CameraUpdateFactory.newLatLngZoom(current_latLng, 16));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Sends the stored fix for userid; the reply is only logged, and because each fix starts its
     * own call, several may be pending at once.
     */
    private void updatedriverlocation() {

        Log.e("RRR",userid+latitude+longitude);

        apiService.updatedriverlocation(userid, latitude, longitude)
                .enqueue(new Callback<UpdateDriverLocation>() {
                    @Override
                    public void onResponse(Call<UpdateDriverLocation> call, Response<UpdateDriverLocation> response) {
                        // On an HTTP error body() is null and Gson renders it as "null", so this
                        // log line does not throw.
                        Log.e("sucess", new Gson().toJson(response.body()));

                        if (response.isSuccessful()) {
                            UpdateDriverLocation updateDriverLocation = response.body();
                            if (updateDriverLocation != null) {
                                updateDriverLocation.getResultCode().intValue();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<UpdateDriverLocation> call, Throwable t) {
                        Log.e("failure", "" + t.getMessage());
                    }
                });
    }

    @OnClick(R.id.img_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                Log.e("click", "back");
                drawer.openDrawer(GravityCompat.START);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                Log.e("click", "back");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Every back press asks for confirmation; the dialog cannot be cancelled by tapping
        // outside it, and only Yes finishes the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        OperatorMainActivity.this.finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        //Creating dialog box
        AlertDialog alert = builder.create();
        alert.show();
        // The drawer closes behind the dialog regardless of which button is later chosen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(drawer.getWindowToken(), 0);
            Log.e("click", "back");
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.operator_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No action-bar items are handled here, so every selection goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Profile and notifications open on top of this screen; sign-out shows a confirmation
        // dialog.
        if (id == R.id.nav_profile) {
            startActivity(new Intent(this, OperatorProfileActivity.class));
        } else if (id == R.id.nav_notifications) {
            startActivity(new Intent(this, NotificationActivity.class));
        } else if (id == R.id.nav_signout) {
            // Builds a fresh dialog on each sign-out tap; it must run before show because the
            // field is null the first time.
            logoutdialog();
            logoutdialog.show();
        }

        drawer.closeDrawer(GravityCompat.START);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        return true;
    }

    /**
     * Creates the sign-out confirmation dialog with a transparent window, so the layout's own
     * background shows.
     */
    private void logoutdialog() {
        logoutdialog = new Dialog(context);
        logoutdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        logoutdialog.setContentView(R.layout.dialog_logout);
        logoutdialog.setCancelable(false);
        logoutdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btn_no = logoutdialog.findViewById(R.id.btn_no);
        btn_yes = logoutdialog.findViewById(R.id.btn_yes);
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutdialog.dismiss();
            }
        });
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes wipes the whole "MyPref" store, including mapmode and the profile keys, then
                // sends the stopped flag "0" using the userid and bus fields still held in memory.
                pref = context.getSharedPreferences("MyPref", MODE_PRIVATE);
                editor = pref.edit();
                editor.clear();
                // commit writes synchronously, so the clear is on disk before the profile call
                // starts.
                editor.commit();
                Log.e("Logout resp:", "");
                logoutdialog.dismiss();
                callOperatorProfile("0");
            }
        });
    }


    @Override
    public void onLocationReceived(Location location) {
        if (location != null) {
            try {

                final Handler handler = new Handler();
                final Runnable Update = new Runnable() {
                    public void run() {
                    }
                };

                // Cancelling before replacing keeps only one timer thread alive as fixes keep
                // arriving.
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer(); // This will create a new Thread
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(Update);
                    }
                }, 15000, PERIOD_MS);

                // If the map is not ready yet, animateCamera throws, and the catch skips storing
                // the fix and the network calls below.
                current_latLng = new LatLng(location.getLatitude(), location.getLongitude());
                Log.e("Current Lat1", location.getLatitude() + " nan");
                Log.e("Current Long1", location.getLongitude() + " nan");
                my_map.animateCamera(CameraUpdateFactory.newLatLngZoom(current_latLng, 16));

                // The fix is stored before the calls because updatedriverlocation reads these
                // fields rather than taking parameters.
                latitude = location.getLatitude();
                longitude = location.getLongitude();

                // The three calls run independently, and their responses may arrive in any order.
                updatedriverlocation();
                getmydriver();
                callNearBySchool(latitude, longitude);
                count++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        Log.e("ON MAPREADY",started);
        my_map = googleMap;
        Log.e("Map Ready", "test");
        my_map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // A missing mapmode defaults to "0", so the normal map is shown; any other stored value
        // selects satellite.
        maptype = pref.getString("mapmode", "0");
        if (maptype.equalsIgnoreCase("0")) {
            maptext = false;
            btnSatellite.setText("Map");
            txtMap.setImageResource(R.drawable.satellite);
            my_map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        } else {
            maptext = true;
            btnSatellite.setText("Satellite");
            txtMap.setImageResource(R.drawable.map_location);
            my_map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        }
        btnSatellite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The default here is "", not "0", so after sign-out clears the store the first
                // tap takes the else branch: it shows the normal map and stores "0", and the next
                // tap switches to satellite.
                maptype = pref.getString("mapmode", "");
                if (maptype.equalsIgnoreCase("0")) {
                    maptext = true;
                    btnSatellite.setText("Satellite");
                    txtMap.setImageResource(R.drawable.map_location);
                    my_map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    editor.putString("mapmode", "1");
                    editor.commit();

                } else {

                    editor.putString("mapmode", "0");
                    editor.commit();

                    maptext = false;
                    btnSatellite.setText("Map");
                    txtMap.setImageResource(R.drawable.satellite);
                    my_map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                }
            }
        });

        // Create reference variable for Cluster Manager with generic type StringClusterItem
        mClusterManager = new ClusterManager<>(this, googleMap);
        renderer = new CustomClusterRendererTwo(this, googleMap, mClusterManager);
        mClusterManager.setRenderer(renderer);

        // Without either location permission setup stops here; the cluster manager already exists,
        // so school responses still add items, but the click listeners and the my-location layer
        // are not set.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<StringClusterItem>() {
            @Override
            public boolean onClusterItemClick(StringClusterItem item) {
                // Clicks are only logged; returning false leaves the click unconsumed, so the
                // default marker behaviour still runs.
                Log.e("school_id", item.getSchoolId() + " " + item.position);
                return false;
            }
        });

        // Point the map's listeners at the listeners implemented by the cluster manager.
        googleMap.setOnCameraIdleListener(mClusterManager);
        googleMap.setOnMarkerClickListener(mClusterManager);

        // Call cluster() after you add/remove items from the cluster manager.
        mClusterManager.cluster();
        // Enabling the my-location layer needs a location permission, which the check above
        // ensures.
        my_map.setMyLocationEnabled(true);

        my_map.getUiSettings().setMapToolbarEnabled(false);
    }


    /**
     * Requests, under code 124, every permission that addPermission finds missing; nothing is
     * requested when all four are already granted.
     */
    private void callMultiplePermissions() {

        List<String> permissionsNeeded = new ArrayList<String>();
        final List<String> permissionsList = new ArrayList<String>();

        if (!addPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE))
            permissionsNeeded.add("READ EXTERNAL STORAGE");
        if (!addPermission(permissionsList, Manifest.permission.CAMERA))
            permissionsNeeded.add(" CAMERA");
        if (!addPermission(permissionsList, Manifest.permission.ACCESS_COARSE_LOCATION))
            permissionsNeeded.add("ACCESS COARSE LOCATION");
        if (!addPermission(permissionsList, Manifest.permission.ACCESS_FINE_LOCATION))
            permissionsNeeded.add("ACCESS FINE LOCATION");

        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                // Need Rationale
                String message = "You need to grant access to " + permissionsNeeded.get(0);
                // Joins the labels with commas; for READ EXTERNAL STORAGE and " CAMERA" the text
                // becomes "You need to grant access to READ EXTERNAL STORAGE,  CAMERA", with two
                // spaces because that label starts with one.
                for (int i = 1; i < permissionsNeeded.size(); i++)
                    message = message + ", " + permissionsNeeded.get(i);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                            REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                }

                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                        REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            }
            return;
        }

    }

    /**
     * Adds a missing permission to the list; returns false only when it is missing and the system
     * advises no rationale, as on a first request. It returns true when the permission is granted,
     * on versions below M, or when a rationale should be shown.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                // Check for Rationale Option
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {
                // Every permission starts as granted, so permissions left out of this request
                // because they were already held do not count as denials.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Initial
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);

                // Fill with results
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Check all requested permissions
                if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED && perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                } else {
                    // Any single denial triggers the toast; a full grant takes no further action.
                    Toast.makeText(this, "Permission is Denied", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Resumes the MapView, initialises the Maps SDK, logging any failure, and requests the map,
     * which then arrives in onMapReady.
     */
    private void setGoogleMap() {

        mMapView.onResume();// needed to get the map to display immediately

        try {
            MapsInitializer.initialize(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Map error", e.getMessage() + "nsn");
        }

        mMapView.getMapAsync(this);
    }


    @Override
    public void onResume() {
        // Paired with onPause, so the tracker is connected only while this screen is resumed.
        super.onResume();
        tracker.connectClient();
    }

    @Override
    public void onPause() {
        super.onPause();
        tracker.disConnectClient();
    }

    @Override
    public void onDestroy() {
        // Cancelling the last timer stops its thread from posting to the handler after the
        // activity is gone.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }


    /**
     * Asks the server for schools around the given point; the coordinates go as strings, and "20"
     * is passed through unchanged.
     */
    private void callNearBySchool(Double latitude, Double longitude) {

        Log.e("REquest", latitude + "::" + longitude);

        Log.e("REquest1", latitude + "::" + longitude);

        apiService.callNearBySchool("20", String.valueOf(latitude), String.valueOf(longitude))
                .enqueue(new Callback<GetNearBySchool>() {
                    @Override
                    public void onResponse(Call<GetNearBySchool> call, Response<GetNearBySchool> response) {
                        Log.e("sucess", new Gson().toJson(response.body()));

                        if (response.isSuccessful()) {
                            GetNearBySchool nearBySchool = response.body();
                            if (nearBySchool != null) {
                                int resultcode = nearBySchool.getResultCode();
                                // The list is reset before the result-code check, so a non-200
                                // reply leaves schoolLists empty while the old adapter and markers
                                // remain.
                                schoolLists = new ArrayList<>();

                                if (resultcode == 200) {
                                    schoolLists = nearBySchool.getSchoolList();

                                    // A new adapter is built only for a non-empty list; an empty
                                    // 200 reply keeps the previous adapter while the markers below
                                    // are cleared.
                                    if (schoolLists.size() > 0) {
                                        adapter = new MapSearchAdapter(context, schoolLists, item);
                                        Log.e("ADAPTER", "" + schoolLists.size());
                                        recyclerView
                                                .setAdapter(adapter);
                                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                        // The list stays hidden until the user types into the
                                        // search box.
                                        recyclerView.setVisibility(View.GONE);
                                    }

                                    // The markers of the previous fix make way for this answer's.
                                    mClusterManager.clearItems();
                                    for (int i = 0; i < schoolLists.size(); i++) {
                                        Double lat = Double.valueOf(schoolLists.get(i).getLatitude());
                                        Double lon = Double.valueOf(schoolLists.get(i).getLongitude());
                                        current_latLng = new LatLng(lat, lon);
                                        Log.e("schollb", schoolLists.get(i).getName());
                                        // position is the index within this response only.
                                        mClusterManager.addItem(new StringClusterItem(i, schoolLists.get(i).getName(), current_latLng, R.mipmap.pin_school, schoolLists.get(i).getAddress(), schoolLists.get(i).getId()));
                                        mClusterManager.cluster();
                                    }
                                }
                            }

                        }
                    }


                    @Override

                    public void onFailure(Call<GetNearBySchool> call, Throwable t) {

                        Log.e("failure", "" + t.getMessage());

                    }
                });


    }

    /**
     * Sends the operator profile with the given started flag while a non-cancelable progress
     * dialog blocks the screen.
     */
    private void callOperatorProfile(String is_start) {
        Log.i("onresume", "profilefragment");
        Log.i("TAG", "USER ID PROFILE|:" + userid + school_id + school_names + bus_id + bus_no + is_start);
        progressDialog = ProgressDialog.show(context, "", "Please Wait...", true);
        retrofit2.Call<UpdateStudentProfileResponse> call = apiService.getoperatorpofile(userid, school_id, school_names, bus_id, bus_no, is_start);

        call.enqueue(new retrofit2.Callback<UpdateStudentProfileResponse>() {
            @Override
            public void onResponse(retrofit2.Call<UpdateStudentProfileResponse> call, Response<UpdateStudentProfileResponse> response) {
                // Dismissing first ensures every response path closes the dialog; the later
                // dismiss calls repeat this.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    Log.e("Profile response", new Gson().toJson(response.body()));
                    int resultcode = response.body().getResultCode();
                    if (resultcode == 200) {
                        // After sign-out this writes into the just-cleared store, so "is_started"
                        // = "0" becomes its only key.
                        editor.putString("is_started", is_start);
                        editor.commit();

                        progressDialog.dismiss();
                        Intent intent = new Intent(context, HomeActivity.class);
                        // NEW_TASK combined with CLEAR_TASK removes this activity and its back
                        // stack, so back from HomeActivity cannot return here.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);

                    }
                } else {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<UpdateStudentProfileResponse> call, Throwable t) {
                Log.e(" Failure Response", "Error:" + t.toString());
                // A network failure only logs and closes the dialog, leaving prefs and the screen
                // as they were.
                progressDialog.dismiss();

            }
        });


    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    @SuppressWarnings("ConstantConditions")
    public class StringClusterItem implements ClusterItem {
        final String title;
        final LatLng latLng;
        final int position;
        public final int image;
        final String address;
        final String school_id;

        public StringClusterItem(int position, String title, LatLng latLng, int image, String address, String school_id) {
            this.title = title;
            this.latLng = latLng;
            this.position = position;
            this.image = image;
            this.address = address;
            this.school_id = school_id;
        }

        @Override
        public LatLng getPosition() {
            return latLng;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getSnippet() {
            return null;
        }

        public LatLng getLatLng() {
            return latLng;
        }

        public String getSchoolId() {
            return school_id;
        }


        public String getAddress() {
            return address;
        }
    }

    /**
     * Fetches the bus record for bus_id and stores its started flag in prefs; the started and
     * notificationstatus fields read in onCreate are not refreshed.
     */
    private void getmydriver() {

        Call<GetMyDriver> call = apiService.getmydriver(bus_id);
        Log.e("BUS ID", bus_id);

        call.enqueue(new retrofit2.Callback<GetMyDriver>() {
            @Override
            public void onResponse(Call<GetMyDriver> call, Response<GetMyDriver> response) {
                if (response.isSuccessful()) {
                    GetMyDriver driver = response.body();
                    if (driver != null) {
                        int resultcode = driver.getResultCode();

                        if (resultcode == 200) {
                            Log.e("TAG", "Suuceess");
                            is_started = driver.getUserModel().getIsStarted();
                            Log.e("ISSTARTED", is_started);
                            // Overwrites whatever flag callOperatorProfile last stored, so the
                            // most recent response to arrive decides the saved value.
                            editor.putString("is_started", is_started);
                            editor.commit();


                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetMyDriver> call, Throwable t) {

                Log.e("failure", "" + t.getMessage());
            }
        });
    }
}
