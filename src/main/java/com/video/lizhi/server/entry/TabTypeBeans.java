/*
 * Holds a single times value, which reads 0 when the parsed JSON lacks it.
 */
package com.video.lizhi.server.entry;

public class TabTypeBeans {
    private int times;

    public int getTimes() {
        return times;
    }
}
