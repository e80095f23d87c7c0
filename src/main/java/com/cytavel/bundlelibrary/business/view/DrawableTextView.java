/*
 * A TextView that swaps one compound drawable while keeping the other three.
 */
package com.cytavel.bundlelibrary.business.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text with drawables around it that can be swapped one at a time.
 */
public class DrawableTextView extends TextView {

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Position 0 left, 1 top, 2 right, 3 bottom; a null drawable removes that one.
     */
    public void setDrawable(int position, Drawable drawable) {
        // The current array is edited and set back with intrinsic bounds, so the new drawable
        // takes its own size; a position outside 0 to 3 throws.
        Drawable[] drawables = getCompoundDrawables();
        drawables[position] = drawable;
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
