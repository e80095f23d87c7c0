/*
 * A value is returned as itself only when it is non-empty; whitespace such as " " counts as
 * present.
 */
package com.cytavel.common.util;

import android.text.TextUtils;

public class StringUtils {

    /** The value, or {@code defValue} when it is null or empty. */
    public static String valueOrDefault(String value, String defValue) {
        return TextUtils.isEmpty(value) ? defValue : value;
    }
}
