/*
 * Produces marker icons for OperatorMainActivity.StringClusterItem points from a single
 * item_cluster_marker3 view owned by an IconGenerator. For each item, the title and address are
 * written into the view's two text views, and then the view is drawn into a bitmap for the marker.
 * For clusters, the same view is drawn again with the cluster size passed as text. The texts must
 * be set before makeIcon, because every icon is a snapshot of the shared view.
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

public class CustomClusterRendererTwo extends DefaultClusterRenderer<OperatorMainActivity.StringClusterItem> {

    private static final Drawable TRANSPARENT_DRAWABLE = new ColorDrawable(Color.TRANSPARENT); // cache the drawable

    private final IconGenerator mClusterIconGenerator;


    private final ImageView mClusterImageView;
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


    /**
     * Inflates item_cluster_marker3 once; the text fields it assigns may later be swapped for
     * views from another root by CustomClusterRendererTwo_ViewBinding.
     */
    public CustomClusterRendererTwo(Context context, GoogleMap mMap, ClusterManager<OperatorMainActivity.StringClusterItem> clusterManager) {


        super(context, mMap, clusterManager);
        mContext = context;
        mClusterIconGenerator = new IconGenerator(mContext.getApplicationContext());
        //The background should remain transparent
        mClusterIconGenerator.setBackground(TRANSPARENT_DRAWABLE);
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_cluster_marker3, null);
        mClusterIconGenerator.setContentView(v);

        mClusterImageView = v.findViewById(R.id.image);
        txtSchoolname = v.findViewById(R.id.txt_schoolname);
        txtSchooladdress = v.findViewById(R.id.txt_schooladdress);


    }


    @Override
    protected void onBeforeClusterItemRendered(OperatorMainActivity.StringClusterItem stringClusterItem, MarkerOptions markerOptions) {


        // Only the two texts change per item; this renderer leaves the image view as inflated, so
        // the picture is the same on every marker.
        txtSchoolname.setText(stringClusterItem.getTitle());
        txtSchooladdress.setText(stringClusterItem.getAddress());


        // On any exception or OutOfMemoryError while drawing, the trace is printed and the options
        // keep no custom icon.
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
     * Draws the shared view again with the cluster size as text, e.g. "3" for three items.
     */
    @Override
    protected void onBeforeClusterRendered(Cluster<OperatorMainActivity.StringClusterItem> cluster, MarkerOptions markerOptions) {
        Bitmap icon = mClusterIconGenerator.makeIcon(String.valueOf(cluster.getSize()));
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon));
    }

}
