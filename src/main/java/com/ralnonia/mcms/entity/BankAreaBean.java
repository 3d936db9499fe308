/*
 * Last step of the account-location cascade: the districts under one city, each a display name and
 * code. list has no initializer or setter, so expect null when nothing filled it.
 */
package com.ralnonia.mcms.entity;

import java.util.List;

/**
 * 开户地区县列表（某一城市下）。
 */
public class BankAreaBean {

    private List<BankArea> list;

    public List<BankArea> getList() {
        return list;
    }

    /**
     * 一个区县。
     */
    public static class BankArea {
        /**
         * 名称
         */
        private String name;
        /**
         * 区县代码
         */
        private String code;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }
}
