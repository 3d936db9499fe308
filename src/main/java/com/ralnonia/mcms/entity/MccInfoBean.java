/*
 * Industries a merchant may switch to. Each id is an industry code of the same kind as currentMcc
 * in TermsBean, and name is its label.
 */
package com.ralnonia.mcms.entity;

import java.util.List;

/**
 * 商户可变更的行业（MCC）列表。
 */
public class MccInfoBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 一个行业。
     */
    public static class ListBean {
        /**
         * 行业代码
         */
        private String id;
        /**
         * 行业名称
         */
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
