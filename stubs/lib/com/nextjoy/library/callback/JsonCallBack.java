// Stand-in for the nextjoy library's JSON-object response callback, written from its callers.
package com.nextjoy.library.callback;

import org.json.JSONObject;

public abstract class JsonCallBack {
    public abstract boolean onJsonResponse(JSONObject json, int status, String errorMsg, int count, boolean isCache);
}
