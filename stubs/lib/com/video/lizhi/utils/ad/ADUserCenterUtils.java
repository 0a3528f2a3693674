// Stand-in for the ad service's user-centre slot: logs the request and shows nothing.
package com.video.lizhi.utils.ad;

import android.content.Context;
import android.widget.FrameLayout;

import com.nextjoy.library.log.LogUtil;

public class ADUserCenterUtils {
    private static final ADUserCenterUtils INS = new ADUserCenterUtils();
    /** Requests made so far (tests read and reset it). */
    public static int calls;

    public static ADUserCenterUtils ins() {
        return INS;
    }

    public void loadAllAdList(Context context, FrameLayout container) {
        calls++;
        LogUtil.d("ADUserCenterUtils", "loadAllAdList");
    }
}
