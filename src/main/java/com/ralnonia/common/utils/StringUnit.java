/*
 * Masks phone numbers for display.
 */
package com.ralnonia.common.utils;

/**
 * String display helpers.
 */
public class StringUnit {

    /**
     * Masks the middle of a phone number, e.g. "13812345678" gives "138****5678". Text shorter
     * than 11 characters is returned unchanged.
     */
    public static String phoneJiaMi(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Keeps the first three and the last four characters, so longer text keeps both ends; for
        // example, "123456789012" gives "123****9012".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
