/*
 * Draws item markers for OperatorMainActivity.StringClusterItem points from a single inflated
 * item_cluster_marker2 view held by an IconGenerator. For each item, the hook sets only the image
 * resource on that shared view and then snapshots it into the marker icon; the cluster hook leaves
 * its options untouched. The image must be set before makeIcon, since the bitmap reflects the
 * view's state at that moment.
 */
package com.app.ride;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;

public class OperatorClusterRenderer extends DefaultClusterRenderer<OperatorMainActivity.StringClusterItem> {

    private static final Drawable TRANSPARENT_DRAWABLE = new ColorDrawable(Color.TRANSPARENT); // cache the drawable
    private final Context mContext;

    private final IconGenerator mClusterIconGenerator;



    private final ImageView mClusterImageView;


    public OperatorClusterRenderer(Context context, GoogleMap map, ClusterManager<OperatorMainActivity.StringClusterItem> clusterManager) {
        super(context, map, clusterManager);
        mContext = context;
        mClusterIconGenerator = new IconGenerator(mContext.getApplicationContext());
        //The background should remain transparent
        mClusterIconGenerator.setBackground(TRANSPARENT_DRAWABLE);
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_cluster_marker2, null);
        mClusterIconGenerator.setContentView(v);

        // Only the image view is looked up; any text views in the layout keep their inflated
        // content on every marker.
        mClusterImageView = v.findViewById(R.id.image);


    }

    @Override
    protected void onBeforeClusterItemRendered(OperatorMainActivity.StringClusterItem stringClusterItem, MarkerOptions markerOptions) {


        mClusterImageView.setImageResource(stringClusterItem.image);
        // A failure while drawing, including an OutOfMemoryError, prints the trace and leaves the
        // marker without a custom icon.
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
     * Empty, so this class sets no icon for cluster markers.
     */
    @Override
    protected void onBeforeClusterRendered(Cluster<OperatorMainActivity.StringClusterItem> cluster, MarkerOptions markerOptions) {
    }
    }
