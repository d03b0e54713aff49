/*
 * Wires a CustomClusterRenderer's five annotated fields to matching views under a source view, and
 * releases them again. The constructor resolves and type-checks each id, throwing if one is
 * missing. unbind nulls the same fields after clearing its target, which makes any repeat call
 * fail.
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

public class CustomClusterRenderer_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is the only marker that bindings were cleared.
   */
  private CustomClusterRenderer target;

  @UiThread
  public CustomClusterRenderer_ViewBinding(CustomClusterRenderer target, View source) {
    this.target = target;

    // Overrides the reference set by the renderer's constructor, redirecting its title text to the
    // view in source.
    target.txtSchoolname = Utils.findRequiredViewAsType(source, R.id.txt_schoolname, "field 'txtSchoolname'", TextView.class);
    target.txtSchooladdress = Utils.findRequiredViewAsType(source, R.id.txt_schooladdress, "field 'txtSchooladdress'", TextView.class);
    target.linearText = Utils.findRequiredViewAsType(source, R.id.linear_text, "field 'linearText'", LinearLayout.class);
    target.markerSignup = Utils.findRequiredViewAsType(source, R.id.marker_signup, "field 'markerSignup'", Button.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomClusterRenderer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSchoolname = null;
    target.txtSchooladdress = null;
    target.linearText = null;
    target.markerSignup = null;
    target.image = null;
  }
}
