/*
 * Connects LoginActivity's fields to the views in its layout, and sends clicks on the login button
 * and the back image to its onViewClicked. The constructor looks up each view by id and fails if
 * one is absent or of another type. unbind later nulls every field and detaches the two click
 * listeners it set.
 */
package com.app.ride.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.ride.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Keeps the target and the two clickable views so unbind can remove exactly the listeners it
 * added.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewBtnLogin;
  private View viewImgBack;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the whole window's decor view, so it must run after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.edtEmailAddress = Utils.findRequiredViewAsType(source, R.id.edt_email_address, "field 'edtEmailAddress'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewBtnLogin = view;
    // The debouncing listener ignores a click that follows too quickly after the first, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These views are only bound as fields; no click handling is attached to them.
    target.customerProfile = Utils.findRequiredViewAsType(source, R.id.customer_profile, "field 'customerProfile'", CircleImageView.class);
    target.linearLogout = Utils.findRequiredViewAsType(source, R.id.linear_logout, "field 'linearLogout'", LinearLayout.class);
    target.linearTc = Utils.findRequiredViewAsType(source, R.id.linear_tc, "field 'linearTc'", LinearLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtEmailAddress = null;
    target.edtPassword = null;
    target.btnLogin = null;
    target.imgBack = null;
    target.customerProfile = null;
    target.linearLogout = null;
    target.linearTc = null;
    target.txtTitle = null;

    // Removing the listeners stops the views from holding references back to the activity.
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
