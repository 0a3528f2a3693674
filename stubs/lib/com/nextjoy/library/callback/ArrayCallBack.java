// Stand-in for the nextjoy library's JSON-array response callback, written from its callers.
package com.nextjoy.library.callback;

import org.json.JSONArray;

public abstract class ArrayCallBack {
    public abstract boolean onJsonArrayResponse(JSONArray jsonArray, int status, String errorMsg, int count, boolean isCache);
}
