/*
 * First upload step: it checks the merchant name, contact phone and trade address. It stores them,
 * together with the host activity's id and merchId, in UploadDataAct.baseInfoMap and then asks the
 * activity to show the proof-info step. It must be hosted by UploadDataAct, because every step
 * casts getActivity() to that class.
 */
package com.ralnonia.mcms.ui.order.fragment.baseInfo;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rey.material.widget.Button;
import com.ralnonia.common.utils.LogUtil;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.base.BaseFragment;
import com.ralnonia.mcms.ui.order.detail.UploadDataAct;

import java.util.HashMap;
import java.util.Map;

/**
 * 资料上传 - 基本信息
 */

public class BaseInfoFrag extends BaseFragment {
    @BindView(R.id.et_merchant_name)
    EditText etMerchantName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.btn_next)
    Button btnNext;
    Unbinder unbinder;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_return_order_baseinfo;
    }

    @Override
    public void initView() {
    }

    private void initData(Map<String, String> maps) {

    }

    /**
     * On the first step, back closes the whole upload screen rather than popping this fragment.
     */
    @Override
    public void onBackPressed() {
        getActivity().finish();
        super.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Returns the text as typed, without trimming, so input made only of spaces passes the empty
     * checks.
     */
    private String getEdtVaule(EditText mEdt) {
        return mEdt.getText().toString();
    }

    /**
     * Checks run in order and stop at the first failure, which focuses that field and shows a
     * toast. The order is name, phone present, phone exactly 11 characters (only the length is
     * checked, so "1234567890a" passes), then address.
     */
    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        if (TextUtils.isEmpty(getEdtVaule(etMerchantName))) {
            etMerchantName.requestFocus();
            LogUtil.showToast(getActivity(), "请输入商户名称");
            return;
        }

        String contactPhone = getEdtVaule(etPhone);
        if (TextUtils.isEmpty(contactPhone)) {
            etPhone.requestFocus();
            LogUtil.showToast(getActivity(), "请输入联系方式");
            return;
        }

        if (contactPhone.length() != 11) {
            etPhone.requestFocus();
            // Places the cursor after the last character, so the user can correct the number at
            // once.
            etPhone.setSelection(contactPhone.length());
            LogUtil.showToast(getActivity(), "联系方式不正确");
            return;
        }

        if (TextUtils.isEmpty(getEdtVaule(etAddress))) {
            etAddress.requestFocus();
            LogUtil.showToast(getActivity(), "请输入交易地址");
            return;
        }
        // Keys are the field names the proof-info step is expected to send. errLs takes the
        // activity's order id.
        Map<String, String> map = new HashMap<>();
        map.put("uploadName", getEdtVaule(etMerchantName));
        map.put("uploadContact", getEdtVaule(etPhone));
        map.put("uploadTranAddr", getEdtVaule(etAddress));
        map.put("errLs", ((UploadDataAct) getActivity()).id);
        map.put("merchId", ((UploadDataAct) getActivity()).merchId);

        ((UploadDataAct) getActivity()).baseInfoMap.setMap(map);
        ((UploadDataAct) getActivity()).changeFragmentPosition(UploadDataAct.MerchantEnum.PROOF_INFO, null);
    }
}
