/*
 * Wraps a PopupWindow that sizes itself to its content. The builder collects the content view and
 * the focus and outside-touch flags, and create passes them to the constructor. The window is then
 * shown under an anchor and closed with dismissWindow.
 */
package com.cytavel.bundlelibrary.business.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A small popup shown next to a view.
 */
public class EasyBikePopWindow extends PopupWindow {

    private EasyBikePopWindow(View view, boolean focusable, boolean outsideTouchable) {
        // Wrap-content in both directions, so the popup is exactly as large as its view. The
        // focusable flag lets it take key events, including back.
        super(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        // A background lets a touch outside close the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(outsideTouchable);
    }

    /**
     * Below the anchor (above it when there is no room), moved by the given pixels.
     */
    public void showAtAnchor(View anchor, int xOffset, int yOffset) {
        showAsDropDown(anchor, xOffset, yOffset);
    }

    public void dismissWindow() {
        // Does nothing when the popup is not showing.
        if (isShowing()) {
            dismiss();
        }
    }

    public static class PopupWindowBuilder {

        /**
         * Null until setView is called; create passes it on as it is.
         */
        private View view;
        private boolean focusable;
        private boolean outsideTouchable;

        public PopupWindowBuilder(Context context) {
        }

        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public EasyBikePopWindow create() {
            return new EasyBikePopWindow(view, focusable, outsideTouchable);
        }
    }
}
