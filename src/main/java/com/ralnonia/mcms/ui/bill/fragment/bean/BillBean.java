/*
 * Plain row model for the all-bills list. Both fields have setters, unlike the response models, so
 * rows can be built in code. The date stays text in whatever form it is given.
 */
package com.ralnonia.mcms.ui.bill.fragment.bean;

/**
 * One row of the all-bills list: a trade name and its date.
 */
public class BillBean {

    private String trade_name;
    private String trade_date;

    public String getTrade_name() {
        return trade_name;
    }

    public void setTrade_name(String trade_name) {
        this.trade_name = trade_name;
    }

    public String getTrade_date() {
        return trade_date;
    }

    public void setTrade_date(String trade_date) {
        this.trade_date = trade_date;
    }
}
