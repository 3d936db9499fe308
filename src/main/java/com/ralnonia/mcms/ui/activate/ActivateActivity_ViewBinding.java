/*
 * Connects ActivateActivity's annotated fields to views in the inflated layout and sends their
 * clicks to onClick, in Butter Knife's generated-binding form. The constructor looks up each id,
 * casts the view to the field's type and assigns it. For the four clickable views it also installs
 * a debouncing listener and keeps the view so unbind can remove that listener later. unbind clears
 * every field and listener, and a second call fails.
 */
package com.ralnonia.mcms.ui.activate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rey.material.widget.Button;
import com.ralnonia.mcms.R;

public class ActivateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what detects a repeated unbind.
   */
  private ActivateActivity target;

  /**
   * These four views are kept only so unbind can detach their click listeners.
   */
  private View titlerightImgView;
  private View tvCertificateTypeSelectView;
  private View tvGetMacView;
  private View btnActivateDoneView;

  @UiThread
  public ActivateActivity_ViewBinding(ActivateActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivateActivity_ViewBinding(final ActivateActivity target, View source) {
    this.target = target;

    View view;
    // The description text names the field and method in the error raised when this id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.titlerightImg, "field 'titlerightImg' and method 'onClick'");
    target.titlerightImg = Utils.castView(view, R.id.titlerightImg, "field 'titlerightImg'", ImageView.class);
    titlerightImgView = view;
    // The debouncing listener drops a click that follows too closely on another, so a double tap
    // does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All four listeners call the same onClick, which picks its action by view id.
        target.onClick(clickedView);
      }
    });
    // Fields without click handling are looked up and type-checked in one call, and no view is
    // kept for them.
    target.etMerInName = Utils.findRequiredViewAsType(source, R.id.et_merIn_name, "field 'etMerInName'", EditText.class);
    target.etFarenName = Utils.findRequiredViewAsType(source, R.id.et_faren_name, "field 'etFarenName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_certificate_type_select, "field 'tvCertificateTypeSelect' and method 'onClick'");
    target.tvCertificateTypeSelect = Utils.castView(view, R.id.tv_certificate_type_select, "field 'tvCertificateTypeSelect'", TextView.class);
    tvCertificateTypeSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.etCertificateNumber = Utils.findRequiredViewAsType(source, R.id.et_certificate_number, "field 'etCertificateNumber'", EditText.class);
    target.etMobileNumber = Utils.findRequiredViewAsType(source, R.id.et_mobile_number, "field 'etMobileNumber'", EditText.class);
    target.etMobileMac = Utils.findRequiredViewAsType(source, R.id.et_mobile_mac, "field 'etMobileMac'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_mac, "field 'tvGetMac' and method 'onClick'");
    target.tvGetMac = Utils.castView(view, R.id.tv_get_mac, "field 'tvGetMac'", TextView.class);
    tvGetMacView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_activate_done, "field 'btnActivateDone' and method 'onClick'");
    target.btnActivateDone = Utils.castView(view, R.id.btn_activate_done, "field 'btnActivateDone'", Button.class);
    btnActivateDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.etLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'etLoginPwd'", EditText.class);
    target.etLoginConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_login_confirm_pwd, "field 'etLoginConfirmPwd'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivateActivity target = this.target;
    // Fails fast on a second unbind instead of silently nulling already-cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlerightImg = null;
    target.etMerInName = null;
    target.etFarenName = null;
    target.tvCertificateTypeSelect = null;
    target.etCertificateNumber = null;
    target.etMobileNumber = null;
    target.etMobileMac = null;
    target.tvGetMac = null;
    target.btnActivateDone = null;
    target.etLoginPwd = null;
    target.etLoginConfirmPwd = null;

    // Removing the listeners drops their references to the target, so views that outlive the
    // activity do not keep it in memory.
    titlerightImgView.setOnClickListener(null);
    titlerightImgView = null;
    tvCertificateTypeSelectView.setOnClickListener(null);
    tvCertificateTypeSelectView = null;
    tvGetMacView.setOnClickListener(null);
    tvGetMacView = null;
    btnActivateDoneView.setOnClickListener(null);
    btnActivateDoneView = null;
  }
}
