/*
 * Every getter re-reads and re-parses the saved user JSON from preferences, so values follow the
 * latest saveUserInfo and no user is kept in memory. When nothing is saved, an empty User stands
 * in, giving null strings and zero numbers.
 */
package com.video.lizhi.utils.logic;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.video.lizhi.server.entry.User;
import com.video.lizhi.utils.PreferenceHelper;

/**
 * The logged-in user, saved in preferences; logged in means a saved uid.
 */
public class UserManager {
    private static final UserManager instance = new UserManager();

    public static UserManager ins() {
        return instance;
    }

    private User user() {
        String json = PreferenceHelper.ins().getStringShareData("user_info", "");
        User user = TextUtils.isEmpty(json) ? null : User.formatUser(json);
        // formatUser can return null, e.g. for the text null. The empty User spares every getter a
        // null check.
        return user == null ? new User() : user;
    }

    public void saveUserInfo(User user) {
        PreferenceHelper.ins().storeShareStringData("user_info", new Gson().toJson(user));
        // commit after the apply-based store makes sure the saved user is on disk before this
        // method returns.
        PreferenceHelper.ins().commit();
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(user().getUid());
    }

    /**
     * True when the user must log in first.
     */
    public boolean isLoginStartAuto() {
        return !isLogin();
    }

    public String getUid() {
        // Returns "" instead of null when logged out, and ApiClient then sends that as an empty
        // uid parameter.
        return isLogin() ? user().getUid() : "";
    }

    public String getHeadpic() {
        return user().getHeadpic();
    }

    public String getNickname() {
        return user().getNickname();
    }

    public int getFirm_finish() {
        return user().getFirm_finish();
    }

    public int getIdcard_finish() {
        return user().getIdcard_finish();
    }

    public long getRemaining_time() {
        return user().getRemaining_time();
    }

    public void saveLoginType(int type) {
        PreferenceHelper.ins().storeIntShareData("login_type", type);
    }
}
