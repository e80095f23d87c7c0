/*
 * The view inflates its layout into itself and looks up the bubble, message, navigation and pin
 * views. The bubble and the navigation entry share one click handler that forwards to the
 * listener. startAnim starts an endless bounce on the pin and closeAnim stops it. startAnimForTime
 * adds a delayed closeRunnable. Every start and close first removes any pending closeRunnable, so
 * an older timer cannot stop a newer animation.
 */
package com.cytavel.bundlelibrary.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavel.ebike.R;

/**
 * The pin in the middle of a map with a message bubble above it. The pin bounces while the map
 * loads; a tap on the bubble (or its navigation entry) goes to the listener.
 */
public class TargetCenterView extends LinearLayout {

    private final View infoView;
    private final TextView messageView;
    private final View naviView;
    private final View pinView;
    private OnNaviClickListener listener;

    /**
     * Kept in a field so removeCallbacks can find the very instance postDelayed queued.
     */
    private final Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            closeAnim();
        }
    };

    public TargetCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with this as root attaches the layout's children directly. The ids looked up
        // below must exist in that layout, or the setOnClickListener calls fail.
        LayoutInflater.from(context).inflate(R.layout.bl_view_target_center, this);
        infoView = findViewById(R.id.target_info);
        messageView = (TextView) findViewById(R.id.target_msg);
        naviView = findViewById(R.id.target_navi);
        pinView = findViewById(R.id.target_pin);
        // The listener is read when the click happens, so setOnMessageListener may come after
        // construction; while it is null, clicks are dropped.
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNaviClick();
                }
            }
        };
        infoView.setOnClickListener(click);
        naviView.setOnClickListener(click);
    }

    public void setTargetMsgAndLeftDrawable(String message, int drawableRes) {
        messageView.setText(message);
        // A drawableRes of 0 clears the left drawable, as with any zero argument of this call.
        messageView.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }

    public void setTargetInfoVisible(boolean visible) {
        infoView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTargetNaviVisible(boolean visible) {
        naviView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnMessageListener(OnNaviClickListener listener) {
        this.listener = listener;
    }

    /**
     * The pin bounces until {@link #closeAnim()}.
     */
    public void startAnim() {
        // Removing the pending close means a plain startAnim after a timed one keeps bouncing
        // until closeAnim.
        removeCallbacks(closeRunnable);
        // The pin moves up by 12 dp, for example from 0 to -36 px at density 3.
        Animation bounce = new TranslateAnimation(0, 0, 0, -pinView.getResources().getDisplayMetrics().density * 12);
        bounce.setDuration(300);
        // REVERSE with INFINITE repeats make the pin go up for 300 ms and back for 300 ms, over
        // and over.
        bounce.setRepeatMode(Animation.REVERSE);
        bounce.setRepeatCount(Animation.INFINITE);
        pinView.startAnimation(bounce);
    }

    public void closeAnim() {
        removeCallbacks(closeRunnable);
        // Clearing the animation returns the pin to its laid-out place at once.
        pinView.clearAnimation();
    }

    /**
     * Bounces for the given milliseconds.
     */
    public void startAnimForTime(long millis) {
        // startAnim must come first because it removes callbacks and would cancel a close posted
        // before it. Calling startAnimForTime(2000) and then again 1000 ms later makes the pin
        // stop at 3000 ms.
        startAnim();
        postDelayed(closeRunnable, millis);
    }

    public interface OnNaviClickListener {
        void onNaviClick();
    }
}
