/*
 * Screen that only inflates its layout and sets a titled bar with a back button; it reads no
 * extras and loads no data.
 */
package com.ralnonia.mcms.ui.limit.detail;

import com.ralnonia.mcms.R;
import com.ralnonia.mcms.base.BaseActivity;

public class LimitDetailAct extends BaseActivity{

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_limit_detail;
    }

    @Override
    public void initView() {
        setTitleLayout("提额申请详情", true, false);//显示标题，有返回键,无“保存”
    }
}
