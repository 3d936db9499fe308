/*
 * Trades of custom terminals grouped by device. The outer list holds one ListBean per machine SN,
 * and each ListBean has its own tranList of TranBean entries. Times and amounts stay text, so
 * summing a machine's trades means parsing each tranAmt first.
 */
package com.ralnonia.mcms.entity;

import java.util.List;

/**
 * 定制机交易流水：按机具分组，每组是该机具的交易记录。
 */
public class CustMachineTranBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 一台机具及其交易。
     */
    public static class ListBean {
        /**
         * 机具 SN 号
         */
        private String machineSn;
        private List<TranBean> tranList;

        public String getMachineSn() {
            return machineSn;
        }

        public List<TranBean> getTranList() {
            return tranList;
        }
    }

    /**
     * 一笔交易。
     */
    public static class TranBean {
        /**
         * 交易时间
         */
        private String tranTime;
        /**
         * 交易金额（元）
         */
        private String tranAmt;

        public String getTranTime() {
            return tranTime;
        }

        public String getTranAmt() {
            return tranAmt;
        }
    }
}
