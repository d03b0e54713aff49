/*
 * Assigns the five annotated view fields of a CustomClusterRendererTwo from views found under a
 * given root, and clears them in unbind. Each lookup fails if the id is missing or the view has
 * another type, and unbind works only once.
 */
package com.app.ride;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CustomClusterRendererTwo_ViewBinding implements Unbinder {
  private CustomClusterRendererTwo target;

  @UiThread
  public CustomClusterRendererTwo_ViewBinding(CustomClusterRendererTwo target, View source) {
    this.target = target;

    // This replaces the text view the renderer found in its own layout, so later item renders
    // write into source's view instead.
    target.txtSchoolname = Utils.findRequiredViewAsType(source, R.id.txt_schoolname, "field 'txtSchoolname'", TextView.class);
    target.txtSchooladdress = Utils.findRequiredViewAsType(source, R.id.txt_schooladdress, "field 'txtSchooladdress'", TextView.class);
    target.linearText = Utils.findRequiredViewAsType(source, R.id.linear_text, "field 'linearText'", LinearLayout.class);
    target.markerSignup = Utils.findRequiredViewAsType(source, R.id.marker_signup, "field 'markerSignup'", Button.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomClusterRendererTwo target = this.target;
    // A second call throws here, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSchoolname = null;
    target.txtSchooladdress = null;
    target.linearText = null;
    target.markerSignup = null;
    target.image = null;
  }
}
