/*
 * Builds a new DecimalFormat on each call; its separators come from the default locale, so the
 * grouping and decimal marks may differ from "," and ".".
 */
package com.ralnonia.common.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Formats money amounts for display.
 */
public class MoneyEncoder {

    /**
     * Groups thousands and keeps two decimals, e.g. 1234.5 gives "1,234.50".
     */
    public static String getMoneyFormat(double money) {
        DecimalFormat format = new DecimalFormat("#,##0.00");
        // Halves are rounded away from zero at the second decimal.
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(money);
    }
}
