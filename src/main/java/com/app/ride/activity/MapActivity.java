/*
 * Shows schools near the device before sign-in. onCreate sets the title and the back action and
 * asks for the map. onMapReady installs the cluster manager, whose item click opens LoginActivity,
 * and each location fix from the Tracker recentres the camera and loads the schools into that
 * manager. The Tracker is connected only while the screen is resumed. StringClusterItem, declared
 * here, is also the parent of the item type MainActivity uses.
 */
package com.app.ride.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.app.ride.CustomClusterRendererMap;
import com.app.ride.R;
import com.app.ride.RetrofitApi.ApiService;
import com.app.ride.RetrofitApi.RetrofitSingleton;
import com.app.ride.model.GetNearBySchool;
import com.app.ride.utils.Tracker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The student's first screen: a map centred on the device's location with the nearby schools as
 * markers. Tapping a school's marker opens the student login.
 */
public class MapActivity extends AppCompatActivity implements OnMapReadyCallback, Tracker.LocationCallback {

    /**
     * Null until onMapReady; onLocationReceived ignores fixes until it is set.
     */
    GoogleMap my_map;
    ApiService apiService;
    private Tracker tracker;
    /**
     * Created in onMapReady; responses only fill it, so it must exist before the first fix passes
     * the my_map check, which it does.
     */
    private ClusterManager<StringClusterItem> mClusterManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ((TextView) findViewById(R.id.txt_title)).setText("Select your school");
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back opens HomeActivity as a fresh task instead of finishing, so nothing of this
                // screen stays below it.
                Intent intent = new Intent(MapActivity.this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        apiService = RetrofitSingleton.createService(ApiService.class);
        // Constructed here but connected only in onResume.
        tracker = new Tracker(this, this);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        my_map = googleMap;
        mClusterManager = new ClusterManager<>(this, googleMap);
        mClusterManager.setRenderer(new CustomClusterRendererMap(this, googleMap, mClusterManager));
        // Every school opens the same LoginActivity; the tapped item is not passed on, and
        // returning true marks the click as handled.
        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<StringClusterItem>() {
            @Override
            public boolean onClusterItemClick(StringClusterItem item) {
                startActivity(new Intent(MapActivity.this, LoginActivity.class));
                return true;
            }
        });
        // The manager needs camera-idle events to re-cluster on zoom, and marker clicks to reach
        // the item listener above.
        googleMap.setOnCameraIdleListener(mClusterManager);
        googleMap.setOnMarkerClickListener(mClusterManager);
    }

    /** Each fix recentres the map and reloads the schools around it; fixes before the map is ready are dropped. */
    @Override
    public void onLocationReceived(Location location) {
        if (my_map == null) {
            return;
        }
        // Zoom 14, wider than the 16 MainActivity uses.
        my_map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 14));
        apiService.callNearBySchool("20", String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()))
                .enqueue(new Callback<GetNearBySchool>() {
                    @Override
                    public void onResponse(Call<GetNearBySchool> call, Response<GetNearBySchool> response) {
                        // Only an HTTP success with result code 200 in the body replaces the
                        // markers; any other reply keeps the previous ones.
                        if (response.isSuccessful() && response.body().getResultCode() == 200) {
                            List<GetNearBySchool.SchoolList> schoolLists = response.body().getSchoolList();
                            // Cleared before adding so each reply shows only its own schools;
                            // cluster() then redraws them.
                            mClusterManager.clearItems();
                            for (GetNearBySchool.SchoolList school : schoolLists) {
                                // Latitude and longitude come as strings; a value that does not
                                // parse throws and stops the loop.
                                LatLng latLng = new LatLng(Double.parseDouble(school.getLatitude()), Double.parseDouble(school.getLongitude()));
                                mClusterManager.addItem(new StringClusterItem(school.getName(), latLng, R.mipmap.pin_school, school.getAddress()));
                            }
                            mClusterManager.cluster();
                        }
                    }

                    @Override
                    public void onFailure(Call<GetNearBySchool> call, Throwable t) {
                        // Failures are only logged, and the markers stay as they were.
                        Log.e("failure", "" + t.getMessage());
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        tracker.connectClient();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops fixes, and so stops new school requests, while the screen is hidden.
        tracker.disConnectClient();
    }

    /**
     * A school on the map, read by CustomClusterRendererMap: its name, its place, its pin image and
     * its address, which the renderer shows in the address line.
     */
    public static class StringClusterItem implements ClusterItem {
        final String title;
        final LatLng latLng;
        public final int image;
        final String address;

        public StringClusterItem(String title, LatLng latLng, int image, String address) {
            this.title = title;
            this.latLng = latLng;
            this.image = image;
            this.address = address;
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
            // No snippet, so any default info window shows only the title.
            return null;
        }

        /**
         * Not part of ClusterItem, so a renderer reaches it only through this type.
         */
        public String getAddress() {
            return address;
        }
    }
}
