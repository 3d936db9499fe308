/*
 * Credit cards the merchant has already had verified, each with its bank, card number, status
 * label and icon. Because the icon path is relative, it has to be joined to a server base address
 * before loading. list stays null until filled.
 */
package com.ralnonia.mcms.entity;

import java.util.List;

/**
 * 信用卡认证记录查询结果：商户已认证的信用卡列表。
 */
public class CreditBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 一条信用卡认证记录。
     */
    public static class ListBean {
        /**
         * 银行名称
         */
        private String bankName;
        /**
         * 信用卡号
         */
        private String creditCardNo;
        /**
         * 认证状态名称
         */
        private String statusName;
        /**
         * 银行图标路径（相对服务器地址）
         */
        private String bankIcon;

        public String getBankName() {
            return bankName;
        }

        public String getCreditCardNo() {
            return creditCardNo;
        }

        public String getStatusName() {
            return statusName;
        }

        public String getBankIcon() {
            return bankIcon;
        }
    }
}
