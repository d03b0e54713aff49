/*
 * Connects HomeActivity's two TextViews to its fields and routes their clicks to onViewClicked,
 * and unbind undoes all of it. The constructor looks up each view, casts it, stores it in the
 * target and keeps its own reference, so that unbind can detach the click listener. unbind may run
 * only once.
 */
package com.app.ride.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.ride.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View viewTxtStudent;
  private View viewTxtOperator;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txt_student, "field 'txtStudent' and method 'onViewClicked'");
    target.txtStudent = Utils.castView(view, R.id.txt_student, "field 'txtStudent'", TextView.class);
    viewTxtStudent = view;
    // The debouncing listener filters out rapid repeat clicks before it forwards a click to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_operator, "field 'txtOperator' and method 'onViewClicked'");
    target.txtOperator = Utils.castView(view, R.id.txt_operator, "field 'txtOperator'", TextView.class);
    viewTxtOperator = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // Because target is cleared first, a second unbind fails with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtStudent = null;
    target.txtOperator = null;

    viewTxtStudent.setOnClickListener(null);
    viewTxtStudent = null;
    viewTxtOperator.setOnClickListener(null);
    viewTxtOperator = null;
  }
}
