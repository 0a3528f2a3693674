/*
 * Singleton for user and list requests, each one GET through ApiClient with the uid added to the
 * query automatically. Numbers become query text through "" + value, so page 2 is sent as page=2.
 */
package com.video.lizhi.server.api;

import com.nextjoy.library.callback.ArrayCallBack;
import com.nextjoy.library.callback.JsonCallBack;
import com.nextjoy.library.net.StringResponseCallback;

public class API_User {
    private static final API_User instance = new API_User();

    public static API_User ins() {
        return instance;
    }

    /**
     * The access token goes out under the query name token, next to nickname and openid_type.
     */
    public void thirdLogin(String tag, String accesstoken, String nickname, String openid_type, JsonCallBack callback) {
        ApiClient.get(tag, "user/third_login", callback, "token", accesstoken, "nickname", nickname, "openid_type", openid_type);
    }

    public void getUserInfo(String tag, JsonCallBack callback) {
        ApiClient.get(tag, "user/info", callback);
    }

    /**
     * The list arrives as a JSONArray. When data is not an array, the callback gets null and a
     * count of 0.
     */
    public void getCollectList(String tag, int page, int type, ArrayCallBack callback) {
        ApiClient.get(tag, "collect/list", callback, "page", "" + page, "type", "" + type);
    }

    public void getReadList(String tag, int page, int type, ArrayCallBack callback) {
        ApiClient.get(tag, "read/list", callback, "page", "" + page, "type", "" + type);
    }

    public void clearCollectList(String tag, String type, JsonCallBack callback) {
        ApiClient.get(tag, "collect/clear", callback, "type", type);
    }

    public void clearReadList(String tag, String type, JsonCallBack callback) {
        ApiClient.get(tag, "read/clear", callback, "type", type);
    }

    /**
     * ids is sent as one string, so joining several ids into it is up to the caller.
     */
    public void delectCollectList(String tag, String ids, JsonCallBack callback) {
        ApiClient.get(tag, "collect/delete", callback, "ids", ids);
    }

    public void getDeteleHisList(String tag, String ids, JsonCallBack callback) {
        ApiClient.get(tag, "read/delete", callback, "ids", ids);
    }

    /**
     * This call uses the string callback, so its data arrives as text whether the server sends an
     * object or an array.
     */
    public void addCollect(String tag, String newsId, int action, StringResponseCallback callback) {
        ApiClient.get(tag, "collect/add", callback, "news_id", newsId, "action", "" + action);
    }
}
