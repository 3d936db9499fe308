/*
 * Butterknife binding that fills ShopInfoActivity's view fields from a view hierarchy and sends
 * clicks on the toggle and the save button to its onClick. The constructor looks up each required
 * view by id and fails with a message naming the field if the view is missing or of the wrong
 * type. unbind clears the fields and the two click listeners, and may run only once.
 */
package com.ralnonia.mcms.ui.more.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rey.material.widget.Button;
import com.ralnonia.mcms.R;
import com.zcw.togglebutton.ToggleButton;
import com.zhy.autolayout.AutoLinearLayout;

public class ShopInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the binding as already cleared.
   */
  private ShopInfoActivity target;

  /**
   * Kept apart from the activity's field so unbind can remove the listener after that field is
   * nulled.
   */
  private View tbBaseInfoView;

  private View btnSaveQrCodeView;

  @UiThread
  public ShopInfoActivity_ViewBinding(ShopInfoActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopInfoActivity_ViewBinding(final ShopInfoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent; the description string feeds the error message.
    view = Utils.findRequiredView(source, R.id.tb_base_info, "field 'tbBaseInfo' and method 'onClick'");
    // Fails with the field name if the found view is not a ToggleButton.
    target.tbBaseInfo = Utils.castView(view, R.id.tb_base_info, "field 'tbBaseInfo'", ToggleButton.class);
    tbBaseInfoView = view;
    // Debouncing drops rapid repeat taps, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Both buttons share the activity's single onClick, which tells them apart by view id.
        target.onClick(clickedView);
      }
    });
    // Combines the lookup and the type check in one call for views that have no click handler.
    target.llBaseInfo = Utils.findRequiredViewAsType(source, R.id.ll_base_info, "field 'llBaseInfo'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_save_qr_code, "field 'btnSaveQrCode' and method 'onClick'");
    target.btnSaveQrCode = Utils.castView(view, R.id.btn_save_qr_code, "field 'btnSaveQrCode'", Button.class);
    btnSaveQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.iv_shop_code = Utils.findRequiredViewAsType(source, R.id.iv_shop_code, "field 'iv_shop_code'", ImageView.class);
    target.titleleftImg = Utils.findRequiredViewAsType(source, R.id.titleleftImg, "field 'titleleftImg'", ImageView.class);
    target.titlerightImg = Utils.findRequiredViewAsType(source, R.id.titlerightImg, "field 'titlerightImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMerid = Utils.findRequiredViewAsType(source, R.id.tv_merid, "field 'tvMerid'", TextView.class);
    target.tvOnlMerid = Utils.findRequiredViewAsType(source, R.id.tv_onl_merid, "field 'tvOnlMerid'", TextView.class);
    target.tvMerName = Utils.findRequiredViewAsType(source, R.id.tv_mer_name, "field 'tvMerName'", TextView.class);
    target.tvMerNameAbbr = Utils.findRequiredViewAsType(source, R.id.tv_mer_name_abbr, "field 'tvMerNameAbbr'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvMerPropName = Utils.findRequiredViewAsType(source, R.id.tv_mer_prop_name, "field 'tvMerPropName'", TextView.class);
    target.tvContactPerson = Utils.findRequiredViewAsType(source, R.id.tv_contact_person, "field 'tvContactPerson'", TextView.class);
    target.tvContactPhone = Utils.findRequiredViewAsType(source, R.id.tv_contact_phone, "field 'tvContactPhone'", TextView.class);
    target.tvRegAddr = Utils.findRequiredViewAsType(source, R.id.tv_reg_addr, "field 'tvRegAddr'", TextView.class);
    target.tvManaScop = Utils.findRequiredViewAsType(source, R.id.tv_mana_scop, "field 'tvManaScop'", TextView.class);
    target.tvEpsLink = Utils.findRequiredViewAsType(source, R.id.tv_eps_link, "field 'tvEpsLink'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ShopInfoActivity target = this.target;
    // A second unbind throws, so each binding can be cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later call hits the check above.
    this.target = null;

    target.tbBaseInfo = null;
    target.llBaseInfo = null;
    target.btnSaveQrCode = null;
    target.iv_shop_code = null;
    target.titleleftImg = null;
    target.titlerightImg = null;
    target.tvTitle = null;
    target.tvMerid = null;
    target.tvOnlMerid = null;
    target.tvMerName = null;
    target.tvMerNameAbbr = null;
    target.tvAddress = null;
    target.tvMerPropName = null;
    target.tvContactPerson = null;
    target.tvContactPhone = null;
    target.tvRegAddr = null;
    target.tvManaScop = null;
    target.tvEpsLink = null;
    target.tvRemark = null;

    // Listeners are removed through the stored views because the target's fields were already
    // nulled above.
    tbBaseInfoView.setOnClickListener(null);
    tbBaseInfoView = null;
    btnSaveQrCodeView.setOnClickListener(null);
    btnSaveQrCodeView = null;
  }
}
