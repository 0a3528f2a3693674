// Stand-in for the Alibaba feedback SDK's entry point, written from its callers.
package com.alibaba.sdk.android.feedback.impl;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

import org.json.JSONObject;

public class FeedbackAPI {
    /** The unread feedback replies the stand-in reports; 0 unless a test sets it. */
    public static int unreadCount;
    private static JSONObject appExtInfo;

    public static void setAppExtInfo(JSONObject info) {
        appExtInfo = info;
    }

    public static JSONObject getAppExtInfo() {
        return appExtInfo;
    }

    public static void getFeedbackUnreadCount(IUnreadCountCallback callback) {
        // Calls onSuccess at once on the caller's thread with the static unreadCount and never
        // calls onError, while the real SDK fetches the count from its server.
        callback.onSuccess(unreadCount);
    }
}
