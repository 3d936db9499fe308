/*
 * Shows the custom-machine transaction data for the logged-in user in an expandable list whose
 * groups all start open and cannot be collapsed. initView reads the saved login name and asks the
 * presenter to query. The presenter answers through queryCustMachineTranSuccess or
 * queryCustMachineTranFail, and only the success path with a non-empty list builds the adapter.
 */
package com.ralnonia.mcms.ui.more.activity.custom;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.ralnonia.common.utils.LogUtil;
import com.ralnonia.common.utils.PreferenceUtil;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.base.BaseActivity;
import com.ralnonia.mcms.entity.CustMachineTranBean;
import com.ralnonia.mcms.ui.more.activity.custom.adapter.IndicatorExpandableListAdapter;

import java.util.HashMap;

public class CustomMachineActivity extends BaseActivity<CustomMachinePresenter,CustomMachineModel> implements CustomMachineContract.View{


    @BindView(R.id.expandable_list)
    ExpandableListView expandableList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_machine;
    }


    @Override
    public void initView() {
        setTitleLayout("定制机交易",true,false);
        HashMap<String, String> map = new HashMap<>();
        // A missing login name is read as the empty string, and the query is still sent with it.
        String loginName = PreferenceUtil.getInstance(this).getString("loginname", "");
        map.put("loginName", loginName);
        mPresenter.queryCustMachineTran(map);
    }

    @Override
    public void queryCustMachineTranSuccess(CustMachineTranBean bean) {
        // A null bean, a null list or an empty list all lead to the no-data toast, so the adapter
        // is set only when at least one entry exists.
        if (bean!=null&&bean.getList()!=null&&bean.getList().size()>0) {
            IndicatorExpandableListAdapter adapter = new IndicatorExpandableListAdapter(bean);//创建适配器对象
            expandableList.setAdapter(adapter);          //设置适配器
            // Passing null hides the list's default group indicator.
            expandableList.setGroupIndicator(null);
            //展开数据
            for (int i = 0; i < bean.getList().size(); i++) {
                // Expands indices 0 to size-1, one per element of the bean's list; with three
                // entries, groups 0, 1 and 2 are expanded.
                expandableList.expandGroup(i);
            }
            //拦截分组的点击事件，分组不可折叠
            expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // Returning true consumes the click, so the list's default toggle never runs
                    // and the groups expanded above stay open.
                    return true;
                }
            });
        }else{
            LogUtil.showToast(this,"暂无数据");
        }
    }

    @Override
    public void queryCustMachineTranFail(String msg) {
        // The message in msg is not shown; the user always sees the same generic failure toast.
        LogUtil.showToast(this,"请求失败");
    }
}
