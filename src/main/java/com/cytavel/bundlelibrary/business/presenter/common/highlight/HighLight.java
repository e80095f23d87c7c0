/*
 * Dims an anchor view's area with an overlay that leaves a rounded hole over one target view, and
 * adds a guide layout placed by a callback. The builder methods only store settings. show()
 * measures window positions, adds the layer to the activity's decor view and sets up tap handling,
 * so the anchor and target must already be laid out. The layer field is the only state shared
 * between show and remove, and show removes any earlier layer before making a new one.
 */
package com.cytavel.bundlelibrary.business.presenter.common.highlight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A guide layer: dims the area of the anchor view, leaves one view lit (a rounded hole) and
 * shows a guide layout beside it. Built with autoRemove, cornerRadius, intercept,
 * addHighLight(view, guideLayout, placeCallback) and setClickCallback; show() shows it and
 * remove() removes it.
 */
public class HighLight {

    /**
     * Fill of the dimmed area, painted everywhere outside the hole.
     */
    private static final int MASK_COLOR = 0xB3000000;

    private final Activity activity;
    private final View anchor;
    private boolean autoRemove = true;
    private int radius;
    /**
     * Returned from the touch listener: when on, the layer consumes taps so the views below do not
     * get them; when off, taps pass through.
     */
    private boolean intercept = true;
    /**
     * Without a target the whole area is dimmed and no guide is added.
     */
    private View target;
    private int guideLayout;
    private HighLightCallbacks.OnPlaceCallback placeCallback;
    private HighLightCallbacks.OnLayerClickCallback clickCallback;
    private Layer layer;

    public HighLight(Activity activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
    }

    /**
     * Whether a tap removes the layer by itself.
     */
    public HighLight autoRemove(boolean autoRemove) {
        this.autoRemove = autoRemove;
        return this;
    }

    /**
     * The corner radius of the lit hole, in pixels.
     */
    public HighLight cornerRadius(int radius) {
        this.radius = radius;
        return this;
    }

    /**
     * Whether the layer keeps the taps from the views below it.
     */
    public HighLight intercept(boolean intercept) {
        this.intercept = intercept;
        return this;
    }

    public HighLight addHighLight(View target, int guideLayout, HighLightCallbacks.OnPlaceCallback placeCallback) {
        this.target = target;
        this.guideLayout = guideLayout;
        this.placeCallback = placeCallback;
        return this;
    }

    public HighLight setClickCallback(HighLightCallbacks.OnLayerClickCallback clickCallback) {
        this.clickCallback = clickCallback;
        return this;
    }

    /**
     * Shows the layer over the anchor, whose views must be laid out.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void show() {
        // Repeated show calls replace the layer instead of stacking another.
        remove();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int[] decorAt = new int[2];
        int[] anchorAt = new int[2];
        decor.getLocationInWindow(decorAt);
        anchor.getLocationInWindow(anchorAt);
        layer = new Layer(activity);
        // The layer sits over the anchor at the anchor's offset within the decor view. Example: a
        // decor at (0, 0) and an anchor at (0, 200) sized 1080 by 1500 give a 1080 by 1500 layer
        // with topMargin 200.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(anchor.getWidth(), anchor.getHeight());
        params.leftMargin = anchorAt[0] - decorAt[0];
        params.topMargin = anchorAt[1] - decorAt[1];
        decor.addView(layer, params);
        if (target != null) {
            int[] targetAt = new int[2];
            target.getLocationInWindow(targetAt);
            // The hole is in the layer's coordinates, relative to the anchor. Example: with the
            // anchor at (0, 200), a 200 by 100 target at (40, 900) gives the bound (40, 700, 240,
            // 800).
            float left = targetAt[0] - anchorAt[0];
            float top = targetAt[1] - anchorAt[1];
            layer.bound = new RectF(left, top, left + target.getWidth(), top + target.getHeight());
            GuidePlace info = new GuidePlace();
            if (placeCallback != null) {
                // The callback receives the target's gaps to the layer's bottom and right edges;
                // in the example these are 1500 - 800 = 700 and 1080 - 240 = 840.
                placeCallback.onPlace(anchor.getHeight() - layer.bound.bottom, anchor.getWidth() - layer.bound.right, layer.bound, info);
            }
            // Passing the layer as root lets the layout's own params be read, but the guide is
            // attached with the params set next.
            View guide = LayoutInflater.from(activity).inflate(guideLayout, layer, false);
            FrameLayout.LayoutParams guideParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.BOTTOM);
            // Margins count from the layer's bottom-left corner; with no callback they stay 0 and
            // the guide sits in that corner.
            guideParams.leftMargin = (int) info.leftMargin;
            guideParams.bottomMargin = (int) info.bottomMargin;
            layer.addView(guide, guideParams);
        }
        layer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the down event triggers the callback and removal, so one tap acts once.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (clickCallback != null) {
                        clickCallback.onClick();
                    }
                    if (autoRemove) {
                        remove();
                    }
                }
                return intercept;
            }
        });
    }

    /**
     * Removes the layer; nothing happens when it is not shown.
     */
    public void remove() {
        // Only a layer still attached is taken off its parent; the field is cleared either way, so
        // a second call does nothing.
        if (layer != null && layer.getParent() != null) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
        layer = null;
    }

    /**
     * The guide's place in the layer: its left and bottom margins, in pixels.
     */
    public static class GuidePlace {
        public float leftMargin;
        public float bottomMargin;
    }

    private class Layer extends FrameLayout {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private RectF bound;

        Layer(Context context) {
            super(context);
            // A FrameLayout skips onDraw by default; this turns drawing on so the mask is painted.
            setWillNotDraw(false);
            paint.setColor(MASK_COLOR);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            // Even-odd filling leaves the rounded rect inside the full rect unpainted, which forms
            // the hole.
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (bound != null) {
                // radius is read at each draw, so a cornerRadius set after show applies on the
                // next redraw.
                path.addRoundRect(bound, radius, radius, Path.Direction.CW);
            }
            canvas.drawPath(path, paint);
        }
    }
}
