/*
 * Pages through limit applications. initView sets up the recycler and the refresh layout, builds
 * the adapter over the shared list, then requests page 1 through the presenter. Replies arrive in
 * getListSuccess, which appends rows and recomputes the page count, or in getListFailed, which
 * steps the page back. Load-more increments page and sends a request only while page does not
 * exceed totalPageNum. Tapping a rejected row's status shows its audit remark in a dialog, and
 * tapping any row opens the detail screen.
 */
package com.ralnonia.mcms.ui.limit.list;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ralnonia.common.quickadapter.inter.RecyclerViewHelper;
import com.ralnonia.common.utils.LogUtil;
import com.ralnonia.common.view.OnListItemClickListener;
import com.ralnonia.common.widget.CommonDialog;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.base.BaseActivity;
import com.ralnonia.mcms.entity.LimitBean;
import com.ralnonia.mcms.ui.limit.adapter.AddLimitListAdapter;
import com.ralnonia.mcms.ui.limit.detail.LimitDetailAct;

import java.util.ArrayList;
import java.util.List;

public class AddLimitListAct extends BaseActivity<AddLimitListPresenter, AddLimitListModel> implements AddLimitListContract.View {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.tv_not_data)
    TextView tv_not_data;//没有数据

    //提额列表
    List<LimitBean.ListBean> list = new ArrayList<>();
    private AddLimitListAdapter adapter;

    //分页
    private int page = 1;//第一页
    private int rows = 10;//每页的条数
    /**
     * Stays 0 until a non-empty page arrives, so a load-more before that fails the page check and
     * only shows the no-more toast.
     */
    private int totalPageNum;//总页数

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_add_limit_list;
    }

    @Override
    public void initView() {
        setTitleLayout("提额申请列表", true, false);//显示标题，有返回键,无“保存”

        RecyclerViewHelper.init().setRVLinearLayout(mBaseContext, mRecyclerView, refreshLayout);

        //初始化界面
        initList();

        //加载网络数据
        net();
    }

    /**
     * 初始化
     */
    public void initList() {

        // Pull-to-refresh is turned off, so only load-more at the bottom drives paging and
        // onRefresh is not reached by the user.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {//刷新
                page=1;
                net();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {//加载
                // page is advanced before the check. For example, with totalPageNum 3 and page 3,
                // it becomes 4, no request is sent and the footer is closed.
                page++;
                if(page<=totalPageNum){
                    net();
                }else{
                    // finishLoadmore is needed on every path, including this one, or the load-more
                    // footer keeps spinning.
                    refreshLayout.finishLoadmore();
                    LogUtil.showToast(AddLimitListAct.this, "没有更多了");
                }
            }

        });

        adapter = new AddLimitListAdapter(list, this, R.layout.add_limit_list_item);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        adapter.setOnReasonClickListener(new OnListItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {//点击原因
                // The adapter passes the bound ListBean as data, so the cast holds. The audit
                // remark becomes the dialog body, and both buttons only dismiss.
                LimitBean.ListBean item = (LimitBean.ListBean) data;
                CommonDialog.showSimpleDialog(AddLimitListAct.this, "驳回原因", item.getAuditRemark(), "确认", "取消", new DialogInterface.OnClickListener() {//确定
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }, new DialogInterface.OnClickListener() {//取消
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }, true);
            }
        });

        // Starts the detail screen without putting the tapped item in the intent.
        adapter.setOnItemClickListener((view, position, data) -> {
            startActivity(new Intent(AddLimitListAct.this, LimitDetailAct.class));
        });

    }

    private void net() {
        // Sends the current page and page size as strings; the result comes back through
        // getListSuccess or getListFailed.
        mPresenter.list(String.valueOf(page),String.valueOf(rows));
    }

    @Override
    public void getListSuccess(LimitBean bean) {
        if(bean !=null && bean.getList()!=null && bean.getList().size()!=0){
            tv_not_data.setVisibility(View.GONE);
            //计算总页数
            totalPageNum  = (bean.getTotal()+rows-1)/rows;
            list.addAll(bean.getList());
            adapter.notifyDataSetChanged();
            refreshLayout.finishLoadmore();
        }else{
            // An empty reply shows the no-data label only when nothing is loaded yet, so rows from
            // earlier pages stay visible.
            if(list.isEmpty()){
                tv_not_data.setVisibility(View.VISIBLE);
            }
            refreshLayout.finishLoadmore();
        }
    }

    @Override
    public void getListFailed() {
        //失败的页下次重新加载
        if(page>1){
            // Undoes the increment made in onLoadMore so the next load-more asks for the same page
            // again; page never drops below 1.
            page--;
        }
        refreshLayout.finishLoadmore();
    }

}
