/*
 * Runs the data-upload screen for an order as two steps: a base-info form, then a proof-info form,
 * shown one at a time in the same container. initView reads the order id, merchId and errType from
 * the launching Intent and resets the saved image records. It then opens the base-info step.
 * Fragments reach back into this activity's public fields: BaseInfoFrag writes baseInfoMap and
 * then calls changeFragmentPosition to move on. The back key is always handed to whichever step
 * fragment was shown last.
 */
package com.ralnonia.mcms.ui.order.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;

import com.ralnonia.common.utils.PreferenceUtil;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.base.BaseActivity;
import com.ralnonia.mcms.base.BaseFragment;
import com.ralnonia.mcms.entity.SerializableMap;
import com.ralnonia.mcms.ui.order.fragment.baseInfo.BaseInfoFrag;
import com.ralnonia.mcms.ui.order.fragment.proofInfo.ProofInfoFrag;
import com.ralnonia.mcms.widget.LeadingDotsViews;

public class UploadDataAct extends BaseActivity {

    /**
     * Step indicator; changeFragmentPosition sets it to index 0 for base info and 1 for proof
     * info.
     */
    @BindView(R.id.ldv_content)
    LeadingDotsViews     ldvContent;

    /**
     * The step fragment shown last; onBackPressed delegates to it, so it is null until
     * changeFragmentPosition has run once.
     */
    BaseFragment baseFragment;
    /**
     * Overwritten in initView from the Intent extras "id", "merchId" and "errType", so each of
     * these fields is null when the matching extra is absent. BaseInfoFrag sends id to the server
     * as "errLs".
     */
    public String id = "";
    public String merchId = "";
    public String errType = "";
    /**
     * Form values collected by the step fragments; BaseInfoFrag replaces the whole map when its
     * Next button passes validation.
     */
    public SerializableMap baseInfoMap = new SerializableMap();
    public SerializableMap proofInfoMap = new SerializableMap();
    /**
     * Image-type suffixes; initView appends each one to "identity_img1" to build the preference
     * keys it resets.
     */
    final String CARD_FACE_TYPE = "card_face";
    final String CARD_CON_TYPE = "card_con";
    final String CARD_HAND_TYPE = "card_hand";
    final String SIGN_BILL_TYPE = "sign_bill";
    final String PAY_STATE="pay_statement";
    final String SITUATION="situation";
    final String IDENTITY_FACE = "identity_face";
    final String IDENTITY_CON = "identity_con";
    final String IDENTITY_HAND = "identity_hand";
    @Override
    public int getLayoutId() {
        return R.layout.activity_home_upload_data;
    }

    /**
     * The two steps; name() is also used as the fragment tag and the back-stack entry name.
     */
    public enum MerchantEnum {
        BASE_INFO,
        PROOF_INFO
    }

    @Override
    public void initView() {
        // This title is replaced straight away by changeFragmentPosition(BASE_INFO), which sets
        // the base-info string resource as the title.
        setTitleLayout("资料上传", true, false);

        id = getIntent().getStringExtra("id");
        errType = getIntent().getStringExtra("errType");
        merchId = getIntent().getStringExtra("merchId");

        // Shows the first step before the image records are reset, so the fragment must not read
        // those keys during this transaction.
        changeFragmentPosition(MerchantEnum.BASE_INFO, null);

        // 清空已保存的各类图片记录
        PreferenceUtil.getInstance(this).saveString("identity_img1" + IDENTITY_FACE,"");
        PreferenceUtil.getInstance(this).saveString("identity_img1" + IDENTITY_CON,"");
        PreferenceUtil.getInstance(this).saveString("identity_img1" + IDENTITY_HAND,"");


        PreferenceUtil.getInstance(this).saveString("identity_img1" + SIGN_BILL_TYPE,"");
        PreferenceUtil.getInstance(this).saveString("identity_img1" + PAY_STATE,"");
        PreferenceUtil.getInstance(this).saveString("identity_img1" + SITUATION,"");
        PreferenceUtil.getInstance(this).saveString("identity_img1" + CARD_FACE_TYPE, "");
        PreferenceUtil.getInstance(this).saveString("identity_img1" + CARD_CON_TYPE, "");
        PreferenceUtil.getInstance(this).saveString("identity_img1" + CARD_HAND_TYPE, "");


    }

    /**
     * 切换到指定步骤的页面
     */
    public void changeFragmentPosition(MerchantEnum merchant, Bundle bundle) {
        // Looks for an existing fragment under the step's tag and reuses it if found, otherwise
        // creates one. It then replaces the container and records a back-stack entry every time.
        // For example, going from base info to proof info leaves two entries, tagged BASE_INFO and
        // PROOF_INFO.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(merchant.name());
        if (merchant == MerchantEnum.BASE_INFO) {
            if (fragment == null) {
                fragment = new BaseInfoFrag();
            }
            ldvContent.change(0);
            setTitleLayout(getResources().getString(R.string.return_order_base_info), true, false);
        } else if (merchant == MerchantEnum.PROOF_INFO) {
            if (fragment == null) {
                fragment = new ProofInfoFrag();
            }
            ldvContent.change(1);
            // The second argument is false here but true for the base-info step.
            setTitleLayout(getResources().getString(R.string.return_order_proof_info), false, false);

        }
        // fragment is null only when merchant is neither enum value, and then the container is
        // left unchanged.
        if (fragment != null) {
            fragmentTransaction.replace(R.id.c_fl_base_info, fragment, merchant.name());
            fragmentTransaction.addToBackStack(merchant.name());
            fragmentTransaction.commit();
        }
        // Updated even when no transaction ran, so onBackPressed always targets the step requested
        // last.
        baseFragment = (BaseFragment) fragment;
    }

    /**
     * super.onBackPressed is not called, so popping the fragment back stack or finishing is up to
     * the current fragment. BaseInfoFrag, for example, finishes the activity.
     */
    @Override
    public void onBackPressed() {
        baseFragment.onBackPressed();
    }

}
