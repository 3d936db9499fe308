/*
 * Binds HomeFrag's thirteen view fields to views in the inflated layout and clears them again. The
 * constructor looks up each id in source and casts the view to the field's type. unbind sets every
 * field to null so the fragment stops holding those views, and it may be called only once.
 */
package com.ralnonia.mcms.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnonia.mcms.R;
import com.ralnonia.mcms.widget.SimpleLocalImgBanner;

public class HomeFrag_ViewBinding implements Unbinder
{
  /**
   * The fragment being bound. unbind sets this to null, which is how a second unbind is detected.
   */
  private HomeFrag target;

  @UiThread
  public HomeFrag_ViewBinding(HomeFrag target, View source)
  {
    this.target = target;
    // The quoted field name goes into the error raised when a required id is missing or has the
    // wrong type. A layout lacking any of these ids therefore fails here rather than at first use.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPosNumber = Utils.findRequiredViewAsType(source, R.id.tv_pos_number, "field 'tvPosNumber'", TextView.class);
    target.tvPosAmount = Utils.findRequiredViewAsType(source, R.id.tv_pos_amount, "field 'tvPosAmount'", TextView.class);
    target.tvWxNumber = Utils.findRequiredViewAsType(source, R.id.tv_wx_number, "field 'tvWxNumber'", TextView.class);
    target.tvWxAmount = Utils.findRequiredViewAsType(source, R.id.tv_wx_amount, "field 'tvWxAmount'", TextView.class);
    target.tvZfbNumber = Utils.findRequiredViewAsType(source, R.id.tv_zfb_number, "field 'tvZfbNumber'", TextView.class);
    target.tvZfbAmount = Utils.findRequiredViewAsType(source, R.id.tv_zfb_amount, "field 'tvZfbAmount'", TextView.class);
    target.tvTotalNumber = Utils.findRequiredViewAsType(source, R.id.tv_total_number, "field 'tvTotalNumber'", TextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
    target.wvLine = Utils.findRequiredViewAsType(source, R.id.wv_line, "field 'wvLine'", WebView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerView1 = Utils.findRequiredViewAsType(source, R.id.rv_main_1, "field 'mRecyclerView1'", RecyclerView.class);
    target.sibSimpleUsage = Utils.findRequiredViewAsType(source, R.id.sib_simple_usage, "field 'sibSimpleUsage'", SimpleLocalImgBanner.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    HomeFrag target = this.target;
    // A second call finds target null and throws instead of silently doing nothing.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tvTitle = null;
    target.tvPosNumber = null;
    target.tvPosAmount = null;
    target.tvWxNumber = null;
    target.tvWxAmount = null;
    target.tvZfbNumber = null;
    target.tvZfbAmount = null;
    target.tvTotalNumber = null;
    target.tvTotalAmount = null;
    target.wvLine = null;
    target.mRecyclerView = null;
    target.mRecyclerView1 = null;
    target.sibSimpleUsage = null;
  }
}
