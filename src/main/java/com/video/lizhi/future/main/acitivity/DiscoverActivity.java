/*
 * Discover screen that hosts one DiscoverFragment in fl_discover; statrt launches it from any
 * context.
 */
package com.video.lizhi.future.main.acitivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.video.lizhi.R;
import com.video.lizhi.future.rankalbum.fragment.DiscoverFragment;
import com.video.lizhi.utils.BaseActivity;

/**
 * 发现页: hosts a DiscoverFragment.
 */
public class DiscoverActivity extends BaseActivity {

    public static void statrt(Context context) {
        Intent intent = new Intent(context, DiscoverActivity.class);
        // A non-Activity context has no task of its own, so the new-task flag is needed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover);
        // On recreation the fragment manager restores the earlier DiscoverFragment; adding another
        // here would stack two of them.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_discover, new DiscoverFragment()).commit();
        }
    }
}
