// Stand-in for the nextjoy library's dp-to-px helper, written from its callers.
package com.nextjoy.library.util;

import android.content.Context;

public class DensityUtil {
    public static int dip2px(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
