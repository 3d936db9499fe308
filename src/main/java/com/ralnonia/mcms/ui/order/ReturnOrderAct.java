/*
 * Shows a paged list of return orders that grows as the user pulls up to load more. net() asks the
 * presenter for the current page, and the answer comes back through getListSuccess, which appends
 * rows to list and updates totalPageNum, or through getListFailed, which steps page back. page,
 * totalPageNum and list are shared by the load-more listener, the restart handler and these
 * callbacks. Row taps go through the adapter: the upload area opens UploadDataAct unless the
 * status forbids it, and the status area shows the rejection reason.
 */
package com.ralnonia.mcms.ui.order;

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
import com.ralnonia.mcms.entity.ReturnOrderBean;
import com.ralnonia.mcms.ui.order.adapter.ReturnOrderAdapter;
import com.ralnonia.mcms.ui.order.detail.UploadDataAct;

import java.util.ArrayList;
import java.util.List;

public class ReturnOrderAct extends BaseActivity<ReturnOrderPresenter, ReturnOrderModel> implements ReturnOrderContract.View {

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_not_data)
    TextView tv_not_data;
    /**
     * Backing rows handed to the adapter; getListSuccess appends each fetched page here and then
     * notifies the adapter.
     */
    List<ReturnOrderBean.ListBean> list = new ArrayList<>();
    /**
     * 1-based page number sent with each request; raised by load-more, reset to 1 on restart, and
     * stepped back after a failure.
     */
    private int page = 1;
    /**
     * Page size sent to the server, and the divisor used to derive totalPageNum.
     */
    private int rows = 10;
    private ReturnOrderAdapter adapter;
    /**
     * Stays 0 until a non-empty page arrives, so a load-more before then finds page 2 above it and
     * sends no request.
     */
    private int totalPageNum;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_return_order;
    }

    @Override
    public void initView() {
        setTitleLayout("调退单处理", true, false);
        RecyclerViewHelper.init().setRVLinearLayout(mBaseContext, mRecyclerView, refreshLayout);
        initList();
        net();
    }

    public void initList() {
        // Pull-down refresh is switched off, so new pages come only from load-more at the bottom.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                net();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // page is raised before the check: with 25 rows in total, totalPageNum is 3, so a
                // pull while on page 3 makes page 4, sends nothing, ends the spinner and shows the
                // no-more toast.
                page += 1;
                if (page <= totalPageNum) {
                    net();
                } else {
                    refreshLayout.finishLoadmore();
                    LogUtil.showToast(ReturnOrderAct.this, "没有更多了");
                }
            }
        });
        adapter = new ReturnOrderAdapter(list, this, R.layout.return_order_list_item);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        adapter.setUploadOnItemClickListener(new OnListItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                ReturnOrderBean.ListBean item_bean = (ReturnOrderBean.ListBean) data;
                String oper_status = item_bean.getOperStatus();
                // Statuses "1" and "2" block the upload; the toast joins the type name and the
                // status name into its message.
                if(oper_status.equals("2")|| oper_status.equals("1")){
                    String errTypeName = item_bean.getErrTypeName();
                    String msg = "当前"+errTypeName+item_bean.getOperStatusName()+",不能操作";
                    LogUtil.showToast(ReturnOrderAct.this, msg);
                }else{
                    // Other statuses open the upload screen with getErrLs() under the key "id",
                    // plus the merchant id and error type.
                    Intent intent = new Intent(ReturnOrderAct.this,UploadDataAct.class);
                    intent.putExtra("id", item_bean.getErrLs());
                    intent.putExtra("merchId", item_bean.getMerchId());
                    intent.putExtra("errType", item_bean.getErrType());
                    startActivity(intent);
                }
            }
        });

        adapter.setItemReasonClickListener(new OnListItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                ReturnOrderBean.ListBean item_bean = (ReturnOrderBean.ListBean) data;
                // Shows the order's OperMemo as the message, with a single confirm label and an
                // empty second label; both click handlers only dismiss the dialog.
                CommonDialog.showSimpleDialog(ReturnOrderAct.this, "驳回原因", item_bean.getOperMemo(),
                        "确认", "", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, true);
            }
        });
        adapter.setOnItemClickListener((view, position, data) -> {
        });
    }

    /**
     * Back from the upload: the list is loaded again from the first page, so a moved status shows.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        page = 1;
        adapter.clear();
        net();
    }

    /**
     * Sends the current page and rows as strings; the answer arrives later in getListSuccess or
     * getListFailed.
     */
    private void net() {
        mPresenter.list(String.valueOf(page), String.valueOf(rows));
    }

    @Override
    public void getListSuccess(ReturnOrderBean bean) {
        // A null or empty page leaves list and totalPageNum unchanged, ends the load-more spinner,
        // and shows the no-data label only when the list has no rows.
        if (bean == null || bean.getList() == null || bean.getList().size() == 0) {
            if (list.isEmpty()) {
                tv_not_data.setVisibility(View.VISIBLE);
            }
            refreshLayout.finishLoadmore();
        } else {
            tv_not_data.setVisibility(View.GONE);
            // Ceiling division turns the row total into pages: 25 rows give (25 + 9) / 10 = 3, and
            // 20 rows give 29 / 10 = 2.
            totalPageNum = (bean.getTotal() + rows - 1) / rows;
            // Rows are appended, not replaced, so each loaded page extends the list shown so far.
            list.addAll(bean.getList());
            adapter.notifyDataSetChanged();
            refreshLayout.finishLoadmore();
        }
    }

    /**
     * A failed request ends the load-more spinner and steps the page back, so the next pull asks
     * for the same page again.
     */
    @Override
    public void getListFailed() {
        if (page > 1) {
            page -= 1;
        }
        refreshLayout.finishLoadmore();
    }

    @Override
    public void getSuccess(ReturnOrderBean bean) {

    }
}
