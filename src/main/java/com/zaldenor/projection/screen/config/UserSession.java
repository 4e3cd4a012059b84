/*
 * Holds one in-memory user for the process and mirrors it as JSON under one key in private
 * preferences. loadUser must run before getUser, isLoggedIn or isVip reflect what was stored,
 * since the field starts null. Preferences come from App.getInstance(), so App.onCreate must have
 * run first.
 */
package com.zaldenor.projection.screen.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zaldenor.projection.screen.App;
import com.zaldenor.projection.screen.loginAndVip.model.User;
import com.zaldenor.projection.screen.loginAndVip.model.UserEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The logged-in user, kept in shared preferences as JSON. Saving a user posts a UserEvent.
 */
public class UserSession {
    private static final String PREFS = "user_session";
    private static final String KEY_USER = "user";
    private static final UserSession INSTANCE = new UserSession();
    private final Gson gson = new Gson();
    private User user;

    public static UserSession getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void loadUser() {
        String json = prefs().getString(KEY_USER, null);
        // A missing key leaves the session logged out.
        user = json == null ? null : gson.fromJson(json, User.class);
    }

    public User getUser() {
        return user;
    }

    public void saveUser(User user) {
        this.user = user;
        // The field is set before the write so readers see the new user at once; apply writes in
        // the background. Saving null stores Gson's "null", which loads back as a null user.
        prefs().edit().putString(KEY_USER, gson.toJson(user)).apply();
        EventBus.getDefault().post(new UserEvent());
    }

    public boolean isLoggedIn() {
        return user != null;
    }

    public boolean isVip() {
        // Only the exact value 1 counts as VIP.
        return user != null && user.getIsVip() == 1;
    }
}
