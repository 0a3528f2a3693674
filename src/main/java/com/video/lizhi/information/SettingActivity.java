/*
 * A screen with no layout of its own, so BaseActivity shows its title; startActivity opens it with
 * an intent that carries no extras.
 */
package com.video.lizhi.information;

import android.content.Context;
import android.content.Intent;

import com.video.lizhi.utils.BaseActivity;

public class SettingActivity extends BaseActivity {
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }
}
