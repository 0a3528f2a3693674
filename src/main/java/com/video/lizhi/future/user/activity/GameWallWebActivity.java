package com.video.lizhi.future.user.activity;

import android.content.Context;
import android.content.Intent;

import com.video.lizhi.utils.BaseActivity;

public class GameWallWebActivity extends BaseActivity {
    public static void statrt(Context context, String from) {
        context.startActivity(new Intent(context, GameWallWebActivity.class).putExtra("from", from));
    }
}
