/*
 * Formats a double for display with a fixed number of decimals.
 */
package com.cytavel.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtils {

    /** The number with exactly {@code decimals} decimals, rounded half up: (3.456, 1) gives "3.5". */
    public static String format(double number, int decimals) {
        // valueOf works from the double's decimal string, so (2.675, 2) gives "2.68" and (3, 2)
        // gives "3.00". NaN or infinity throws NumberFormatException.
        return BigDecimal.valueOf(number).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }
}
