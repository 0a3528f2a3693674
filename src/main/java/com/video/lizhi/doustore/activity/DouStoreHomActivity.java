/*
 * Screen with no content of its own beyond BaseActivity; start launches it without any extras.
 */
package com.video.lizhi.doustore.activity;

import android.content.Context;
import android.content.Intent;

import com.video.lizhi.utils.BaseActivity;

public class DouStoreHomActivity extends BaseActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, DouStoreHomActivity.class));
    }
}
