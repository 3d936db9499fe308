/*
 * Wraps the merchant's POS service record. Its jjJyxe and djJyxe hold the current debit and credit
 * per-trade limits as text, next to the merchant's name and ids. Callers reach the limits through
 * getMerchServicePos(), which returns null if the response lacked that object, so check it before
 * reading.
 */
package com.ralnonia.mcms.entity;

/**
 * 商户交易额度信息：包着 merchServicePos 对象。
 */
public class LimitMerInfoBean {

    private MerchServicePosBean merchServicePos;

    public MerchServicePosBean getMerchServicePos() {
        return merchServicePos;
    }

    /**
     * 商户的 POS 服务信息与当前借记、贷记交易限额。
     */
    public static class MerchServicePosBean {
        /**
         * 借记卡交易限额
         */
        private String jjJyxe;
        /**
         * 贷记卡交易限额
         */
        private String djJyxe;
        /**
         * 商户名称
         */
        private String merName;
        /**
         * 商户号
         */
        private String merId;
        /**
         * 商户内部编号
         */
        private String merInId;

        public String getJjJyxe() {
            return jjJyxe;
        }

        public String getDjJyxe() {
            return djJyxe;
        }

        public String getMerName() {
            return merName;
        }

        public String getMerId() {
            return merId;
        }

        public String getMerInId() {
            return merInId;
        }
    }
}
