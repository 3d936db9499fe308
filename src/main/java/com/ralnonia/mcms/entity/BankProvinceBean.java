/*
 * First step of the account-location cascade: the provinces. Each is a name plus a code that leads
 * to the cities returned as BankCityBean.
 */
package com.ralnonia.mcms.entity;

import java.util.List;

/**
 * 开户地省份列表。
 */
public class BankProvinceBean {

    private List<BankProvince> list;

    public List<BankProvince> getList() {
        return list;
    }

    /**
     * 一个省份。
     */
    public static class BankProvince {
        /**
         * 名称
         */
        private String name;
        /**
         * 省份代码，查询城市时使用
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
