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
 * shows a guide layout beside it. Built with a(autoRemove), a(cornerRadiusPx), b(intercept),
 * a(view, guideLayout, placeCallback) and a(clickCallback); d() shows it and f() removes it.
 */
public class HighLight {

    private static final int MASK_COLOR = 0xB3000000;

    private final Activity activity;
    private final View anchor;
    private boolean autoRemove = true;
    private int radius;
    private boolean intercept = true;
    private View target;
    private int guideLayout;
    private a.d placeCallback;
    private a.c clickCallback;
    private Layer layer;

    public HighLight(Activity activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
    }

    /**
     * Whether a tap removes the layer by itself.
     */
    public HighLight a(boolean autoRemove) {
        this.autoRemove = autoRemove;
        return this;
    }

    /**
     * The corner radius of the lit hole, in pixels.
     */
    public HighLight a(int radius) {
        this.radius = radius;
        return this;
    }

    /**
     * Whether the layer keeps the taps from the views below it.
     */
    public HighLight b(boolean intercept) {
        this.intercept = intercept;
        return this;
    }

    public HighLight a(View target, int guideLayout, a.d placeCallback) {
        this.target = target;
        this.guideLayout = guideLayout;
        this.placeCallback = placeCallback;
        return this;
    }

    public HighLight a(a.c clickCallback) {
        this.clickCallback = clickCallback;
        return this;
    }

    /**
     * Shows the layer over the anchor, whose views must be laid out.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void d() {
        f();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int[] decorAt = new int[2];
        int[] anchorAt = new int[2];
        decor.getLocationInWindow(decorAt);
        anchor.getLocationInWindow(anchorAt);
        layer = new Layer(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(anchor.getWidth(), anchor.getHeight());
        params.leftMargin = anchorAt[0] - decorAt[0];
        params.topMargin = anchorAt[1] - decorAt[1];
        decor.addView(layer, params);
        if (target != null) {
            int[] targetAt = new int[2];
            target.getLocationInWindow(targetAt);
            float left = targetAt[0] - anchorAt[0];
            float top = targetAt[1] - anchorAt[1];
            layer.bound = new RectF(left, top, left + target.getWidth(), top + target.getHeight());
            b info = new b();
            if (placeCallback != null) {
                placeCallback.a(anchor.getHeight() - layer.bound.bottom, anchor.getWidth() - layer.bound.right, layer.bound, info);
            }
            View guide = LayoutInflater.from(activity).inflate(guideLayout, layer, false);
            FrameLayout.LayoutParams guideParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.BOTTOM);
            guideParams.leftMargin = (int) info.b;
            guideParams.bottomMargin = (int) info.d;
            layer.addView(guide, guideParams);
        }
        layer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (clickCallback != null) {
                        clickCallback.a();
                    }
                    if (autoRemove) {
                        f();
                    }
                }
                return intercept;
            }
        });
    }

    /**
     * Removes the layer; nothing happens when it is not shown.
     */
    public void f() {
        if (layer != null && layer.getParent() != null) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
        layer = null;
    }

    /**
     * The guide's place in the layer: left margin b and bottom margin d, in pixels.
     */
    public static class b {
        public float b;
        public float d;
    }

    private class Layer extends FrameLayout {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private RectF bound;

        Layer(Context context) {
            super(context);
            setWillNotDraw(false);
            paint.setColor(MASK_COLOR);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (bound != null) {
                path.addRoundRect(bound, radius, radius, Path.Direction.CW);
            }
            canvas.drawPath(path, paint);
        }
    }
}
