/*
 * A read-only holder: no setter or constructor fills title, weeks or datas, so each getter returns
 * whatever was put there from outside, possibly null.
 */
package com.ralnonia.mcms.ui.home.bean;

import java.util.List;

/**
 * The month's trade chart for the home tab: its title, the labels of the x axis and one value per
 * label, handed as they are to the chart page's createChart.
 */
public class CurrentMonthTranBean {

    private String title;
    private List<String> weeks;
    private List<String> datas;

    public String getTitle() {
        return title;
    }

    public List<String> getWeeks() {
        return weeks;
    }

    public List<String> getDatas() {
        return datas;
    }
}
