/*
 * Detail screen launcher. instens passes the news id as the "news_id" extra and adds a new-task
 * flag when the caller is not an Activity.
 */
package com.video.lizhi.future.video.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.video.lizhi.utils.BaseActivity;

/**
 * 影片详情（BaseActivity 显示标题和 news_id）。
 */
public class TVParticularsActivity extends BaseActivity {

    public static void instens(Context context, String newsId) {
        Intent intent = new Intent(context, TVParticularsActivity.class).putExtra("news_id", newsId);
        // Without an Activity there is no task to start into, so a new one is requested.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
