// Stand-in for the nextjoy UI library's pull-to-refresh helper, written from its callers.
package com.nextjoy.library.widget.refresh;

import android.view.View;

public class PtrUtil {
    /** A pull may start when the content can't scroll further up. */
    public static boolean canPullDown(PtrFrameLayout frame, View content, View header) {
        return content == null || !content.canScrollVertically(-1);
    }
}
