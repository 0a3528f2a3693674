/*
 * Feedback screen with no content beyond BaseActivity; startActivity opens it without any extras.
 */
package com.video.lizhi.future.video.activity;

import android.content.Context;
import android.content.Intent;

import com.video.lizhi.utils.BaseActivity;

public class FeedBackActivity extends BaseActivity {
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, FeedBackActivity.class));
    }
}
