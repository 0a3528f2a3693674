/*
 * Singleton with two GETs through ApiClient. Both expect a JSON object in the envelope's data;
 * when the data is anything else, the callback gets null.
 */
package com.video.lizhi.server.api;

import com.nextjoy.library.callback.JsonCallBack;

public class API_Stting {
    private static final API_Stting instance = new API_Stting();

    public static API_Stting ins() {
        return instance;
    }

    public void getQq(String tag, JsonCallBack callback) {
        ApiClient.get(tag, "setting/qq", callback);
    }

    public void getConfig(String tag, JsonCallBack callback) {
        ApiClient.get(tag, "config", callback);
    }
}
