/*
 * Loads an animation resource using the view's own context, starts it on the view, and reports
 * only its end to an optional listener; start and repeat events are ignored.
 */
package com.cytavel.ebike.business.util;

import android.support.annotation.AnimRes;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class AnimationHelper {

    public static void startAnimation(View view, @AnimRes int animRes, final AnimationEndListener listener) {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), animRes);
        // The listener is attached before the animation starts, so the end event cannot be missed.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A null listener is allowed: the animation still runs and nothing is notified.
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }

    /**
     * A single-method callback, so callers need to handle only the end of the animation.
     */
    public interface AnimationEndListener {
        void onAnimationEnd(Animation animation);
    }
}
