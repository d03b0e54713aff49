/*
 * Renders markers for MapActivity.StringClusterItem points by drawing one reused
 * item_cluster_marker view through an IconGenerator. The constructor inflates the layout and keeps
 * its image view and two text views. Before each single marker is added, the item hook copies the
 * item's image resource, title and address into them, logs the title, and snapshots the view as
 * the icon. Cluster markers are drawn from that same view with the count as text.
 */
package com.app.ride;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.app.ride.activity.MapActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;

public class CustomClusterRendererMap extends DefaultClusterRenderer<MapActivity.StringClusterItem> {

    private static final Drawable TRANSPARENT_DRAWABLE = new ColorDrawable(Color.TRANSPARENT); // cache the drawable

    private final IconGenerator mClusterIconGenerator;


    private final ImageView mClusterImageView;
    /**
     * Final and assigned once from the inflated layout, so every item render writes into that same
     * view.
     */
    private final TextView txtSchoolname;
    private final TextView txtSchooladdress;

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.marker_signup)
    Button markerSignup;
    @BindView(R.id.linear_text)
    LinearLayout linearText;
    private final Context mContext;



    public CustomClusterRendererMap(Context context, GoogleMap mMap, ClusterManager<MapActivity.StringClusterItem> clusterManager) {
        super(context, mMap, clusterManager);
        mContext = context;
        mClusterIconGenerator = new IconGenerator(mContext.getApplicationContext());
        //The background should remain transparent
        mClusterIconGenerator.setBackground(TRANSPARENT_DRAWABLE);
        // item_cluster_marker is inflated once here; all markers drawn by this renderer are
        // snapshots of this single view.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_cluster_marker, null);
        mClusterIconGenerator.setContentView(v);

        mClusterImageView = v.findViewById(R.id.image);
        txtSchoolname=v.findViewById(R.id.txt_schoolname);
        txtSchooladdress=v.findViewById(R.id.txt_schooladdress);


    }


    @Override
    protected void onBeforeClusterItemRendered(MapActivity.StringClusterItem stringClusterItem, MarkerOptions markerOptions) {


        mClusterImageView.setImageResource(stringClusterItem.image);
        txtSchoolname.setText(stringClusterItem.getTitle());
        // Logs each title at error level as it is rendered.
        Log.e("schoolname",stringClusterItem.getTitle());
        txtSchooladdress.setText(stringClusterItem.getAddress());


        // makeIcon must follow the three setters, since it draws the view as it stands at call
        // time; on any exception or OutOfMemoryError the marker keeps its default icon.
        try {
            Bitmap icon = mClusterIconGenerator.makeIcon();
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon));
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Cluster markers reuse the same view and receive the count as text, e.g. "12" for twelve
     * items; the image and texts from the last item render remain in it.
     */
    @Override
    protected void onBeforeClusterRendered(Cluster<MapActivity.StringClusterItem> cluster, MarkerOptions markerOptions) {
        Bitmap icon = mClusterIconGenerator.makeIcon(String.valueOf(cluster.getSize()));
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon));
    }

}
