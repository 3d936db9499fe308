/*
 * Gives NameListAdapter each branch's name, and the base class does all counting, inflating and
 * view reuse for the branch search results.
 */
package com.ralnonia.mcms.ui.more.activity.bank.adapter;

import android.content.Context;

import com.ralnonia.mcms.entity.BankBranchBean;

import java.util.List;

/**
 * 开户支行查询弹框的列表，每行显示支行名称。
 */
public class BankBranchAdapter extends NameListAdapter<BankBranchBean.BankBranch> {

    public BankBranchAdapter(List<BankBranchBean.BankBranch> list, Context context, int layoutId) {
        super(list, context, layoutId);
    }

    @Override
    String getName(BankBranchBean.BankBranch item) {
        // Called by NameListAdapter.getView once for each row it binds.
        return item.getName();
    }
}
