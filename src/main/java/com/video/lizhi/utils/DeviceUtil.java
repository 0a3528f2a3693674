/*
 * Reads the app's channel name from its own manifest meta-data.
 */
package com.video.lizhi.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class DeviceUtil {
    /**
     * The channel from the manifest's UMENG_CHANNEL meta-data, else the fallback.
     */
    public static String getChannelName(Context context, String fallback) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The fallback is returned when there is no meta-data, the key is absent or the value
            // is not a string. A numeric value in the manifest is stored as a number, so getString
            // gives null for it.
            if (info.metaData != null && info.metaData.getString("UMENG_CHANNEL") != null) {
                return info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return fallback;
    }
}
