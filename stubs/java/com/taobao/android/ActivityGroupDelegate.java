/*
 * Stand-in for the Atlas container's activity group (the host program is not rebuilt here): it
 * runs activities as child pages of a host activity and shows each child's window in a
 * container. A child gets the host as getParent(), so its dialogs open on the host's window.
 * Under Robolectric, Activity.getParent() answers from the shadow's own field, so that field is
 * set too when the shadow is there.
 */
package com.taobao.android;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class ActivityGroupDelegate {

    private final Activity host;
    private final Instrumentation instrumentation = new Instrumentation();
    private final Map<String, Activity> children = new HashMap<>();

    /**
     * Children are not restored from a saved state: their owner starts them again.
     */
    public ActivityGroupDelegate(Activity host, Bundle savedInstanceState) {
        this.host = host;
    }

    /**
     * Starts the intent's activity as the child under the key and shows it in the container
     * alone. When the key already holds an activity of that class, that one gets the intent and
     * is resumed again; another class replaces it.
     */
    public void startChildActivity(ViewGroup container, String key, Intent intent) {
        Activity child = children.get(key);
        if (child != null && child.getClass().getName().equals(intent.getComponent().getClassName())) {
            child.setIntent(intent);
            instrumentation.callActivityOnPause(child);
            instrumentation.callActivityOnResume(child);
        } else {
            if (child != null) {
                finishChild(key);
            }
            child = newChild(key, intent);
            children.put(key, child);
        }
        View window = child.getWindow().getDecorView();
        if (window.getParent() != container) {
            if (window.getParent() != null) {
                ((ViewGroup) window.getParent()).removeView(window);
            }
            container.removeAllViews();
            container.addView(window, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Tells the child it is dropped, destroys it and empties the container.
     */
    public void destroyChildActivity(ViewGroup container, String key) {
        finishChild(key);
        container.removeAllViews();
    }

    private Activity newChild(String key, Intent intent) {
        try {
            PackageManager pm = host.getPackageManager();
            ActivityInfo info = pm.getActivityInfo(intent.getComponent(), 0);
            Activity child = instrumentation.newActivity(Class.forName(info.name), host, null,
                    host.getApplication(), intent, info, info.loadLabel(pm), host, key, null);
            setShadowParent(child);
            instrumentation.callActivityOnCreate(child, null);
            instrumentation.callActivityOnStart(child);
            instrumentation.callActivityOnResume(child);
            return child;
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot start child " + intent.getComponent(), e);
        }
    }

    private void finishChild(String key) {
        Activity child = children.remove(key);
        if (child == null) {
            return;
        }
        if (child instanceof IViewDelegateFinish) {
            ((IViewDelegateFinish) child).delegateFinish();
        }
        instrumentation.callActivityOnPause(child);
        instrumentation.callActivityOnStop(child);
        instrumentation.callActivityOnDestroy(child);
    }

    private void setShadowParent(Activity child) {
        try {
            Object shadow = Class.forName("org.robolectric.shadow.api.Shadow")
                    .getMethod("extract", Object.class).invoke(null, child);
            shadow.getClass().getMethod("setParent", Activity.class).invoke(shadow, host);
        } catch (ClassNotFoundException e) {
            // A device: attach has set the parent.
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
