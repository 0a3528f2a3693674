package com.video.lizhi.future.user.activity;

import android.content.Context;
import android.content.Intent;

import com.video.lizhi.utils.BaseActivity;

public class ForumActivity extends BaseActivity {
    public static void statrt(Context context) {
        context.startActivity(new Intent(context, ForumActivity.class));
    }
}
