/*
 * Holds one page of POS trades as received from the server: the day's count as text and a list of
 * trades, with every trade field kept as a string. Nothing in these classes assigns the fields, so
 * they stay null unless filled from outside, and callers of the getters should allow for null.
 * ListBean can travel inside an Intent because it implements Parcelable. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, or values land in the wrong fields
 * when the trade is rebuilt.
 */
package com.ralnonia.mcms.ui.trade.fragment.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of POS trades for a day: total is the number of trades of the day, as text.
 */
public class PosTradeBean {

    /**
     * A string rather than a number, so any caller that needs arithmetic parses it and handles
     * non-numeric text itself.
     */
    private String total;
    /**
     * May be null as well as empty, so check it before iterating.
     */
    private List<ListBean> list;

    public String getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One POS trade.
     * Parcelable because the list hands it to PosDetailAct under "pos".
     */
    public static class ListBean implements Parcelable {

        /**
         * 终端号
         */
        private String termId;
        /**
         * 交易时间，yyyyMMddHHmmss
         */
        private String tranDate;
        /**
         * 交易类型
         */
        private String tranType;
        /**
         * 交易状态
         */
        private String tranStatus;
        /**
         * 交易金额（元）
         */
        private String tranAmt;
        /**
         * 卡类型
         */
        private String cardType;
        /**
         * 卡号
         */
        private String cardNo;
        /**
         * 参考号
         */
        private String referNo;
        /**
         * 批次号
         */
        private String chnBatchno;
        /**
         * 凭证号
         */
        private String voucherNo;
        /**
         * 授权码
         */
        private String authNo;

        public String getTermId() {
            return termId;
        }

        public String getTranDate() {
            return tranDate;
        }

        public String getTranType() {
            return tranType;
        }

        public String getTranStatus() {
            return tranStatus;
        }

        public String getTranAmt() {
            return tranAmt;
        }

        public String getCardType() {
            return cardType;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getReferNo() {
            return referNo;
        }

        public String getChnBatchno() {
            return chnBatchno;
        }

        public String getVoucherNo() {
            return voucherNo;
        }

        public String getAuthNo() {
            return authNo;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field is a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes all eleven fields in declaration order; writeString records a null so it
            // reads back as null rather than as an empty string.
            dest.writeString(this.termId);
            dest.writeString(this.tranDate);
            dest.writeString(this.tranType);
            dest.writeString(this.tranStatus);
            dest.writeString(this.tranAmt);
            dest.writeString(this.cardType);
            dest.writeString(this.cardNo);
            dest.writeString(this.referNo);
            dest.writeString(this.chnBatchno);
            dest.writeString(this.voucherNo);
            dest.writeString(this.authNo);
        }

        /**
         * Reads the fields in exactly the order writeToParcel wrote them, so a new field must be
         * added at the same position in both methods.
         */
        protected ListBean(Parcel in) {
            this.termId = in.readString();
            this.tranDate = in.readString();
            this.tranType = in.readString();
            this.tranStatus = in.readString();
            this.tranAmt = in.readString();
            this.cardType = in.readString();
            this.cardNo = in.readString();
            this.referNo = in.readString();
            this.chnBatchno = in.readString();
            this.voucherNo = in.readString();
            this.authNo = in.readString();
        }

        /**
         * Must be public, static and named CREATOR, because Android's Parcel machinery looks it up
         * by that name to rebuild a ListBean.
         */
        public static final Parcelable.Creator<ListBean> CREATOR = new Parcelable.Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                // Returns an array of nulls of the requested size, which Parcel uses when reading
                // typed arrays.
                return new ListBean[size];
            }
        };
    }
}
