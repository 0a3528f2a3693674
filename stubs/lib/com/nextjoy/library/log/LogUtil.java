// Stand-in for the nextjoy library's logger, written from its callers.
package com.nextjoy.library.log;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "lizhi";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void print(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void print(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
