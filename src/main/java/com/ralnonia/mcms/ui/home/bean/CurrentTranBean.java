/*
 * Holds one day's transaction summary for a merchant as a wrapper around a single nested
 * CurrentTran record, which HomePresenter unwraps before passing it to the view. The nested record
 * keeps merchant identifiers plus a count and an amount for each channel (pos, wx, zfb) and an
 * overall count and amount, all as plain strings with getters and setters.
 */
package com.ralnonia.mcms.ui.home.bean;

public class CurrentTranBean {
    
    /**
     * 当天数据
     */
    private CurrentTran currentTran;

    public CurrentTran getCurrentTran() {
        return currentTran;
    }

    public void setCurrentTran(CurrentTran currentTran) {
        this.currentTran = currentTran;
    }

    /**
     * Static, so its instances hold no reference to an outer CurrentTranBean.
     */
    public static class CurrentTran {
        /**
         * 珊瑚海ID
         */
        private String merInId;

        /**
         * POS商户号
         */
        private String posMerId;

        /**
         * 线上商户号
         */
        private String onlMerId;

        /**
         * pos交易笔数
         */
        private String posTotal;
        /**
         * pos交易金额
         */
        private String posTotalAmt;

        /**
         * 微信交易笔数
         */
        private String wxTotal;

        /**
         * 微信交易金额
         */
        private String wxTotalAmt;

        /**
         * 支付宝交易笔数
         */
        private String zfbTotal;

        /**
         * 支付宝交易金额
         */
        private String zfbTotalAmt;

        /**
         * 总交易笔数
         */
        private String total;

        /**
         * 总交易金额
         */
        private String totalAmt;

        public String getMerInId() {
            return merInId;
        }

        public void setMerInId(String merInId) {
            this.merInId = merInId;
        }

        public String getPosMerId() {
            return posMerId;
        }

        public void setPosMerId(String posMerId) {
            this.posMerId = posMerId;
        }

        public String getOnlMerId() {
            return onlMerId;
        }

        public void setOnlMerId(String onlMerId) {
            this.onlMerId = onlMerId;
        }

        /**
         * Counts come back exactly as stored; nothing here parses them, so a caller doing
         * arithmetic must convert the string and handle null or non-numeric text.
         */
        public String getPosTotal() {
            return posTotal;
        }

        public void setPosTotal(String posTotal) {
            this.posTotal = posTotal;
        }

        /**
         * Amounts are strings too, which keeps the decimal text as received with no float
         * rounding; any conversion is the caller's job.
         */
        public String getPosTotalAmt() {
            return posTotalAmt;
        }

        public void setPosTotalAmt(String posTotalAmt) {
            this.posTotalAmt = posTotalAmt;
        }

        public String getWxTotal() {
            return wxTotal;
        }

        public void setWxTotal(String wxTotal) {
            this.wxTotal = wxTotal;
        }

        public String getWxTotalAmt() {
            return wxTotalAmt;
        }

        public void setWxTotalAmt(String wxTotalAmt) {
            this.wxTotalAmt = wxTotalAmt;
        }

        public String getZfbTotal() {
            return zfbTotal;
        }

        public void setZfbTotal(String zfbTotal) {
            this.zfbTotal = zfbTotal;
        }

        public String getZfbTotalAmt() {
            return zfbTotalAmt;
        }

        public void setZfbTotalAmt(String zfbTotalAmt) {
            this.zfbTotalAmt = zfbTotalAmt;
        }

        /**
         * total and totalAmt are stored on their own; nothing here ties them to the per-channel
         * values or recomputes them when a channel setter changes.
         */
        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getTotalAmt() {
            return totalAmt;
        }

        public void setTotalAmt(String totalAmt) {
            this.totalAmt = totalAmt;
        }
    }
}
