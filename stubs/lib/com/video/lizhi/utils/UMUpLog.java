// Stand-in for the Umeng analytics event log: the events are only logged.
package com.video.lizhi.utils;

import android.content.Context;

import com.nextjoy.library.log.LogUtil;

import java.util.HashMap;

public class UMUpLog {
    public static void upLog(Context context, String event) {
        LogUtil.d("UMUpLog", event);
    }

    public static void upLog(Context context, String event, HashMap<String, String> params) {
        LogUtil.d("UMUpLog", event + " " + params);
    }
}
