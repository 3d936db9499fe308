/*
 * One page of dispute records: retrieval requests and first and second chargebacks. total counts
 * every record across pages. Each ListBean pairs the error record and its handling state with the
 * original trade's card, time, amount and reference number. Every code and flag is text, so
 * callers match with string equality.
 */
package com.ralnonia.mcms.entity;

import java.util.List;

/**
 * 调退单列表的一页：记录总数和本页的调退单。
 */
public class ReturnOrderBean {

    /**
     * 记录总条数
     */
    private int total;
    /**
     * Only the current page's rows; comparing their accumulated count with total decides whether
     * to request another page.
     */
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 一条调退单。
     */
    public static class ListBean {
        /**
         * 差错流水号
         */
        private String errLs;
        /**
         * 商户号
         */
        private String merchId;
        /**
         * 差错类型，如 E04 调单、E23 一次退单、E25 二次退单
         */
        private String errType;
        /**
         * 差错类型名称（流程名称）
         */
        private String errTypeName;
        /**
         * 处理状态，"3" 为驳回
         */
        private String operStatus;
        /**
         * 处理状态名称
         */
        private String operStatusName;
        /**
         * 处理意见（驳回原因）
         */
        private String operMemo;
        /**
         * 截止日期，yyyyMMdd
         */
        private String endDate;
        /**
         * 检索参考号
         */
        private String hostLs;
        /**
         * 交易卡号
         */
        private String cardNo;
        /**
         * 交易时间
         */
        private String tranTime;
        /**
         * 交易金额
         */
        private String tranAmt;
        /**
         * 是否到期，"1" 为是（标红显示）
         */
        private String isEnd;

        public String getErrLs() {
            return errLs;
        }

        public String getMerchId() {
            return merchId;
        }

        /**
         * Choose the handling flow by this code; errTypeName is only the label shown for it.
         */
        public String getErrType() {
            return errType;
        }

        public String getErrTypeName() {
            return errTypeName;
        }

        /**
         * Test it with "3".equals(...) so a null status does not throw. When it is "3", operMemo
         * holds the text to show.
         */
        public String getOperStatus() {
            return operStatus;
        }

        public String getOperStatusName() {
            return operStatusName;
        }

        public String getOperMemo() {
            return operMemo;
        }

        /**
         * Eight-digit text. Compared as strings these dates sort in calendar order, but date
         * arithmetic needs parsing with the yyyyMMdd pattern.
         */
        public String getEndDate() {
            return endDate;
        }

        public String getHostLs() {
            return hostLs;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getTranTime() {
            return tranTime;
        }

        public String getTranAmt() {
            return tranAmt;
        }

        /**
         * Text flag: "1".equals(getIsEnd()) selects the red display, and null or any other value
         * leaves the row normal.
         */
        public String getIsEnd() {
            return isEnd;
        }
    }
}
