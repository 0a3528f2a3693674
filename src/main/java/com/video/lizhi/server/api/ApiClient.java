/*
 * get builds each URL from the server address, the path, the uid and name-value pairs. It fetches
 * the URL on a shared thread pool, parses the envelope and posts the result to deliver. deliver
 * picks the callback method by the callback's runtime type. get returns at once, and results
 * arrive in the order the requests finish, which need not be the order they were issued.
 */
package com.video.lizhi.server.api;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.nextjoy.library.callback.ArrayCallBack;
import com.nextjoy.library.callback.JsonCallBack;
import com.nextjoy.library.log.LogUtil;
import com.nextjoy.library.net.StringResponseCallback;
import com.video.lizhi.AppGlobal;
import com.video.lizhi.R;
import com.video.lizhi.utils.logic.UserManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The request helper of the API classes: GET on the server address setting with the user's uid,
 * off the main thread; the envelope {code, msg, data} is handed to the callback on the main
 * thread, data as String, JSONObject or JSONArray. A failed request gives status -1 and null data.
 */
class ApiClient {
    /**
     * A cached pool reuses idle threads and starts new ones as needed, so concurrent requests run
     * in parallel.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    static void get(final String tag, String path, final Object callback, String... params) {
        Uri.Builder builder = Uri.parse(AppGlobal.getString(R.string.server_url) + path).buildUpon()
                .appendQueryParameter("uid", UserManager.ins().getUid());
        // params are read as name-value pairs, and an odd last entry is skipped, e.g. ("page",
        // "2", "x") adds only page=2.
        for (int i = 0; i + 1 < params.length; i += 2) builder.appendQueryParameter(params[i], params[i + 1]);
        final String url = builder.build().toString();
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                int code = -1;
                String msg = "network error";
                Object data = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // The connect timeout is 5 s and the read timeout 10 s. A timeout throws into
                    // the catch and leaves code at -1.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(10000);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // getInputStream throws for HTTP error statuses such as 404 or 500, so those
                    // also end as code -1 with msg "network error".
                    try (InputStream in = conn.getInputStream()) {
                        byte[] buf = new byte[8192];
                        // Copies until read returns -1. With a non-empty buffer, read never
                        // returns 0, so the > 0 test stops only at the end of the stream.
                        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    }
                    // A body that is not a JSON object throws JSONException, so the defaults set
                    // above are kept.
                    JSONObject envelope = new JSONObject(out.toString("UTF-8"));
                    // A missing code reads as -1, the same as a failed request, and a missing msg
                    // becomes "" through optString.
                    code = envelope.optInt("code", -1);
                    msg = envelope.optString("msg");
                    // isNull is true both for a missing key and for JSON null, so either case
                    // gives null data.
                    data = envelope.isNull("data") ? null : envelope.get("data");
                } catch (Exception e) {
                    LogUtil.d(tag, url + " failed: " + e);
                }
                final int status = code;
                final String message = msg;
                final Object result = data;
                // Posting to the main looper lets callbacks touch views directly.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(callback, status, message, result);
                    }
                });
            }
        });
    }

    /**
     * A callback of none of the three types gets nothing, and the result is dropped. A
     * JsonCallBack whose data is an array, or an ArrayCallBack whose data is an object, gets null
     * with the real status and msg. For the string callback, toString gives a plain string
     * unchanged and compact JSON text for an object or array.
     */
    private static void deliver(Object callback, int status, String msg, Object data) {
        if (callback instanceof StringResponseCallback) {
            ((StringResponseCallback) callback).onStringResponse(data == null ? null : data.toString(), status, msg, 0, false);
        } else if (callback instanceof JsonCallBack) {
            ((JsonCallBack) callback).onJsonResponse(data instanceof JSONObject ? (JSONObject) data : null, status, msg, 0, false);
        } else if (callback instanceof ArrayCallBack) {
            // The count passed on is the array length, or 0 when data is missing or is not an
            // array.
            JSONArray array = data instanceof JSONArray ? (JSONArray) data : null;
            ((ArrayCallBack) callback).onJsonArrayResponse(array, status, msg, array == null ? 0 : array.length(), false);
        }
    }
}
