/*
 * Gives NameListAdapter each city's name, and the base class handles counting, inflating and
 * reusing every row view.
 */
package com.ralnonia.mcms.ui.more.activity.bank.adapter;

import android.content.Context;

import com.ralnonia.mcms.entity.BankCityBean;

import java.util.List;

/**
 * 开户城市选择弹框的列表，每行显示城市名称。
 */
public class BankCityAdapter extends NameListAdapter<BankCityBean.BankCity> {

    public BankCityAdapter(List<BankCityBean.BankCity> list, Context context, int layoutId) {
        super(list, context, layoutId);
    }

    @Override
    String getName(BankCityBean.BankCity item) {
        // Called by NameListAdapter.getView for each row it binds.
        return item.getName();
    }
}
