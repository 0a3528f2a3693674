/*
 * Process-wide static state and small UI helpers. GameVideoApplication.onCreate stores the
 * application context here, so getAppContext, getString and getScreenWidth only work after that
 * has run. MainActivity's config load fills the menu, share, history and red-count fields.
 * loadUserInfo refreshes the saved user through API_User and UserManager, then hands control back
 * to its caller.
 */
package com.video.lizhi;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nextjoy.library.callback.JsonCallBack;
import com.nextjoy.library.log.LogUtil;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.User;
import com.video.lizhi.server.entry.UserDataCall;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.logic.UserManager;

import org.json.JSONObject;

import java.util.ArrayList;

public class AppGlobal {
    /**
     * Package-private so GameVideoApplication can set it; it holds the Application instance once
     * its onCreate has run.
     */
    static Context appContext;
    /**
     * Filled from the server config by MainActivity.
     */
    public static ArrayList<String> userMenuNames;
    /**
     * Set from the config's "share_url"; org.json's optString leaves "" when the key is missing.
     */
    public static String shareUrl;
    public static String hideHistory;
    public static int forumRedCount;
    public static boolean loginFlag;

    public static Context getAppContext() {
        return appContext;
    }

    public static String getString(int resId) {
        return appContext.getString(resId);
    }

    public static boolean isDarkMode(Context context) {
        // Masks the night bits out of uiMode, so only an explicit night setting counts; "no" and
        // "undefined" both give false.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks the framework dimension up by name; getIdentifier returns 0 when the platform
        // lacks it, which yields a height of 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth() {
        return appContext.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Shows the mark when it has text, with its colours when given; hides the view otherwise.
     */
    public static void showMark(TextView view, String mark, String textColor, String bgColor) {
        if (TextUtils.isEmpty(mark)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setText(mark);
        // Color.parseColor throws on a non-empty string that is not a colour such as "#RRGGBB"; an
        // empty string keeps the view's current colour.
        if (!TextUtils.isEmpty(textColor)) view.setTextColor(Color.parseColor(textColor));
        if (!TextUtils.isEmpty(bgColor)) view.setBackgroundColor(Color.parseColor(bgColor));
    }

    public static void showTypeMark(TextView view, String news_typeN) {
        // Passes no colours, so the view keeps whatever colours it last had, possibly from an
        // earlier showMark call on a recycled view.
        showMark(view, news_typeN, null, null);
    }

    public static void share(BaseActivity activity, String url, boolean isImage, Object extra, String event) {
        LogUtil.d("share " + event + " " + url);
        // Only the url goes out, as plain text through the system chooser; the event is only
        // logged.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }

    /**
     * Logged in: refreshes the saved user from the server first. Either way succeed() follows,
     * with whatever is saved.
     */
    public static void loadUserInfo(final UserDataCall call) {
        if (!UserManager.ins().isLogin()) {
            call.succeed();
            return;
        }
        API_User.ins().getUserInfo("AppGlobal", new JsonCallBack() {
            @Override
            public boolean onJsonResponse(JSONObject json, int status, String errorMsg, int count, boolean isCache) {
                // A failed or empty answer leaves the saved user as it was, and succeed() still
                // follows.
                if (status == 200 && json != null) {
                    UserManager.ins().saveUserInfo(User.formatUser(json.toString()));
                }
                call.succeed();
                return false;
            }
        });
    }
}
