/*
 * Builds a dialog from a Builder: the constructor copies the builder's settings onto one fixed
 * layout. Title, message, content and each button are shown or hidden according to whether their
 * text or view is set. Screens use alert as the short path, while other code chains the Builder
 * setters and calls build or create, which do the same thing. A colour of 0 or a margin below 0
 * keeps the layout's own value.
 */
package com.cytavel.bundlelibrary.business.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cytavel.ebike.R;

/**
 * The app's alert: an optional title, message or own content view, and up to two buttons. A
 * button without a listener just closes the dialog.
 */
public class EasyBikeDialog extends Dialog {

    private EasyBikeDialog(final Builder builder) {
        super(builder.context, R.style.loadingdialog);
        // setContentView must come first, because the views looked up below belong to this layout.
        setContentView(R.layout.bl_dialog_easy_bike);
        View root = getWindow().getDecorView();
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        setOnKeyListener(builder.onKeyListener);

        TextView title = showText(root, R.id.dialog_title, builder.title);
        // 0 keeps the layout's title colour; any other value is used as a colour, not a resource
        // id.
        if (builder.titleColor != 0) {
            title.setTextColor(builder.titleColor);
        }
        showText(root, R.id.dialog_message, builder.message);
        if (builder.contentView != null) {
            FrameLayout content = (FrameLayout) root.findViewById(R.id.dialog_content);
            content.setVisibility(View.VISIBLE);
            // The default of -1 keeps the layout's padding, and 0 removes it. Example: 16 gives 16
            // pixels on all four sides.
            if (builder.contentMargin >= 0) {
                content.setPadding(builder.contentMargin, builder.contentMargin, builder.contentMargin, builder.contentMargin);
            }
            // A view can have only one parent, so it is removed from its old one first; otherwise
            // addView throws.
            if (builder.contentView.getParent() != null) {
                ((ViewGroup) builder.contentView.getParent()).removeView(builder.contentView);
            }
            content.addView(builder.contentView);
        }
        setButton(root, R.id.dialog_positive, builder.positiveText, builder.positiveTextColor,
                builder.positiveListener, BUTTON_POSITIVE);
        setButton(root, R.id.dialog_negative, builder.negativeText, builder.negativeTextColor,
                builder.negativeListener, BUTTON_NEGATIVE);
        // This depends only on the negative text: with no negative button, the positive one is
        // restyled even when it has no text and is hidden.
        if (builder.negativeText == null) {
            // A lone confirm button sits on the brand colour; a pair are plain text buttons.
            TextView positive = (TextView) root.findViewById(R.id.dialog_positive);
            positive.setBackgroundResource(R.color.bl_brand);
            // A colour set on the builder wins, since setButton already applied it; only the
            // default colour is replaced.
            if (builder.positiveTextColor == 0) {
                positive.setTextColor(getContext().getResources().getColor(R.color.color_W));
            }
        }
    }

    private static TextView showText(View root, int id, CharSequence text) {
        TextView view = (TextView) root.findViewById(id);
        view.setText(text);
        // Only null hides the view; any other text, even empty, shows it.
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return view;
    }

    private void setButton(View root, int id, CharSequence text, int color,
                           final DialogInterface.OnClickListener listener, final int which) {
        TextView button = showText(root, id, text);
        if (color != 0) {
            button.setTextColor(color);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener takes over completely. It receives the dialog and BUTTON_POSITIVE or
                // BUTTON_NEGATIVE, and must dismiss the dialog itself if it should close.
                if (listener != null) {
                    listener.onClick(EasyBikeDialog.this, which);
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * A screen's alert: title, message and up to two buttons; a null text leaves a button out and
     * a null listener just closes the dialog.
     */
    public static void alert(Context context, String title, String message, String positiveText,
                             DialogInterface.OnClickListener positiveListener, String negativeText,
                             DialogInterface.OnClickListener negativeListener) {
        // Title and message are set even when null, and are then hidden.
        Builder builder = new Builder(context).setTitle(title).setMessage(message);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        // Shown at once, and the caller keeps no handle to the dialog.
        builder.build().show();
    }

    public static class Builder {

        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private int titleColor;
        private View contentView;
        /**
         * -1 means no margin was set.
         */
        private int contentMargin = -1;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private int positiveTextColor;
        private int negativeTextColor;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * By default the back key closes the dialog but a touch outside it does not.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside;
        private DialogInterface.OnKeyListener onKeyListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessageRes(int messageRes) {
            return setMessage(context.getString(messageRes));
        }

        /**
         * The dialog's own content, shown below the title and message.
         */
        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        /**
         * Another name for setContentView.
         */
        public Builder setView(View view) {
            return setContentView(view);
        }

        /**
         * The space around the content view, in pixels.
         */
        public Builder setContentMargin(int margin) {
            this.contentMargin = margin;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getString(textRes), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveTextColor(int color) {
            this.positiveTextColor = color;
            return this;
        }

        public Builder setNegativeTextColor(int color) {
            this.negativeTextColor = color;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            this.onKeyListener = listener;
            return this;
        }

        public EasyBikeDialog create() {
            return new EasyBikeDialog(this);
        }

        /**
         * Same as create.
         */
        public EasyBikeDialog build() {
            return create();
        }
    }
}
