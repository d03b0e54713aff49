/*
 * Binds the student profile screen's views into the activity's fields with Butter Knife and sends
 * clicks on the back image and the update-profile button to the activity's onViewClicked. The
 * one-argument constructor searches the window's decor view, so it must run after the activity's
 * layout has been set. Each lookup throws if its id is absent or has another view type. The
 * binding keeps the activity and both clickable views until unbind, which clears every field and
 * removes both listeners, and may be called only once.
 */
package com.app.ride.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.ride.R;

public class StudentProfileActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private StudentProfileActivity target;

  /**
   * Kept apart from the activity's fields so unbind can still reach these views to detach their
   * listeners after it has nulled those fields.
   */
  private View viewImgBack;
  private View viewBtnUpdateProfile;

  @UiThread
  public StudentProfileActivity_ViewBinding(StudentProfileActivity target) {
    // Uses the whole window as the search root; before setContentView the views are not there and
    // the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentProfileActivity_ViewBinding(final StudentProfileActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text only names the field in the exception thrown when R.id.linear_tc is missing
    // or is not a LinearLayout; every lookup in this constructor follows the same rule.
    target.linearTc = Utils.findRequiredViewAsType(source, R.id.linear_tc, "field 'linearTc'", LinearLayout.class);
    target.linearLogout = Utils.findRequiredViewAsType(source, R.id.linear_logout, "field 'linearLogout'", LinearLayout.class);
    target.linearAddAccount = Utils.findRequiredViewAsType(source, R.id.linear_add_account, "field 'linearAddAccount'", LinearLayout.class);
    target.edtFirstname = Utils.findRequiredViewAsType(source, R.id.edt_firstname, "field 'edtFirstname'", EditText.class);
    target.edtLastname = Utils.findRequiredViewAsType(source, R.id.edt_lastname, "field 'edtLastname'", EditText.class);
    target.edtPhoneno = Utils.findRequiredViewAsType(source, R.id.edt_phoneno, "field 'edtPhoneno'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
    // Looked up once and then cast, so the field, the listener and viewImgBack all refer to the
    // same view.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    // Butter Knife's debouncing listener ignores further clicks until its re-enable task runs on
    // the main thread, so a quick double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Both clickable views go to this one handler, which receives the view that was tapped.
        target.onViewClicked(clickedView);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_update_profile, "field 'btnUpdateProfile' and method 'onViewClicked'");
    target.btnUpdateProfile = Utils.castView(view, R.id.btn_update_profile, "field 'btnUpdateProfile'", Button.class);
    viewBtnUpdateProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.spinnerState = Utils.findRequiredViewAsType(source, R.id.spinner_state, "field 'spinnerState'", Spinner.class);
    target.spinnerArea = Utils.findRequiredViewAsType(source, R.id.spinner_area, "field 'spinnerArea'", Spinner.class);
    target.spinnerDistrict = Utils.findRequiredViewAsType(source, R.id.spinner_district, "field 'spinnerDistrict'", Spinner.class);
    target.spinnerBuilding = Utils.findRequiredViewAsType(source, R.id.spinner_building, "field 'spinnerBuilding'", Spinner.class);
    target.spinnerBus = Utils.findRequiredViewAsType(source, R.id.spinner_bus, "field 'spinnerBus'", Spinner.class);
    target.spinnerAlert = Utils.findRequiredViewAsType(source, R.id.spinner_alert, "field 'spinnerAlert'", Spinner.class);
    target.txtTownhint = Utils.findRequiredViewAsType(source, R.id.txt_townhint, "field 'txtTownhint'", TextView.class);
    target.txtBushint = Utils.findRequiredViewAsType(source, R.id.txt_bushint, "field 'txtBushint'", TextView.class);
    target.txtSchhint = Utils.findRequiredViewAsType(source, R.id.txt_schhint, "field 'txtSchhint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentProfileActivity target = this.target;
    // A second call finds target already null and throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearTc = null;
    target.linearLogout = null;
    target.linearAddAccount = null;
    target.edtFirstname = null;
    target.edtLastname = null;
    target.edtPhoneno = null;
    target.edtPassword = null;
    target.imgBack = null;
    target.txtTitle = null;
    target.btnUpdateProfile = null;
    target.spinnerState = null;
    target.spinnerArea = null;
    target.spinnerDistrict = null;
    target.spinnerBuilding = null;
    target.spinnerBus = null;
    target.spinnerAlert = null;
    target.txtTownhint = null;
    target.txtBushint = null;
    target.txtSchhint = null;

    // The anonymous listeners capture the activity, so they are detached to stop the views keeping
    // it reachable after unbind.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewBtnUpdateProfile.setOnClickListener(null);
    viewBtnUpdateProfile = null;
  }
}
