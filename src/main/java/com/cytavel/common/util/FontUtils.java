/*
 * One Typeface is kept in a static field, so the asset is read on the first call only and later
 * calls ignore their context.
 */
package com.cytavel.common.util;

import android.content.Context;
import android.graphics.Typeface;

public class FontUtils {

    private static Typeface numberTypeface;

    /** The font for large numbers, loaded once from the app's assets. */
    public static Typeface getTypeface(Context context) {
        if (numberTypeface == null) {
            // createFromAsset throws a RuntimeException when the asset is missing, and the field
            // then stays null.
            numberTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/number.ttf");
        }
        return numberTypeface;
    }
}
