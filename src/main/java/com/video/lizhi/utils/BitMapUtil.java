/*
 * A single helper that decides whether a colour is light or dark.
 */
package com.video.lizhi.utils;

import android.graphics.Color;

public class BitMapUtil {
    /**
     * Light when the perceived brightness of the RGB channels is at least half; alpha is ignored.
     */
    public static boolean isLightColor(int color) {
        // The channel weights are 0.299, 0.587 and 0.114, so pure green gives about 150, which
        // counts as light, and pure red about 76, which counts as dark.
        return 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color) >= 128;
    }
}
