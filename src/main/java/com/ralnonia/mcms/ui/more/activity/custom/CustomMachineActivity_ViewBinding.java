/*
 * Binds the activity's expandableList field to the view with id expandable_list, and clears it
 * again on unbind. The one-argument constructor searches the activity window's decor view for that
 * id.
 */
package com.ralnonia.mcms.ui.more.activity.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnonia.mcms.R;

public class CustomMachineActivity_ViewBinding implements Unbinder {
  private CustomMachineActivity target;

  @UiThread
  public CustomMachineActivity_ViewBinding(CustomMachineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomMachineActivity_ViewBinding(CustomMachineActivity target, View source) {
    this.target = target;

    // Throws if no view has this id or the view is not an ExpandableListView, so a mismatched
    // layout fails at binding time.
    target.expandableList = Utils.findRequiredViewAsType(source, R.id.expandable_list, "field 'expandableList'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomMachineActivity target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandableList = null;
  }
}
