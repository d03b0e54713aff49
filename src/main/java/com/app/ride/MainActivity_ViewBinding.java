/*
 * Binds nine views of a MainActivity and routes clicks on img_back to its onViewClicked method.
 * The one-argument constructor searches the activity's window decor view, so it must run after the
 * content layout is in place; the two-argument form takes any root. unbind nulls every bound
 * field, then detaches the click listener using a reference kept apart from the target.
 */
package com.app.ride;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Held here because unbind nulls target.imgBack but still needs the view to remove its listener.
   */
  private View imgBackView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.imgSerach = Utils.findRequiredViewAsType(source, R.id.img_serach, "field 'imgSerach'", ImageView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
    target.txtMap = Utils.findRequiredViewAsType(source, R.id.txt_map, "field 'txtMap'", ImageView.class);
    target.btnSatellite = Utils.findRequiredViewAsType(source, R.id.btn_satellite, "field 'btnSatellite'", Button.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // Fetched as a plain View first, so one reference serves both the field cast and the listener;
    // a missing id throws with this description.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener ignores extra clicks that arrive before it re-enables itself on the
    // main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSerach = null;
    target.edtSearch = null;
    target.header = null;
    target.txtMap = null;
    target.btnSatellite = null;
    target.navView = null;
    target.drawerLayout = null;
    target.imgBack = null;
    target.txtTitle = null;

    // Clearing the listener releases the anonymous class, which still holds target.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
