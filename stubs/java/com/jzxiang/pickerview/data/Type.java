// Stand-in for the jzxiang TimePickerDialog library (com.jzxiang.pickerview), written for this app from the app's calls.
package com.jzxiang.pickerview.data;

/**
 * Which date parts a TimePickerDialog lets the user pick.
 */
public enum Type {
    /**
     * Only two kinds here, unlike the library's Type, which also has kinds with hours and minutes.
     */
    YEAR_MONTH,
    YEAR_MONTH_DAY
}
