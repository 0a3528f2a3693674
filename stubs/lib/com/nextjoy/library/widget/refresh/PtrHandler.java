// Stand-in for the nextjoy UI library's pull-to-refresh handler, written from its callers.
package com.nextjoy.library.widget.refresh;

import android.view.View;

public interface PtrHandler {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
