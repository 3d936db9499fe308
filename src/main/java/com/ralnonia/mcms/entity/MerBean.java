/*
 * Merchants linked to the current login. Unlike the other list models, this one reads its entries
 * from data instead of list. merInId identifies the link record while merCode is the merchant's
 * own number, so the two must not be swapped.
 */
package com.ralnonia.mcms.entity;

import java.util.List;

/**
 * 当前登录账号关联的商户列表。
 */
public class MerBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一个关联商户。
     */
    public static class DataBean {
        /**
         * 关联记录编号，切换和解绑商户时使用
         */
        private String merInId;
        /**
         * 商户编号
         */
        private String merCode;
        /**
         * 商户名称
         */
        private String merName;

        public String getMerInId() {
            return merInId;
        }

        public String getMerCode() {
            return merCode;
        }

        public String getMerName() {
            return merName;
        }
    }
}
