/*
 * A day's page of settled POS trades. Comparing total with the loaded rows needs Integer.parseInt,
 * which throws on null or non-digit text. Each ListBean holds one trade entirely as text and
 * implements Parcelable by hand. Its writeToParcel and Parcel constructor must stay in step field
 * for field.
 */
package com.ralnonia.mcms.ui.bill.fragment.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of POS settlement bills for a day: total is the number of bills of the day, as text.
 */
public class PosBillBean {

    private String total;
    private List<ListBean> list;

    /**
     * Parse before comparing with the loaded row count; as a string it cannot be compared
     * numerically.
     */
    public String getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One settled POS trade.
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
         * 清算日期，yyyyMMdd
         */
        private String settleDate;
        /**
         * 卡号
         */
        private String cardNo;
        /**
         * 卡类型
         */
        private String cardType;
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
         * 扣率
         */
        private String tranDis;
        /**
         * 手续费
         */
        private String tranFee;
        /**
         * 结算金额
         */
        private String tranNetAmt;

        public String getTermId() {
            return termId;
        }

        /**
         * Fourteen digits against settleDate's eight, so compare the two only after taking
         * tranDate's first eight characters.
         */
        public String getTranDate() {
            return tranDate;
        }

        public String getSettleDate() {
            return settleDate;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getCardType() {
            return cardType;
        }

        public String getTranType() {
            return tranType;
        }

        public String getTranStatus() {
            return tranStatus;
        }

        /**
         * Amount, fee and net amount are all text; nothing here checks that net equals amount
         * minus fee.
         */
        public String getTranAmt() {
            return tranAmt;
        }

        public String getTranDis() {
            return tranDis;
        }

        public String getTranFee() {
            return tranFee;
        }

        public String getTranNetAmt() {
            return tranNetAmt;
        }

        /**
         * The parcel holds only strings and no file descriptors, so no content flags are reported.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the eleven fields in a fixed order that the Parcel constructor reads back
         * identically. Adding, removing or reordering a field on one side only would shift every
         * later value into the wrong field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.termId);
            dest.writeString(this.tranDate);
            dest.writeString(this.settleDate);
            dest.writeString(this.cardNo);
            dest.writeString(this.cardType);
            dest.writeString(this.tranType);
            dest.writeString(this.tranStatus);
            dest.writeString(this.tranAmt);
            dest.writeString(this.tranDis);
            dest.writeString(this.tranFee);
            dest.writeString(this.tranNetAmt);
        }

        /**
         * Mirrors writeToParcel read for read. Parcel.readString returns null where null was
         * written, so absent fields round-trip as null.
         */
        protected ListBean(Parcel in) {
            this.termId = in.readString();
            this.tranDate = in.readString();
            this.settleDate = in.readString();
            this.cardNo = in.readString();
            this.cardType = in.readString();
            this.tranType = in.readString();
            this.tranStatus = in.readString();
            this.tranAmt = in.readString();
            this.tranDis = in.readString();
            this.tranFee = in.readString();
            this.tranNetAmt = in.readString();
        }

        /**
         * Parcelable requires a public static final CREATOR, which the framework finds by name
         * when rebuilding a row from an Intent or Bundle.
         */
        public static final Parcelable.Creator<ListBean> CREATOR = new Parcelable.Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
