/*
 * Gives NameListAdapter each bank's name, and leaves counting, inflating and view reuse to the
 * base class.
 */
package com.ralnonia.mcms.ui.more.activity.bank.adapter;

import android.content.Context;

import com.ralnonia.mcms.entity.BankBean;

import java.util.List;

/**
 * 开户银行选择弹框的列表，每行显示银行名称。
 */
public class BankAdapter extends NameListAdapter<BankBean.Bank> {

    public BankAdapter(List<BankBean.Bank> list, Context context, int layoutId) {
        super(list, context, layoutId);
    }

    @Override
    String getName(BankBean.Bank item) {
        // Called by NameListAdapter.getView for every row it binds.
        return item.getName();
    }
}
