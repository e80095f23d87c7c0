/*
 * Adds no members. A call such as PrefsHelper.getInstance(context) runs SharedPrefs's static
 * factory and returns a plain SharedPrefs, and the private constructor stops any PrefsHelper from
 * being made.
 */
package com.cytavel.common.prefs;

import com.cytavel.common.storage.SharedPrefs;

/**
 * The store {@link SharedPrefs} under the name the advert screen calls; its factories and
 * accessors are those of SharedPrefs.
 */
public final class PrefsHelper extends SharedPrefs {

    private PrefsHelper() {
        super(null);
    }
}
