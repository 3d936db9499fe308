/*
 * Holds a single tip string; check it for null and empty before showing.
 */
package com.ralnonia.mcms.entity;

/**
 * 行业变更页面的温馨提示语。
 */
public class MarkWordsBean {
    /**
     * 提示内容，为空时不显示
     */
    private String showMessage;

    public String getShowMessage() {
        return showMessage;
    }
}
