/*
 * Finds the wb_content WebView in the given root, or in the activity's decor view, and assigns it
 * to WeiCheAct.wbContent; unbind clears that field and the stored target.
 */
package com.ralnonia.mcms.ui.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnonia.mcms.R;

public class WeiCheAct_ViewBinding implements Unbinder {
    private WeiCheAct target;

    @UiThread
    public WeiCheAct_ViewBinding(WeiCheAct target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeiCheAct_ViewBinding(WeiCheAct target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or is not a WebView.
        target.wbContent = Utils.findRequiredViewAsType(source, R.id.wb_content, "field 'wbContent'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WeiCheAct target = this.target;
        // Because target is nulled first, a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wbContent = null;
    }
}
