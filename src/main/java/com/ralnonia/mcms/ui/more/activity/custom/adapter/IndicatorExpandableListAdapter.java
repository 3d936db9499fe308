/*
 * Reads the machine list straight from CustMachineTranBean and answers the expandable list from
 * it. Groups are indexes into that list, and children are indexes into each group's tranList.
 * Group and child views are inflated from fixed layouts, or reused when convertView is given. No
 * child can be selected.
 */
package com.ralnonia.mcms.ui.more.activity.custom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ralnonia.mcms.R;
import com.ralnonia.mcms.entity.CustMachineTranBean;

import java.util.List;

/**
 * 定制机交易的分组列表：每组是一台机具（显示 SN 号），组内每行是该机具的一笔交易。
 */
public class IndicatorExpandableListAdapter extends BaseExpandableListAdapter {
    private List<CustMachineTranBean.ListBean> groups;

    /**
     * Keeps the bean's list as given, so the bean must carry a non-null list or getGroupCount
     * throws.
     */
    public IndicatorExpandableListAdapter(CustMachineTranBean bean) {
        this.groups = bean.getList();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<CustMachineTranBean.TranBean> trans = groups.get(groupPosition).getTranList();
        // A group without a tranList counts as having no children. For example, three machines
        // with 2, null and 5 trades give child counts 2, 0 and 5.
        return trans == null ? 0 : trans.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The expandable list asks only for child positions below getChildrenCount, which is 0 for
        // a null tranList.
        return groups.get(groupPosition).getTranList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, which hasStableIds returning false allows.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_machine_group_item, parent, false);
        }
        TextView tvMachineSn = convertView.findViewById(R.id.tv_machine_sn);
        // The SN is shown with its label text prepended.
        tvMachineSn.setText("机具SN：" + groups.get(groupPosition).getMachineSn());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_machine_child_item, parent, false);
        }
        CustMachineTranBean.TranBean tran = groups.get(groupPosition).getTranList().get(childPosition);
        TextView tvTranTime = convertView.findViewById(R.id.tv_tran_time);
        TextView tvTranAmt = convertView.findViewById(R.id.tv_tran_amt);
        tvTranTime.setText(tran.getTranTime());
        // The amount is shown as received, with 元 appended and no formatting.
        tvTranAmt.setText(tran.getTranAmt() + "元");
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are display-only, so tapping a trade selects nothing.
        return false;
    }
}
