/*
 * Gives NameListAdapter each province's name, and the base class handles counting, inflating and
 * reusing every row view of the list.
 */
package com.ralnonia.mcms.ui.more.activity.bank.adapter;

import android.content.Context;

import com.ralnonia.mcms.entity.BankProvinceBean;

import java.util.List;

/**
 * 开户省份选择弹框的列表，每行显示省份名称。
 */
public class BankProvinceAdapter extends NameListAdapter<BankProvinceBean.BankProvince> {

    public BankProvinceAdapter(List<BankProvinceBean.BankProvince> list, Context context, int layoutId) {
        super(list, context, layoutId);
    }

    @Override
    String getName(BankProvinceBean.BankProvince item) {
        // Called by NameListAdapter.getView once for each row that it binds.
        return item.getName();
    }
}
