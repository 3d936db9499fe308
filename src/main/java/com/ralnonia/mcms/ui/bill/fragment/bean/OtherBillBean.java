/*
 * Holds one page of non-POS bill data: a total string and a list of ListBean rows. Each row can be
 * passed between screens as a Parcelable. Every field is a String and is stored as given, with no
 * parsing or checks here. writeToParcel and the Parcel constructor handle the thirteen row fields
 * in the same fixed order. Android uses CREATOR to rebuild a row, which happens when
 * OtherDetailAct reads its "other" extra.
 */
package com.ralnonia.mcms.ui.bill.fragment.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The outer object does not implement Parcelable. Only single ListBean rows can go into an Intent.
 */
public class OtherBillBean {

    /**
     * Kept as a plain string; nothing here reads it as a number.
     */
    private String total;
    /**
     * Stays null until setList is called. getList returns the same list that was set.
     */
    private List<ListBean> list;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One bill row. OtherDetailAct expects the formats of some of its fields, as noted below.
     */
    public static class ListBean implements Parcelable {

        private String merInId;
        private String posMerId;
        private String onlMerId;
        private String billType;
        private String orderId;
        private String createTm;
        /**
         * OtherDetailAct reads this as yyyyMMddHHmmss, for example "20161123112000".
         */
        private String payTm;
        /**
         * OtherDetailAct parses this with Double.parseDouble, so it must be empty, null or a
         * number.
         */
        private String billAmt;
        private String billStatus;
        /**
         * OtherDetailAct reads this as yyyyMMdd, for example "20161124".
         */
        private String settleDate;
        private String wxRate;
        private String billFee;
        private String billNet;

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

        public String getBillType() {
            return billType;
        }

        public void setBillType(String billType) {
            this.billType = billType;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getCreateTm() {
            return createTm;
        }

        public void setCreateTm(String createTm) {
            this.createTm = createTm;
        }

        public String getPayTm() {
            return payTm;
        }

        public void setPayTm(String payTm) {
            this.payTm = payTm;
        }

        public String getBillAmt() {
            return billAmt;
        }

        public void setBillAmt(String billAmt) {
            this.billAmt = billAmt;
        }

        public String getBillStatus() {
            return billStatus;
        }

        public void setBillStatus(String billStatus) {
            this.billStatus = billStatus;
        }

        public String getSettleDate() {
            return settleDate;
        }

        public void setSettleDate(String settleDate) {
            this.settleDate = settleDate;
        }

        public String getWxRate() {
            return wxRate;
        }

        public void setWxRate(String wxRate) {
            this.wxRate = wxRate;
        }

        public String getBillFee() {
            return billFee;
        }

        public void setBillFee(String billFee) {
            this.billFee = billFee;
        }

        public String getBillNet() {
            return billNet;
        }

        public void setBillNet(String billNet) {
            this.billNet = billNet;
        }

        /**
         * Zero means the parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.merInId);
            dest.writeString(this.posMerId);
            dest.writeString(this.onlMerId);
            dest.writeString(this.billType);
            dest.writeString(this.orderId);
            dest.writeString(this.createTm);
            dest.writeString(this.payTm);
            dest.writeString(this.billAmt);
            dest.writeString(this.billStatus);
            dest.writeString(this.settleDate);
            dest.writeString(this.wxRate);
            dest.writeString(this.billFee);
            dest.writeString(this.billNet);
        }

        /**
         * Reads the fields in the same order writeToParcel wrote them. It is only used through
         * CREATOR.
         */
        protected ListBean(Parcel in) {
            this.merInId = in.readString();
            this.posMerId = in.readString();
            this.onlMerId = in.readString();
            this.billType = in.readString();
            this.orderId = in.readString();
            this.createTm = in.readString();
            this.payTm = in.readString();
            this.billAmt = in.readString();
            this.billStatus = in.readString();
            this.settleDate = in.readString();
            this.wxRate = in.readString();
            this.billFee = in.readString();
            this.billNet = in.readString();
        }

        /**
         * Android finds this by the exact name CREATOR when it rebuilds a row, for example in
         * getParcelableExtra, so it must stay public static final under that name.
         */
        public static final Parcelable.Creator<ListBean> CREATOR = new Parcelable.Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                // Android uses this when a parcel holds an array of rows. The new slots start out
                // null.
                return new ListBean[size];
            }
        };
    }
}
