/*
 * Static helpers for views with no shared state: decoding a thumbnail of exact size from an image
 * file, setting a ListView's height to the sum of its items and dividers, and parsing a coordinate
 * string into PositionData entries.
 */
package com.cytavel.ebike.business.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cytavel.bundlelibrary.business.adapter.BaseListAdapter;
import com.cytavel.mapbundle.cover.data.PositionData;

public class ViewUtils {

    public static Bitmap decodeThumbnail(String location, int dstWidth, int dstHeight) {
        Bitmap bitmap = null;
        // An empty or null location skips decoding and returns null.
        if (!TextUtils.isEmpty(location)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image's dimensions, so the full image is not held in
            // memory before the scale is known.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(location, options);
            options.inJustDecodeBounds = false;
            int h = options.outHeight;
            int w = options.outWidth;
            // Example: a 4000x3000 image for a 200x200 target gives scales 20 and 15; the smaller,
            // 15, is used, so the decoded bitmap is not smaller than the target on either side.
            int widthScale = w / dstWidth;
            int heightScale = h / dstHeight;
            int scaleSize = widthScale < heightScale ? widthScale : heightScale;
            // When the image is smaller than the target, a scale works out to 0 and is raised to
            // 1, which means no subsampling.
            options.inSampleSize = scaleSize > 0 ? scaleSize : 1;
            Bitmap bmp = BitmapFactory.decodeFile(location, options);
            // extractThumbnail centre-crops to exactly dstWidth by dstHeight and recycles the
            // intermediate bitmap.
            bitmap = ThumbnailUtils.extractThumbnail(bmp, dstWidth, dstHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    /**
     * 让ListView适应内容高度
     */
    public static void fitListViewHeight(ListView listView) {
        // The adapter must be a BaseListAdapter; with no adapter set, the height is left
        // unchanged.
        BaseListAdapter adapter = (BaseListAdapter) listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each item view is built fresh and measured with zero specs, which means unspecified,
            // so it reports its natural height.
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int divideHeight = listView.getDividerHeight();
        // Dividers count only between items: three 50 px items with a 2 px divider give 150 + 2 ×
        // 2 = 154; an empty list gives 0.
        params.height = totalHeight + divideHeight * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }

    /**
     * Example: "113.2 22.5, 113.3 22.6" yields two entries, each with longitude first and latitude
     * second; an empty string yields null.
     */
    public static PositionData[] parsePositions(String positionStr) {
        PositionData[] positions = null;
        if (!TextUtils.isEmpty(positionStr)) {
            String[] positionStrs = positionStr.split(",");
            positions = new PositionData[positionStrs.length];
            for (int i = 0; i < positionStrs.length; i++) {
                // Trimming removes the space after each comma; a double space between numbers, as
                // in "1  2", splits into three parts, and the empty middle part fails to parse.
                String[] position = positionStrs[i].trim().split(" ");
                // Entries with fewer than two parts stay null, so the array keeps the input's
                // length and order.
                if (position.length >= 2) {
                    try {
                        // A number that fails to parse leaves the entry null too.
                        positions[i] = new PositionData();
                        positions[i].lng = Double.parseDouble(position[0]);
                        positions[i].lat = Double.parseDouble(position[1]);
                    } catch (Exception e) {
                        positions[i] = null;
                        e.printStackTrace();
                    }
                }
            }
        }
        return positions;
    }
}
