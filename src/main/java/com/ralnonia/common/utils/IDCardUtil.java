/*
 * Tests a string against two anchored regular expressions, one for each card length; null is
 * rejected before any matching.
 */
package com.ralnonia.common.utils;

import java.util.regex.Pattern;

/**
 * Checks the format of a mainland resident ID card number.
 */
public class IDCardUtil {
    // 15 digits: area code, yyMMdd birth date, sequence number.
    private static final Pattern ID_15 = Pattern.compile(
            "^[1-9]\\d{7}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}$");
    // 18 characters: area code, yyyyMMdd birth date, sequence number, check digit or X.
    private static final Pattern ID_18 = Pattern.compile(
            "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$");

    /**
     * True when idCard has the 15-digit or the 18-character ID card format.
     */
    public static boolean isIDCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        // Only the shape is checked: the check digit is not computed, and day 31 matches in every
        // month, so a date such as 0231 passes.
        return ID_15.matcher(idCard).matches() || ID_18.matcher(idCard).matches();
    }
}
