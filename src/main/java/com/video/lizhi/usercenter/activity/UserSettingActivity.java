/*
 * A screen without a layout of its own, so BaseActivity renders its title; startActivity opens it
 * with no extras.
 */
package com.video.lizhi.usercenter.activity;

import android.content.Context;
import android.content.Intent;

import com.video.lizhi.utils.BaseActivity;

public class UserSettingActivity extends BaseActivity {
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, UserSettingActivity.class));
    }
}
