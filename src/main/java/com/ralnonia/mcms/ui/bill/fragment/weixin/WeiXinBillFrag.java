/*
 * Shows one date's bills page by page in a pull-to-refresh list and opens a detail screen when a
 * row is tapped. initList sets the date (today as yyyyMMdd if none is set), wires refresh and
 * load-more, binds list to OtherBillAdapter and requests the first page through WeixinPresenter.
 * Results come back to getOhterBillSuccess or getOtherBillFailed, which adjust page, totalPageNum
 * and list.
 */
package com.ralnonia.mcms.ui.bill.fragment.weixin;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ralnonia.common.quickadapter.inter.RecyclerViewHelper;
import com.ralnonia.common.utils.DateUtil;
import com.ralnonia.common.utils.LogUtil;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.base.BaseFragment;
import com.ralnonia.mcms.ui.bill.fragment.adapter.OtherBillAdapter;
import com.ralnonia.mcms.ui.bill.fragment.bean.OtherBillBean;
import com.ralnonia.mcms.ui.bill.fragment.detail.other.OtherDetailAct;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 账单 - 微信
 */

public class WeiXinBillFrag extends BaseFragment<WeixinPresenter, WeixinModel> implements WeixinContract.View {
	@BindView(R.id.recyclerview)
	RecyclerView mRecyclerView;
	@BindView(R.id.refreshLayout)
	TwinklingRefreshLayout refreshLayout;

	private OtherBillAdapter adapter;
	/**
	 * Edited in place by notifyDataSetChanged and never reassigned after it is handed to the
	 * adapter.
	 */
	private List<OtherBillBean.ListBean> list = new ArrayList<>();

	private String total;
	/**
	 * Stays 0 until the first success, so a load-more before then only shows the no-more toast.
	 */
	private int totalPageNum; // 总页数
	private int page = 1;
	private int rows = 10;
	private String date;


	@Override
	public int getLayoutRes() {
		return R.layout.weixin_trade_layout;
	}

	public static WeiXinBillFrag getInstance() {
		return new WeiXinBillFrag();
	}

	@Override
	public void initView() {
		RecyclerViewHelper.init()
				.setRVLinearLayout(mBaseContext, mRecyclerView, refreshLayout);
		initList();
	}

	/**
	 * Call before initView to affect the first query; later values apply on the next refresh or
	 * load-more, from page 1.
	 */
	public void setDate(String date) {
		this.date = date;
		page = 1;
	}

	public void initList() {
		// A null or empty date falls back to today, so every request from here on carries a date.
		if ((date == null) || (date.length() == 0)) {
			date = DateUtil.dateToString(new Date(), "yyyyMMdd");
		}
		refreshLayout.setEnableRefresh(true);
		refreshLayout.setEnableLoadmore(true);
		refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() { // 在这里使用自动加载效果
			@Override
			public void onRefresh(TwinklingRefreshLayout refreshLayout) {
				// A refresh restarts at page 1, so the success callback replaces the rows instead
				// of appending to them.
				page = 1;
				net(date);
			}

			@Override
			public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
				// Advances to the page about to be requested. With totalPageNum 3 and page 3, page
				// becomes 4 > 3, nothing is sent and page goes back to 3.
				page++;
				if (page <= totalPageNum) {
					net(date);
				} else {
					page--;
					refreshLayout.finishLoadmore();
					LogUtil.showToast(getActivity(), "没有更多了");
				}
			}
		});
		adapter = new OtherBillAdapter(list, getActivity(), R.layout.bill_list_item);
		mRecyclerView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		// 进入详情界面
		adapter.setOnItemClickListener((view, position, data) -> {
			Intent intent = new Intent(getActivity(), OtherDetailAct.class);
			intent.putExtra("type", "weixin");
			OtherBillBean.ListBean other = (OtherBillBean.ListBean) data;
			intent.putExtra("other", other);
			getActivity().startActivity(intent);
        });
		net(date);
	}

	public void net(String date_para) {
		// With no presenter the request is skipped and neither callback runs.
		if (mPresenter != null) {
			mPresenter.otherBillInfo(date_para, String.valueOf(page), String.valueOf(rows));
		}
	}

	/**
	 * The page count is a ceiling division: a total of "23" with rows 10 gives (23 + 9) / 10 = 3,
	 * "20" gives 2 and "0" gives 0. parseInt throws on a total that is not a decimal integer.
	 */
	@Override
	public void getOhterBillSuccess(OtherBillBean otherBillBean) {
		// 首先记录总条目数
		total = otherBillBean.getTotal();
		// 计算一下总的页数，这样可以进行停止加载
		totalPageNum = (Integer.parseInt(total) + rows - 1) / rows;
		// 填充数据
		List<OtherBillBean.ListBean> list_result = otherBillBean.getList();
		if (list_result != null) {
			// page is already the requested page here, because onLoadMore advanced it before
			// sending.
			if (page == 1) {
				notifyDataSetChanged(true, list_result);
			} else {
				notifyDataSetChanged(false, list_result);
			}
		} else {
			LogUtil.showToast(getActivity(), "无数据");
			// No list: a refresh shows no rows, and a load-more asks for the same page next time.
			notifyDataSetChanged(page == 1, new ArrayList<>());
			if (page > 1) {
				page--;
			}
		}
	}

	/**
	 * Replaces the rows on a refresh or appends them on a load-more, ends the matching indicator,
	 * then redraws; an empty list on a refresh clears the rows.
	 */
	public void notifyDataSetChanged(boolean isRefresh, List<OtherBillBean.ListBean> data) {
		if (isRefresh) {
			list.clear();
			list.addAll(data);
			refreshLayout.finishRefreshing();
		} else {
			list.addAll(data);
			refreshLayout.finishLoadmore();
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Ends the refresh or load-more; a failed load-more asks for the same page next time.
	 */
	@Override
	public void getOtherBillFailed(String tips) {
		if (page > 1) {
			page--;
		}
		// Both indicators are ended because the callback does not say which kind of request
		// failed.
		refreshLayout.finishRefreshing();
		refreshLayout.finishLoadmore();
	}
}
