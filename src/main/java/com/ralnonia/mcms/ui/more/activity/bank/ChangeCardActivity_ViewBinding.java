/*
 * Connects ChangeCardActivity's view fields to views found by resource id under a source view, and
 * sends clicks on ten of them to the activity's single onClick. The constructor does all lookups
 * and listener setup, and unbind reverses them once. The clickable views are also stored in this
 * binding's own fields, so unbind can still reach them to detach listeners after the activity's
 * fields are nulled.
 */
package com.ralnonia.mcms.ui.more.activity.bank;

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
import com.zcw.togglebutton.ToggleButton;
import com.zhy.autolayout.AutoLinearLayout;

public class ChangeCardActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, and null afterwards, which is how a repeated unbind is
   * detected.
   */
  private ChangeCardActivity target;

  /**
   * Private copies of each clickable view, kept only so unbind can remove its click listener.
   */
  private View tvKaihuProvinceSelectView;
  private View tvKaihuCitySelectView;
  private View tvKaihuAreaSelectView;
  private View tvKaihuBanknameSelectView;
  private View tvKaihuBranchBankSelectView;
  private View tbOldInfoView;
  private View imgTakePhotoView;
  private View btnOkView;
  private View imgCardPhotoView;
  private View tvCertificateTypeSelectView;

  @UiThread
  public ChangeCardActivity_ViewBinding(ChangeCardActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set for the required lookups to find their ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeCardActivity_ViewBinding(final ChangeCardActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view between lookup, cast and listener setup.
    View view;
    // Plain fields are found and cast in one step; the quoted text names the field so a missing or
    // mistyped view can be reported.
    target.edt_bank_card = Utils.findRequiredViewAsType(source, R.id.edt_bank_card, "field 'edt_bank_card'", EditText.class);
    target.edtBankName = Utils.findRequiredViewAsType(source, R.id.edt_bank_name, "field 'edtBankName'", EditText.class);
    // Clickable views are looked up as plain View first so the same reference can be stored, cast
    // into the activity field, and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_kaihu_province_select, "field 'tvKaihuProvinceSelect' and method 'onClick'");
    target.tvKaihuProvinceSelect = Utils.castView(view, R.id.tv_kaihu_province_select, "field 'tvKaihuProvinceSelect'", TextView.class);
    tvKaihuProvinceSelectView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every clickable view calls the same onClick, which has to tell them apart by the clicked
        // view's id.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_kaihu_city_select, "field 'tvKaihuCitySelect' and method 'onClick'");
    target.tvKaihuCitySelect = Utils.castView(view, R.id.tv_kaihu_city_select, "field 'tvKaihuCitySelect'", TextView.class);
    tvKaihuCitySelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_kaihu_area_select, "field 'tvKaihuAreaSelect' and method 'onClick'");
    target.tvKaihuAreaSelect = Utils.castView(view, R.id.tv_kaihu_area_select, "field 'tvKaihuAreaSelect'", TextView.class);
    tvKaihuAreaSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_kaihu_bankname_select, "field 'tvKaihuBanknameSelect' and method 'onClick'");
    target.tvKaihuBanknameSelect = Utils.castView(view, R.id.tv_kaihu_bankname_select, "field 'tvKaihuBanknameSelect'", TextView.class);
    tvKaihuBanknameSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_kaihu_branch_bank_select, "field 'tvKaihuBranchBankSelect' and method 'onClick'");
    target.tvKaihuBranchBankSelect = Utils.castView(view, R.id.tv_kaihu_branch_bank_select, "field 'tvKaihuBranchBankSelect'", TextView.class);
    tvKaihuBranchBankSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Display-only views: they get fields but no listeners.
    target.tvBankCardName = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_name, "field 'tvBankCardName'", TextView.class);
    target.tvBankCard = Utils.findRequiredViewAsType(source, R.id.tv_bank_card, "field 'tvBankCard'", TextView.class);
    target.tvKaihuAddress = Utils.findRequiredViewAsType(source, R.id.tv_kaihu_address, "field 'tvKaihuAddress'", TextView.class);
    target.tvHeadBankNoName = Utils.findRequiredViewAsType(source, R.id.tv_head_bank_no_name, "field 'tvHeadBankNoName'", TextView.class);
    target.tvOpenBankChildName = Utils.findRequiredViewAsType(source, R.id.tv_open_bank_child_name, "field 'tvOpenBankChildName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tb_old_info, "field 'tbOldInfo' and method 'onClick'");
    // The old-info switch is a ToggleButton from the togglebutton library, and its click also goes
    // to onClick.
    target.tbOldInfo = Utils.castView(view, R.id.tb_old_info, "field 'tbOldInfo'", ToggleButton.class);
    tbOldInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.llOldInfo = Utils.findRequiredViewAsType(source, R.id.ll_old_info, "field 'llOldInfo'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_take_photo, "field 'imgTakePhoto' and method 'onClick'");
    target.imgTakePhoto = Utils.castView(view, R.id.img_take_photo, "field 'imgTakePhoto'", ImageView.class);
    imgTakePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    // The cast expects the material widget Button, not android.widget.Button, so the layout
    // element must be that type.
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Two more display-only image views, then another clickable image.
    target.iv_bank_img = Utils.findRequiredViewAsType(source, R.id.iv_bank_img, "field 'iv_bank_img'", ImageView.class);
    target.iv_card_img = Utils.findRequiredViewAsType(source, R.id.iv_card_img, "field 'iv_card_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_card_photo, "field 'img_card_photo' and method 'onClick'");
    target.img_card_photo = Utils.castView(view, R.id.img_card_photo, "field 'img_card_photo'", ImageView.class);
    imgCardPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Certificate-type selection is the tenth and last clickable view.
    view = Utils.findRequiredView(source, R.id.tv_certificate_type_select, "field 'tvCertificateTypeSelect' and method 'onClick'");
    target.tvCertificateTypeSelect = Utils.castView(view, R.id.tv_certificate_type_select, "field 'tvCertificateTypeSelect'", TextView.class);
    tvCertificateTypeSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The rest are display fields and layout containers with no click handling.
    target.etCertificateNumber = Utils.findRequiredViewAsType(source, R.id.et_certificate_number, "field 'etCertificateNumber'", EditText.class);
    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tvCardType'", TextView.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    target.alEditIfo = Utils.findRequiredViewAsType(source, R.id.al_edit_info, "field 'alEditIfo'", AutoLinearLayout.class);
    target.alEditInfoTitle = Utils.findRequiredViewAsType(source, R.id.al_edit_info_title, "field 'alEditInfoTitle'", AutoLinearLayout.class);
    target.al_edit_btn = Utils.findRequiredViewAsType(source, R.id.al_edit_btn, "field 'al_edit_btn'", AutoLinearLayout.class);
    target.tv_old_title = Utils.findRequiredViewAsType(source, R.id.tv_old_title, "field 'tv_old_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeCardActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding counts as unbound even if a later step throws.
    this.target = null;

    // Drops every view reference from the activity so those views are no longer reachable through
    // it.
    target.edt_bank_card = null;
    target.edtBankName = null;
    target.tvKaihuProvinceSelect = null;
    target.tvKaihuCitySelect = null;
    target.tvKaihuAreaSelect = null;
    target.tvKaihuBanknameSelect = null;
    target.tvKaihuBranchBankSelect = null;
    target.tvBankCardName = null;
    target.tvBankCard = null;
    target.tvKaihuAddress = null;
    target.tvHeadBankNoName = null;
    target.tvOpenBankChildName = null;
    target.tbOldInfo = null;
    target.llOldInfo = null;
    target.imgTakePhoto = null;
    target.btnOk = null;
    target.iv_bank_img = null;
    target.iv_card_img = null;
    target.img_card_photo = null;
    target.tvCertificateTypeSelect = null;
    target.etCertificateNumber = null;
    target.tvCardType = null;
    target.tvCardNo = null;
    target.alEditIfo = null;
    target.alEditInfoTitle = null;
    target.al_edit_btn = null;
    target.tv_old_title = null;

    // The anonymous listeners capture target, so each one is detached here, through the binding's
    // own view fields because the activity's fields are already null.
    tvKaihuProvinceSelectView.setOnClickListener(null);
    tvKaihuProvinceSelectView = null;
    tvKaihuCitySelectView.setOnClickListener(null);
    tvKaihuCitySelectView = null;
    tvKaihuAreaSelectView.setOnClickListener(null);
    tvKaihuAreaSelectView = null;
    tvKaihuBanknameSelectView.setOnClickListener(null);
    tvKaihuBanknameSelectView = null;
    tvKaihuBranchBankSelectView.setOnClickListener(null);
    tvKaihuBranchBankSelectView = null;
    tbOldInfoView.setOnClickListener(null);
    tbOldInfoView = null;
    imgTakePhotoView.setOnClickListener(null);
    imgTakePhotoView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    imgCardPhotoView.setOnClickListener(null);
    imgCardPhotoView = null;
    tvCertificateTypeSelectView.setOnClickListener(null);
    tvCertificateTypeSelectView = null;
  }
}
