/*
 * Rounds decimal text through BigDecimal: ("2.345", 2) gives "2.35"; text that is not a number
 * throws, and the result never uses exponent form.
 */
package com.cytavel.tools.common;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberFormatUtils {

    /** The number text with {@code scale} decimals, rounded half up: ("0.04", 1) gives "0.0". */
    public static String formatDecimal(String number, int scale) {
        return new BigDecimal(number).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
