/*
 * Wraps merchBase, the merchant's single base record, which serves both the shop profile and the
 * settlement account. All fields are text. Two codes drive behaviour: one decides whether the
 * merchant is closed and one whether settlement details may change. The rest are display labels.
 * The account's location and banks arrive as names only, so changing the settlement card means
 * choosing them again through the bank and location list models.
 */
package com.ralnonia.mcms.entity;

/**
 * 商户信息：包着 merchBase 对象，商铺信息页与修改银行卡页都读它。
 */
public class ShopInfoBean {

    /**
     * Null when the response lacks the object, and every caller reads fields through it, so check
     * it first.
     */
    private MerchBaseBean merchBase;

    public MerchBaseBean getMerchBase() {
        return merchBase;
    }

    /**
     * 商户基本信息与结算信息。
     */
    public static class MerchBaseBean {
        /**
         * POS商户号
         */
        private String merId;
        /**
         * 线上商户号
         */
        private String onlMerId;
        /**
         * 商户名称
         */
        private String merName;
        /**
         * 商户简称
         */
        private String merNameAbbr;
        /**
         * 所在省
         */
        private String provinceName;
        /**
         * 所在市
         */
        private String cityName;
        /**
         * 所在区县
         */
        private String cityAreaName;
        /**
         * 商户性质
         */
        private String merPropName;
        /**
         * 联系人
         */
        private String contactPerson;
        /**
         * 联系电话
         */
        private String contactPhone;
        /**
         * 注册地址
         */
        private String regAddr;
        /**
         * 经营范围
         */
        private String manaScop;
        /**
         * 企业网址
         */
        private String epsLink;
        /**
         * 备注
         */
        private String remark;
        /**
         * 商户状态，"03" 为已注销
         */
        private String merStatus;
        /**
         * 流程状态，"0" 时结算信息可修改
         */
        private String flowStatus;
        /**
         * 结算账户名
         */
        private String bankCardName;
        /**
         * 结算卡号
         */
        private String bankCard;
        /**
         * 开户省
         */
        private String bankProvinceName;
        /**
         * 开户市
         */
        private String bankCityName;
        /**
         * 开户区县
         */
        private String bankCityAreaName;
        /**
         * 开户总行
         */
        private String headBankNoName;
        /**
         * 开户支行
         */
        private String openBankChildName;
        /**
         * 结算人证件类型
         */
        private String settleCredTypeName;
        /**
         * 结算人证件号
         */
        private String settleCredNo;

        /**
         * Separate from getOnlMerId(); this model never derives one id from the other.
         */
        public String getMerId() {
            return merId;
        }

        public String getOnlMerId() {
            return onlMerId;
        }

        public String getMerName() {
            return merName;
        }

        public String getMerNameAbbr() {
            return merNameAbbr;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCityAreaName() {
            return cityAreaName;
        }

        public String getMerPropName() {
            return merPropName;
        }

        public String getContactPerson() {
            return contactPerson;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public String getRegAddr() {
            return regAddr;
        }

        public String getManaScop() {
            return manaScop;
        }

        public String getEpsLink() {
            return epsLink;
        }

        public String getRemark() {
            return remark;
        }

        /**
         * Test it with "03".equals(getMerStatus()) so a missing status does not throw.
         */
        public String getMerStatus() {
            return merStatus;
        }

        /**
         * Same null-safe comparison applies: "0".equals(getFlowStatus()) allows edits, while null
         * or any other value blocks them.
         */
        public String getFlowStatus() {
            return flowStatus;
        }

        public String getBankCardName() {
            return bankCardName;
        }

        /**
         * The full card number as received; any masking for display has to be done by the caller.
         */
        public String getBankCard() {
            return bankCard;
        }

        public String getBankProvinceName() {
            return bankProvinceName;
        }

        public String getBankCityName() {
            return bankCityName;
        }

        public String getBankCityAreaName() {
            return bankCityAreaName;
        }

        /**
         * Head bank and branch come only as names, without the bankNo values that BankBean and
         * BankBranchBean supply.
         */
        public String getHeadBankNoName() {
            return headBankNoName;
        }

        public String getOpenBankChildName() {
            return openBankChildName;
        }

        public String getSettleCredTypeName() {
            return settleCredTypeName;
        }

        /**
         * Only the document number; its type comes separately as the name in settleCredTypeName.
         */
        public String getSettleCredNo() {
            return settleCredNo;
        }
    }
}
