/*
 * Gives NameListAdapter each district's name, and the base class does all the counting, inflating
 * and view reuse.
 */
package com.ralnonia.mcms.ui.more.activity.bank.adapter;

import android.content.Context;

import com.ralnonia.mcms.entity.BankAreaBean;

import java.util.List;

/**
 * 开户区县选择弹框的列表，每行显示区县名称。
 */
public class BankAreaAdapter extends NameListAdapter<BankAreaBean.BankArea> {

    public BankAreaAdapter(List<BankAreaBean.BankArea> list, Context context, int layoutId) {
        super(list, context, layoutId);
    }

    @Override
    String getName(BankAreaBean.BankArea item) {
        // Called by NameListAdapter.getView for each row it binds.
        return item.getName();
    }
}
