/*
 * Login screen launchers. Both start methods open LoginActivity and add FLAG_ACTIVITY_NEW_TASK
 * when the context is not an Activity, because a plain context has no task to start into.
 */
package com.video.lizhi.future.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.video.lizhi.utils.BaseActivity;

/**
 * 登录 (plain screen); the request code it was opened with is kept as extra "requestCode".
 */
public class LoginActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Context context, int requestCode) {
        Intent intent = new Intent(context, LoginActivity.class).putExtra("requestCode", requestCode);
        // Only an Activity can receive a result; from any other context the screen opens in a new
        // task and no result comes back.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
