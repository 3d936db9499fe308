/*
 * One page of a merchant's terminals. total counts them across pages, so it can be compared with
 * the rows loaded to tell whether more remain. Each terminal carries the current industry code and
 * the restore flag used for industry changes.
 */
package com.ralnonia.mcms.entity;

import java.util.List;

/**
 * 商户终端列表的一页：终端总数和本页的终端。
 */
public class TermsBean {
    /**
     * 终端总数
     */
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 一个终端。
     */
    public static class ListBean {
        /**
         * 终端号
         */
        private String termId;
        /**
         * 终端当前行业代码
         */
        private String currentMcc;
        /**
         * 是否已还原过原行业，"0" 没有，"1" 有
         */
        private String isRestore;

        public String getTermId() {
            return termId;
        }

        public String getCurrentMcc() {
            return currentMcc;
        }

        public String getIsRestore() {
            return isRestore;
        }
    }
}
