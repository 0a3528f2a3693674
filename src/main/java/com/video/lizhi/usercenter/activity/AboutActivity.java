/*
 * A screen without its own layout, so BaseActivity shows its title; start launches it with no
 * extras.
 */
package com.video.lizhi.usercenter.activity;

import android.content.Context;
import android.content.Intent;

import com.video.lizhi.utils.BaseActivity;

public class AboutActivity extends BaseActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }
}
