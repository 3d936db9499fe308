/*
 * Formats and converts date text, making a fresh SimpleDateFormat on every call because that class
 * is not thread-safe; both methods use the device's default locale.
 */
package com.ralnonia.common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting helpers.
 */
public class DateUtil {

    /**
     * Formats a date with the given pattern, e.g. "yyyyMMdd".
     */
    public static String dateToString(Date date, String pattern) {
        // For example, 23 Nov 2016 with "yyyyMMdd" gives "20161123"; a null date throws.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Re-writes a date string from one pattern to another, e.g. "20161123" from "yyyyMMdd" to
     * "yyyy-MM-dd" gives "2016-11-23". Empty text gives "", and text that does not match
     * fromPattern is returned unchanged.
     */
    public static String fromStrToStr(String dateStr, String fromPattern, String toPattern) {
        if (TextUtils.isEmpty(dateStr)) {
            return "";
        }
        try {
            // parse reads from the start of the text and ignores anything left over, so
            // "20161123xyz" still parses as 23 Nov 2016.
            Date date = new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(dateStr);
            return dateToString(date, toPattern);
        } catch (ParseException e) {
            return dateStr;
        }
    }
}
