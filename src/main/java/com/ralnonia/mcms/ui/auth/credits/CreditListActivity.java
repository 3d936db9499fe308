/*
 * Shows the user's credit card verification records in a list, with a header button that opens the
 * screen for adding a card. Each time the screen resumes, it sends the stored merchant code and
 * login name to the presenter. The result comes back through queryCredAuthSuccess, which refills
 * the list the adapter reads. tv_not_data is made visible when the response holds no records.
 */
package com.ralnonia.mcms.ui.auth.credits;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ralnonia.common.quickadapter.inter.RecyclerViewHelper;
import com.ralnonia.common.utils.PreferenceUtil;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.base.BaseActivity;
import com.ralnonia.mcms.entity.CreditBean;
import com.ralnonia.mcms.ui.auth.AuthCreditActivity;
import com.ralnonia.mcms.ui.auth.credits.adapter.CreditListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class CreditListActivity extends BaseActivity<CreditListPresenter, CreditListModel> implements CreditListContract.View {


    @Override
    public int getLayoutId() {
        return R.layout.activity_credit_list;
    }
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * The adapter holds this same list instance, so queryCredAuthSuccess must change it in place rather than
     * replace it.
     */
    private ArrayList<CreditBean.ListBean> list = new ArrayList<>();
    private CreditListAdapter creditListAdapter;
    @Override
    public void initView() {
        setTitleLayout("信用卡认证", true, false);
        // The right-hand button opens AuthCreditActivity; the query runs in onResume, so returning
        // from that screen reloads the list.
        setRightBtn(R.drawable.icon_add);
        rightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreditListActivity.this, AuthCreditActivity.class);
                startActivity(intent);
            }
        });
        RecyclerViewHelper.init().setRVLinearLayout(this, recyclerview);
        // The adapter is built over the list field itself, with the row layout passed as its
        // layout id.
        creditListAdapter = new CreditListAdapter(list, this, R.layout.activity_credit_list_item);
        recyclerview.setAdapter(creditListAdapter);
        // The list is still empty here, so rows appear only after the first query from onResume
        // succeeds.
        creditListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not just the first. Preferences that were never stored are
        // sent as empty strings rather than left out of the map.
        HashMap<String, String> params = new HashMap<>();
        params.put("merInId", PreferenceUtil.getInstance(this).getString("merchCode",""));
        params.put("loginName",  PreferenceUtil.getInstance(this).getString("loginname",""));
        mPresenter.queryCredAuth(params);
    }

    @Override
    public void queryCredAuthSuccess(CreditBean bean) {
        // The list is cleared first, so a null bean also empties the screen; tv_not_data then
        // keeps whatever visibility it had before.
        list.clear();
        if (bean != null) {
            // A null list and an empty list are handled alike, and both show the no-data text.
            if (bean.getList() != null && bean.getList().size() > 0) {
                list.addAll(bean.getList());
                tv_not_data.setVisibility(View.GONE);
            } else {
                tv_not_data.setVisibility(View.VISIBLE);
            }
        }
        creditListAdapter.notifyDataSetChanged();
    }
    @BindView(R.id.tv_not_data)
    TextView tv_not_data;
}
