/*
 * Binds OperatorRegisterActivity's form fields, spinners and hint labels to its layout by id, and
 * sends clicks on the back image, the sign-in text and the register button to its onViewClicked.
 * Every lookup is required, so a layout that lacks one of these ids, or holds a view of another
 * type, fails when the binding is built. unbind reverses the work: it nulls each field and removes
 * the three click listeners, and it may run only once.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class OperatorRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is what makes a second unbind throw.
   */
  private OperatorRegisterActivity target;

  /**
   * The three views given click listeners, kept so unbind can detach them without a new lookup.
   */
  private View viewImgBack;
  private View viewTxtSignin;
  private View viewBtnRegister;

  @UiThread
  public OperatorRegisterActivity_ViewBinding(OperatorRegisterActivity target) {
    // Searches the window's decor view, so it must run after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OperatorRegisterActivity_ViewBinding(final OperatorRegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView are split here because the same view is used both as a field
    // and as a click source.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    // The debouncing listener ignores a click that follows too quickly after the first, so a
    // double tap on any of the three views calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_signin, "field 'txtSignin' and method 'onViewClicked'");
    target.txtSignin = Utils.castView(view, R.id.txt_signin, "field 'txtSignin'", TextView.class);
    viewTxtSignin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The views from here on are bound as fields only; the activity reads or fills them itself.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.customerProfile = Utils.findRequiredViewAsType(source, R.id.customer_profile, "field 'customerProfile'", CircleImageView.class);
    target.edtFirstname = Utils.findRequiredViewAsType(source, R.id.edt_firstname, "field 'edtFirstname'", EditText.class);
    target.edtLastname = Utils.findRequiredViewAsType(source, R.id.edt_lastname, "field 'edtLastname'", EditText.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edtEmail'", EditText.class);
    target.edtPhoneno = Utils.findRequiredViewAsType(source, R.id.edt_phoneno, "field 'edtPhoneno'", EditText.class);
    // The five spinners are only found here; this class sets no adapters and no selection
    // listeners on them.
    target.spinState = Utils.findRequiredViewAsType(source, R.id.spin_state, "field 'spinState'", Spinner.class);
    target.spinArea = Utils.findRequiredViewAsType(source, R.id.spin_area, "field 'spinArea'", Spinner.class);
    target.spinDistrict = Utils.findRequiredViewAsType(source, R.id.spin_district, "field 'spinDistrict'", Spinner.class);
    target.spinSchool = Utils.findRequiredViewAsType(source, R.id.spin_school, "field 'spinSchool'", Spinner.class);
    target.spinBusno = Utils.findRequiredViewAsType(source, R.id.spin_busno, "field 'spinBusno'", Spinner.class);
    target.txtSchoolhint = Utils.findRequiredViewAsType(source, R.id.txt_schoolhint, "field 'txtSchoolhint'", TextView.class);
    target.txtBushint = Utils.findRequiredViewAsType(source, R.id.txt_bushint, "field 'txtBushint'", TextView.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
    // The register button, like the back image and sign-in text, goes to the same onViewClicked,
    // which tells them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    viewBtnRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.linearLogout = Utils.findRequiredViewAsType(source, R.id.linear_logout, "field 'linearLogout'", LinearLayout.class);
    target.txtTownhint = Utils.findRequiredViewAsType(source, R.id.txt_townhint, "field 'txtTownhint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OperatorRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call fails at the check above instead
    // of working on a half-cleared activity.
    this.target = null;

    target.imgBack = null;
    target.txtSignin = null;
    target.txtTitle = null;
    target.customerProfile = null;
    target.edtFirstname = null;
    target.edtLastname = null;
    target.edtEmail = null;
    target.edtPhoneno = null;
    target.spinState = null;
    target.spinArea = null;
    target.spinDistrict = null;
    target.spinSchool = null;
    target.spinBusno = null;
    target.txtSchoolhint = null;
    target.txtBushint = null;
    target.edtCode = null;
    target.btnRegister = null;
    target.linearLogout = null;
    target.txtTownhint = null;

    // Removing the listeners stops these views from holding references back to the activity after
    // unbind.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTxtSignin.setOnClickListener(null);
    viewTxtSignin = null;
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
  }
}
