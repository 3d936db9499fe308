/*
 * Connects BannerDetailAct's wbContent field to the WebView with id wb_content, and clears that
 * field again on unbind.
 */
package com.ralnonia.mcms.ui.home.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnonia.mcms.R;

public class BannerDetailAct_ViewBinding implements Unbinder {
  private BannerDetailAct target;

  @UiThread
  public BannerDetailAct_ViewBinding(BannerDetailAct target) {
    // With no view given, the window's decor view is searched, so the layout must already be set
    // when binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BannerDetailAct_ViewBinding(BannerDetailAct target, View source) {
    this.target = target;

    target.wbContent = Utils.findRequiredViewAsType(source, R.id.wb_content, "field 'wbContent'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerDetailAct target = this.target;
    // A second unbind call throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wbContent = null;
  }
}
