/*
 * Wraps a Toast centred on the screen; callers must check makeText's result for null before
 * calling show.
 */
package com.cytavel.bundlelibrary.business.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * A toast in the middle of the screen.
 */
public class MidToast {

    private final Toast toast;

    private MidToast(Toast toast) {
        this.toast = toast;
    }

    /**
     * Null without a context.
     */
    public static MidToast makeText(Context context, CharSequence text, int duration) {
        if (context == null) {
            return null;
        }
        Toast toast = Toast.makeText(context, text, duration);
        // CENTER gravity with zero offsets moves the toast from its default place to the exact
        // middle.
        toast.setGravity(Gravity.CENTER, 0, 0);
        return new MidToast(toast);
    }

    public void show() {
        toast.show();
    }
}
