/*
 * Binds eight views of an OperatorMainActivity and forwards clicks on img_back to its
 * onViewClicked method. When constructed from the activity alone, it looks views up under the
 * window's decor view, so the content layout must already be set. unbind then nulls the same
 * fields and detaches the click listener, and it can run only once.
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
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OperatorMainActivity_ViewBinding implements Unbinder {
  private OperatorMainActivity target;

  /**
   * Saved outside the target so the listener can be removed in unbind after target.imgBack is
   * nulled.
   */
  private View imgBackView;

  @UiThread
  public OperatorMainActivity_ViewBinding(OperatorMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OperatorMainActivity_ViewBinding(final OperatorMainActivity target, View source) {
    this.target = target;

    View view;
    target.txtMap = Utils.findRequiredViewAsType(source, R.id.txt_map, "field 'txtMap'", ImageView.class);
    target.btnSatellite = Utils.findRequiredViewAsType(source, R.id.btn_satellite, "field 'btnSatellite'", Button.class);
    // A missing img_back throws with this text, which names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // Repeated clicks that arrive before the debouncer re-enables itself are dropped; the captured
    // target receives the rest.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    target.imgSerach = Utils.findRequiredViewAsType(source, R.id.img_serach, "field 'imgSerach'", ImageView.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OperatorMainActivity target = this.target;
    // Throws on a second call, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMap = null;
    target.btnSatellite = null;
    target.imgBack = null;
    target.txtTitle = null;
    target.edtSearch = null;
    target.imgSerach = null;
    target.navView = null;
    target.drawerLayout = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
