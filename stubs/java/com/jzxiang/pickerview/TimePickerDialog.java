// Stand-in for the jzxiang TimePickerDialog library (com.jzxiang.pickerview), written for this app from the app's calls.
package com.jzxiang.pickerview;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

/**
 * Date picker dialog: a bar with cancel, title and sure, a line showing the picked date with the
 * year/month/day texts, and spinner date picker (without the day spinner for Type.YEAR_MONTH).
 * Sure hands the picked time to the callback and closes; cancel just closes. Built by Builder.
 */
public class TimePickerDialog extends DialogFragment {
    private static final int PADDING_DP = 12;

    private Type mType = Type.YEAR_MONTH_DAY;
    private OnDateSetListener mCallBack;
    private String mTitle = "";
    private String mCancelText = "";
    private String mSureText = "";
    private String mYearText = "";
    private String mMonthText = "";
    private String mDayText = "";
    private int mThemeColor = Color.DKGRAY;
    private long mCurrentMillseconds = System.currentTimeMillis();
    private DatePicker mPicker;
    private TextView mPicked;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int padding = (int) (PADDING_DP * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(getContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(mThemeColor);
        TextView cancel = barText(mCancelText, padding);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = barText(mTitle, padding);
        title.setGravity(Gravity.CENTER);
        TextView sure = barText(mSureText, padding);
        sure.setOnClickListener(v -> onSure());
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure);
        root.addView(bar);

        mPicked = new TextView(getContext());
        mPicked.setGravity(Gravity.CENTER);
        mPicked.setTextColor(mThemeColor);
        mPicked.setPadding(padding, padding, padding, 0);
        root.addView(mPicked);

        // Uses the platform DatePicker in spinner style, unlike the library, which draws its own
        // wheel columns.
        mPicker = new DatePicker(getContext(), null, 0, android.R.style.Widget_DatePicker);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mCurrentMillseconds);
        mPicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                (view, year, month, day) -> showPicked());
        if (mType == Type.YEAR_MONTH) {
            // The day column is found by the platform's internal id "day"; if no such view turns
            // up, the day column stays visible, whereas the library in YEAR_MONTH shows only year
            // and month wheels.
            View daySpinner = mPicker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
            if (daySpinner != null) {
                daySpinner.setVisibility(View.GONE);
            }
        }
        LinearLayout.LayoutParams pickerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pickerParams.gravity = Gravity.CENTER_HORIZONTAL;
        root.addView(mPicker, pickerParams);
        showPicked();
        return root;
    }

    private TextView barText(String text, int padding) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /** Shows the date the spinners hold, e.g. 2018年05月 or 2018年05月20日. */
    private void showPicked() {
        String text = mPicker.getYear() + mYearText + String.format("%02d", mPicker.getMonth() + 1) + mMonthText;
        if (mType == Type.YEAR_MONTH_DAY) {
            text += String.format("%02d", mPicker.getDayOfMonth()) + mDayText;
        }
        mPicked.setText(text);
    }

    /** Keeps the time of day of the starting time and takes the date from the spinners. */
    private void onSure() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mCurrentMillseconds);
        calendar.set(mPicker.getYear(), mPicker.getMonth(), mPicker.getDayOfMonth());
        if (mCallBack != null) {
            mCallBack.onDateSet(this, calendar.getTimeInMillis());
        }
        dismiss();
    }

    /**
     * Collects the dialog's texts, colour, type, starting time and callback.
     */
    public static class Builder {
        private final TimePickerDialog mDialog = new TimePickerDialog();

        public Builder setCancelStringId(String text) {
            mDialog.mCancelText = text;
            return this;
        }

        public Builder setSureStringId(String text) {
            mDialog.mSureText = text;
            return this;
        }

        public Builder setTitleStringId(String text) {
            mDialog.mTitle = text;
            return this;
        }

        public Builder setYearText(String text) {
            mDialog.mYearText = text;
            return this;
        }

        public Builder setMonthText(String text) {
            mDialog.mMonthText = text;
            return this;
        }

        public Builder setDayText(String text) {
            mDialog.mDayText = text;
            return this;
        }

        public Builder setThemeColor(int color) {
            mDialog.mThemeColor = color;
            return this;
        }

        public Builder setType(Type type) {
            mDialog.mType = type;
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            mDialog.mCurrentMillseconds = millseconds;
            return this;
        }

        public Builder setCallBack(OnDateSetListener callBack) {
            mDialog.mCallBack = callBack;
            return this;
        }

        public TimePickerDialog build() {
            return mDialog;
        }
    }
}
