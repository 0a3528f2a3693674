/*
 * Singleton whose methods each issue one GET through ApiClient, for the video tabs, column
 * sections, rank list and hot words. The callback type picks the shape of the data:
 * StringResponseCallback gets raw text, JsonCallBack a JSONObject and ArrayCallBack a JSONArray.
 * The tag only labels the log line written when a request fails.
 */
package com.video.lizhi.server.api;

import com.nextjoy.library.callback.ArrayCallBack;
import com.nextjoy.library.callback.JsonCallBack;
import com.nextjoy.library.net.StringResponseCallback;

public class API_GameVideo {
    private static final API_GameVideo instance = new API_GameVideo();

    public static API_GameVideo ins() {
        return instance;
    }

    public void getVideoTabListType(String tag, StringResponseCallback callback) {
        ApiClient.get(tag, "tab/type", callback);
    }

    public void getVideoTabList(String tag, StringResponseCallback callback) {
        ApiClient.get(tag, "tab/list", callback);
    }

    public void getSections(String tag, String column_id, ArrayCallBack callback) {
        ApiClient.get(tag, "column/sections", callback, "column_id", column_id);
    }

    public void getRankList(String tag, JsonCallBack callback) {
        ApiClient.get(tag, "rank/list", callback);
    }

    public void getHotWords(String tag, ArrayCallBack callback) {
        ApiClient.get(tag, "search/hot", callback);
    }
}
