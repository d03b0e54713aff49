/*
 * Connects OperatorProfileActivity to its layout using ButterKnife. The constructor finds each
 * view by id, checks its type, stores it in the matching activity field, and routes clicks on the
 * img_back view to onViewClicked. unbind undoes this by clearing the fields and that click
 * listener, and it may be called only once.
 */
package com.app.ride.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.ride.R;

public class OperatorProfileActivity_ViewBinding implements Unbinder {
  private OperatorProfileActivity target;

  /**
   * Kept only so unbind can remove the click listener set on the img_back view.
   */
  private View view2131296388;

  @UiThread
  public OperatorProfileActivity_ViewBinding(OperatorProfileActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set first;
    // onCreate calls ButterKnife.bind after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OperatorProfileActivity_ViewBinding(final OperatorProfileActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field when the id is missing from the
    // layout or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131296388 = view;
    // The debouncing listener drops a further click made before the main thread has finished with
    // the previous one, so a fast double tap does not start OperatorMainActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.profileTxt = Utils.findRequiredViewAsType(source, R.id.profile_txt, "field 'profileTxt'", TextView.class);
    target.linearAddAccount = Utils.findRequiredViewAsType(source, R.id.linear_add_account, "field 'linearAddAccount'", LinearLayout.class);
    target.linearTc = Utils.findRequiredViewAsType(source, R.id.linear_tc, "field 'linearTc'", LinearLayout.class);
    target.linearLogout = Utils.findRequiredViewAsType(source, R.id.linear_logout, "field 'linearLogout'", LinearLayout.class);
    target.spinSchool = Utils.findRequiredViewAsType(source, R.id.spin_school, "field 'spinSchool'", Spinner.class);
    target.spinBusno = Utils.findRequiredViewAsType(source, R.id.spin_busno, "field 'spinBusno'", Spinner.class);
    target.switchRide = Utils.findRequiredViewAsType(source, R.id.switch_ride, "field 'switchRide'", Switch.class);
    target.stateTxt = Utils.findRequiredViewAsType(source, R.id.state_txt, "field 'stateTxt'", TextView.class);
    target.countyTxt = Utils.findRequiredViewAsType(source, R.id.county_txt, "field 'countyTxt'", TextView.class);
    target.townTxt = Utils.findRequiredViewAsType(source, R.id.town_txt, "field 'townTxt'", TextView.class);
    target.startTxt = Utils.findRequiredViewAsType(source, R.id.start_txt, "field 'startTxt'", TextView.class);
    target.txtFirstname = Utils.findRequiredViewAsType(source, R.id.txt_firstname, "field 'txtFirstname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OperatorProfileActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to views of the layout.
    target.imgBack = null;
    target.txtTitle = null;
    target.profileTxt = null;
    target.linearAddAccount = null;
    target.linearTc = null;
    target.linearLogout = null;
    target.spinSchool = null;
    target.spinBusno = null;
    target.switchRide = null;
    target.stateTxt = null;
    target.countyTxt = null;
    target.townTxt = null;
    target.startTxt = null;
    target.txtFirstname = null;

    view2131296388.setOnClickListener(null);
    view2131296388 = null;
  }
}
