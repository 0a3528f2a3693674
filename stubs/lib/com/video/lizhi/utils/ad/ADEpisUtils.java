// Stand-in for the ad service's banner slot: logs the request and shows nothing.
package com.video.lizhi.utils.ad;

import android.content.Context;
import android.widget.RelativeLayout;

import com.nextjoy.library.log.LogUtil;

public class ADEpisUtils {
    private static final ADEpisUtils INS = new ADEpisUtils();
    /** Requests made so far (tests read and reset it). */
    public static int calls;

    public static ADEpisUtils ins() {
        return INS;
    }

    public void loadAllAdList(Context context, RelativeLayout container, Object listener) {
        calls++;
        LogUtil.d("ADEpisUtils", "loadAllAdList");
    }
}
