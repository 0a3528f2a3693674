// Stand-in for the ad service's full-screen video: logs the request and shows nothing.
package com.video.lizhi.utils.ad;

import com.nextjoy.library.log.LogUtil;
import com.video.lizhi.utils.BaseActivity;

public class ADTableScreenUtils {
    private static final ADTableScreenUtils INS = new ADTableScreenUtils();
    /** Requests made so far (tests read and reset it). */
    public static int calls;

    public enum TableType {MY, RETURNHOM}

    public static ADTableScreenUtils ins() {
        return INS;
    }

    public void LoadFullVideo(BaseActivity activity, Object listener, TableType type, Object extra) {
        calls++;
        LogUtil.d("ADTableScreenUtils", "LoadFullVideo " + type);
    }
}
