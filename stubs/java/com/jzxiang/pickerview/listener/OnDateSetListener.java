// Stand-in for the jzxiang TimePickerDialog library (com.jzxiang.pickerview), written for this app from the app's calls.
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

/**
 * Told the picked time when the user confirms a TimePickerDialog.
 */
public interface OnDateSetListener {

    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
