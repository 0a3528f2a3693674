// Stand-in for the ad service's feed ad view: logs the request and shows nothing.
package com.video.lizhi.future.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nextjoy.library.log.LogUtil;

public class AdFlowView extends View {
    /** Requests made so far (tests read and reset it). */
    public static int calls;

    public AdFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setData(int count) {
        calls++;
        LogUtil.d("AdFlowView", "setData " + count);
    }
}
