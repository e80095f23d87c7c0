/*
 * Builds a view intent for an image and hands it to PageNavigator, which adds the new-task flag
 * when the context is not an activity.
 */
package com.cytavel.bundlelibrary.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

public class ImagePreviewUtils {

    /**
     * Opens the first image for viewing; all addresses go with it as the extra "urls". Nothing
     * happens without images.
     */
    public static void preview(Context context, ArrayList<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(urls.get(0)), "image/*");
        intent.putStringArrayListExtra("urls", urls);
        PageNavigator.navigate(context, intent);
    }
}
