/*
 * Middle step of the province, city, district cascade: the cities under one province. A chosen
 * city's code leads to the districts returned as BankAreaBean.
 */
package com.ralnonia.mcms.entity;

import java.util.List;

/**
 * 开户地城市列表（某一省份下）。
 */
public class BankCityBean {

    private List<BankCity> list;

    public List<BankCity> getList() {
        return list;
    }

    /**
     * 一个城市。
     */
    public static class BankCity {
        /**
         * 名称
         */
        private String name;
        /**
         * 城市代码，查询区县时使用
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
