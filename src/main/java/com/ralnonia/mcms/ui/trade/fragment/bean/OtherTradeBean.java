/*
 * A page of WeChat or Alipay trades with getters only. Each ListBean can be written to a Parcel
 * and rebuilt from one, field by field, so a single trade can be passed to another screen.
 */
package com.ralnonia.mcms.ui.trade.fragment.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of WeChat or Alipay trades for a day: total is the number of trades of the day, as text.
 */
public class OtherTradeBean {

    /**
     * Kept as text, so callers parse it before counting. It can differ from list.size(), since
     * list holds only one page.
     */
    private String total;
    private List<ListBean> list;

    public String getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One WeChat or Alipay trade.
     * Parcelable because the list hands it to OtherDetailAct under "other".
     */
    public static class ListBean implements Parcelable {

        /**
         * 订单号
         */
        private String orderId;
        /**
         * 交易类型
         */
        private String billType;
        /**
         * 交易时间，yyyyMMddHHmmss
         */
        private String createTm;
        /**
         * 交易金额（元）
         */
        private String billAmt;
        /**
         * 交易状态
         */
        private String billStatus;

        public String getOrderId() {
            return orderId;
        }

        public String getBillType() {
            return billType;
        }

        public String getCreateTm() {
            return createTm;
        }

        public String getBillAmt() {
            return billAmt;
        }

        public String getBillStatus() {
            return billStatus;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so there is nothing special to report.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in ListBean(Parcel): orderId, billType,
            // createTm, billAmt, billStatus. Swapping two writes would swap those two values on
            // the receiving side.
            dest.writeString(this.orderId);
            dest.writeString(this.billType);
            dest.writeString(this.createTm);
            dest.writeString(this.billAmt);
            dest.writeString(this.billStatus);
        }

        /**
         * Reads the five strings in the order writeToParcel wrote them, and readString restores
         * any null that writeString wrote.
         */
        protected ListBean(Parcel in) {
            this.orderId = in.readString();
            this.billType = in.readString();
            this.createTm = in.readString();
            this.billAmt = in.readString();
            this.billStatus = in.readString();
        }

        /**
         * Android rebuilds a ListBean from an Intent extra through this public static CREATOR
         * field, and newArray serves typed arrays.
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
