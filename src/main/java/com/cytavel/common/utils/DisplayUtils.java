package com.cytavel.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;

public class DisplayUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive results to the nearest pixel: 1 dp at density
        // 2.75 gives 3, not 2.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static Point getScreenSize(Activity activity) {
        Point size = new Point();
        // getSize fills the point with the default display's size in pixels, as the activity's
        // window manager gives it.
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }
}
