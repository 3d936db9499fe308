/*
 * Binds MainTabActivity's tab bar field to the view with id tab and clears it on unbind; the
 * one-argument constructor uses the activity window's decor view as the lookup root.
 */
package com.ralnonia.mcms;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.majiajie.pagerbottomtabstrip.PagerBottomTabLayout;

public class MainTabActivity_ViewBinding implements Unbinder {
  private MainTabActivity target;

  @UiThread
  public MainTabActivity_ViewBinding(MainTabActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainTabActivity_ViewBinding(MainTabActivity target, View source) {
    this.target = target;

    target.pagerBottomTabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'pagerBottomTabLayout'", PagerBottomTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTabActivity target = this.target;
    // The target is nulled before the field is cleared, so a second unbind throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerBottomTabLayout = null;
  }
}
