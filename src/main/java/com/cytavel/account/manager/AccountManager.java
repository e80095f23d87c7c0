/*
 * Keeps one login for the whole process, both in memory and in the "account" preferences. init
 * loads the phone and token once, and login and logout swap the in-memory object and write both
 * keys. The search history lives under a key built from the phone. The preferences need a context,
 * so init or login must run before prefs() is called. A UserData keeps the phone it saw when it
 * was built, so get a fresh one after each change of login.
 */
package com.cytavel.account.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.cytavel.common.utils.JsonUtils;

import java.util.ArrayList;

/**
 * The account of this device: the login (phone and token) and the user's own data, kept in the
 * "account" preferences.
 */
public class AccountManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final AccountManager INSTANCE = new AccountManager();

    private Context context;
    /**
     * Volatile so a login written on one thread is seen by readers on others. The whole object is
     * swapped, never edited in place.
     */
    private volatile LoginInfo loginInfo = new LoginInfo();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the saved login; the start calls it once.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        // The login is built in full and assigned last, so readers never see half of it. A missing
        // key reads as empty, which matches a logged-out LoginInfo.
        LoginInfo saved = new LoginInfo();
        saved.setPhone(prefs().getString("phone", ""));
        saved.setToken(prefs().getString("token", ""));
        loginInfo = saved;
    }

    /**
     * The login; never null, with an empty token and phone when logged out.
     */
    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public void login(Context context, LoginInfo info) {
        this.context = context.getApplicationContext();
        // The memory copy changes at once; apply writes the preferences in the background.
        loginInfo = info;
        prefs().edit().putString("phone", info.getPhone()).putString("token", info.getToken()).apply();
    }

    public void logout(Context context) {
        // Logout is a login with an empty phone and token, so both keys are stored as empty rather
        // than removed.
        login(context, new LoginInfo());
    }

    /**
     * The logged-in user's own data.
     */
    public UserData getUserData() {
        return new UserData();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    /**
     * The user's data kept on this device: the search history, a JSON array of places, oldest
     * first.
     */
    public class UserData {

        /**
         * Fixed when the object is built: phone 123 gives the key search_history_123.
         */
        private final String key = "search_history_" + loginInfo.getPhone();

        public String getSearchHistory() {
            return prefs().getString(key, null);
        }

        public void addSearchHistory(String json) {
            // Reads the whole array, appends the new place at the end and writes it all back. With
            // no history yet the read gives null, which is handled below.
            ArrayList<Object> history = JsonUtils.toList(getSearchHistory(), Object.class);
            if (history == null) {
                history = new ArrayList<>();
            }
            history.add(JsonUtils.fromJson(json, Object.class));
            prefs().edit().putString(key, JsonUtils.toJson(history)).apply();
        }

        public void clearSearchHistory() {
            prefs().edit().remove(key).apply();
        }
    }
}
