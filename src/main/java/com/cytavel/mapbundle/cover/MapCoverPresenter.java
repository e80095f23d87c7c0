package com.cytavel.mapbundle.cover;

import android.content.Intent;

/**
 * The map's cover layers as seen by the page that hosts them.
 */
public interface MapCoverPresenter {

    /** The page: which layers it allows, and where it shows what the layers open. */
    interface Callback {

        /** Shows a page for a cover: 2 as a pop view, 0 at the bottom, others at the top. */
        void showTopOrPopInfo(int type, String key, Intent intent);

        /** -1 back to the home layout, 0 hides the bottom view, 2 hides the pop view. */
        void handleTabState(int type);

        /** Whether the layer with this key is held back now (it draws nothing while true). */
        boolean isKeyAllowed(String opKey);
    }
}
