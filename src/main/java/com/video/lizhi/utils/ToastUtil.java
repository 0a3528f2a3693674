/*
 * Shows short toasts from the application context. showToast keeps the system's default position,
 * and the other two pin the toast to the bottom or centre with zero offsets. Call them on a thread
 * with a Looper, normally the main one.
 */
package com.video.lizhi.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.video.lizhi.AppGlobal;

public class ToastUtil {
    public static void showToast(String msg) {
        Toast.makeText(AppGlobal.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showBottomToast(String msg) {
        show(msg, Gravity.BOTTOM);
    }

    public static void showCenterToast(String msg) {
        show(msg, Gravity.CENTER);
    }

    private static void show(String msg, int gravity) {
        Toast toast = Toast.makeText(AppGlobal.getAppContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
