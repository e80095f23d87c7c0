/*
 * Two image helpers that share no state. getImageDir resolves and creates the app's image folder,
 * and compressImage shrinks a bitmap's JPEG encoding toward a size limit.
 */
package com.cytavel.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ImageUtils {

    /** The app's writable image folder, created when missing; the path ends with a separator. */
    public static String getImageDir(Context context) {
        File base = context.getExternalFilesDir(null);
        // getExternalFilesDir gives null when shared storage is not available, so the folder then
        // sits under the internal files directory.
        File dir = new File(base != null ? base : context.getFilesDir(), "images");
        // An existing folder is left as it is, and the path is returned either way.
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Returns the bitmap re-encoded as JPEG at the highest quality (in steps of 10) whose size is
     * at most {@code maxKb} kilobytes, or at quality 10 when none fits.
     */
    public static Bitmap compressImage(double maxKb, Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Example: with maxKb 200 and 350 KB at quality 100, the bitmap is re-encoded at 90, then
        // 80, and so on, until one pass is at most 200 KB. At quality 10 the loop stops whatever
        // the size.
        while (out.size() / 1024.0 > maxKb && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        // The result is a new bitmap decoded from the final bytes, so it carries the JPEG losses.
        // The input bitmap is only read.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
