/*
 * Draws map markers for MainActivity.StringClusterItem points by turning one inflated layout into
 * bitmaps. The constructor inflates item_cluster_marker2 once and hands it to an IconGenerator.
 * For each item, the item hook writes the item's image, title and address into that view and
 * snapshots it. The cluster hook snapshots the same view, passing the cluster size as text.
 */
package com.app.ride;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;

public class CustomClusterRenderer extends DefaultClusterRenderer<MainActivity.StringClusterItem> {

    /**
     * A transparent color, so icons show only the inflated layout with no bubble behind it.
     */
    private static final Drawable TRANSPARENT_DRAWABLE = new ColorDrawable(Color.TRANSPARENT); // cache the drawable

    private final IconGenerator mClusterIconGenerator;


    private final ImageView mClusterImageView;
    /**
     * The constructor fills this and txtSchooladdress with views from the inflated layout;
     * CustomClusterRenderer_ViewBinding can later replace both with views from its own source.
     */
    @BindView(R.id.txt_schoolname)
    TextView txtSchoolname;
    @BindView(R.id.txt_schooladdress)
    TextView txtSchooladdress;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.marker_signup)
    Button markerSignup;
    @BindView(R.id.linear_text)
    LinearLayout linearText;
    private final Context mContext;


    public CustomClusterRenderer(Context context, GoogleMap mMap, ClusterManager<MainActivity.StringClusterItem> clusterManager) {
        super(context, mMap, clusterManager);
        mContext = context;
        mClusterIconGenerator = new IconGenerator(mContext.getApplicationContext());
        //The background should remain transparent
        mClusterIconGenerator.setBackground(TRANSPARENT_DRAWABLE);
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_cluster_marker2, null);
        mClusterIconGenerator.setContentView(v);

        // These references point into v, the generator's content view, so text or an image set on
        // them appears in the next makeIcon bitmap.
        mClusterImageView = v.findViewById(R.id.image);
        txtSchoolname=v.findViewById(R.id.txt_schoolname);
        txtSchooladdress=v.findViewById(R.id.txt_schooladdress);


    }


    @Override
    protected void onBeforeClusterItemRendered(MainActivity.StringClusterItem stringClusterItem, MarkerOptions markerOptions) {


        mClusterImageView.setImageResource(stringClusterItem.image);
        txtSchoolname.setText(stringClusterItem.getTitle());
        txtSchooladdress.setText(stringClusterItem.getAddress());


        // If drawing fails, including an OutOfMemoryError for a large bitmap, the trace is printed
        // and markerOptions is left without a custom icon.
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
     * Passes the size as text, e.g. a cluster of 7 items gives "7". The bitmap comes from the same
     * shared view, so it also shows the image and texts left there by the last item render.
     */
    @Override
    protected void onBeforeClusterRendered(Cluster<MainActivity.StringClusterItem> cluster, MarkerOptions markerOptions) {
        Bitmap icon = mClusterIconGenerator.makeIcon(String.valueOf(cluster.getSize()));
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon));
    }

}
