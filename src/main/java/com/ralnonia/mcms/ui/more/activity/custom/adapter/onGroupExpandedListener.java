package com.ralnonia.mcms.ui.more.activity.custom.adapter;

/**
 * 分组展开的回调接口
 */
public interface onGroupExpandedListener {
    /**
     * 条目展开的条目位置
     *
     * @param groupPosition 展开的分组位置
     */
    public void onGroupExpanded(int groupPosition);
}
