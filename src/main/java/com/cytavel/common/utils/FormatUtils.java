/*
 * Formats a double for display with at most two decimals.
 */
package com.cytavel.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FormatUtils {

    /** At most two decimals, rounded half up, trailing zeros dropped: 3.0 gives "3", 2.456 "2.46". */
    public static String formatNumber(double number) {
        // toPlainString turns the 1.2E+3 that stripTrailingZeros leaves for 1200.0 back into
        // "1200".
        BigDecimal value = BigDecimal.valueOf(number).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        // Any value that rounds to zero, such as 0.004 or -0.004, prints "0".
        return value.signum() == 0 ? "0" : value.toPlainString();
    }
}
