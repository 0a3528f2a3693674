package com.video.lizhi.future.user.activity;

import android.content.Context;
import android.content.Intent;

import com.video.lizhi.utils.BaseActivity;

/**
 * 我的下载（只显示标题）。
 */
public class DownloadTestActivity extends BaseActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, DownloadTestActivity.class));
    }
}
