/*
 * Lets the user reorder the home channels by tapping one to move it to the front, working on a
 * Gson copy of the given VideoTab so the caller's object stays as it was. Closing the dialog saves
 * nothing by itself. The caller reads the new order with getData and calls getUpData to store it
 * only if it changed.
 */
package com.video.lizhi.utils.views.dialog;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.VideoTab;
import com.video.lizhi.utils.PreferenceHelper;

/**
 * 首页频道排序：列出频道名，点一个就把它移到最前。
 */
public class PaiXuDialog extends Dialog {
    /**
     * JSON of the tabs as they were when the dialog opened; getUpData compares against it to tell
     * whether the order changed.
     */
    private final String before;
    private final VideoTab data;
    private final LinearLayout ll_tabs;

    public PaiXuDialog(FragmentActivity activity, VideoTab tabs) {
        super(activity);
        // 在副本上排序，原来的列表在关闭前不变
        before = new Gson().toJson(tabs);
        data = new Gson().fromJson(before, VideoTab.class);
        // Must come before setContentView, because Android rejects window features once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_paixu);
        ll_tabs = findViewById(R.id.ll_tabs);
        findViewById(R.id.tv_done).setOnClickListener(v -> dismiss());
        showTabs();
    }

    private void showTabs() {
        ll_tabs.removeAllViews();
        for (VideoTab.ListBean bean : data.getList()) {
            TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.paixu_item, ll_tabs, false);
            item.setText(bean.getName());
            item.setOnClickListener(v -> {
                // Moves the tapped channel to the front and redraws every row: [A, B, C] with C
                // tapped becomes [C, A, B]. Tapping the channel that is already first changes
                // nothing.
                data.getList().remove(bean);
                data.getList().add(0, bean);
                showTabs();
            });
            ll_tabs.addView(item);
        }
    }

    /**
     * 频道按对话框里的顺序。
     */
    public VideoTab getData() {
        return data;
    }

    /**
     * 顺序变了就存为用户的频道列表，并标记为不再是服务器的原样。
     */
    public void getUpData() {
        String now = new Gson().toJson(data);
        // Moving a channel and then moving it back yields the same JSON, so nothing is stored in
        // that case.
        if (!now.equals(before)) {
            PreferenceHelper.ins().storeShareStringData("tab_user_seeting_string", now);
            PreferenceHelper.ins().storeBooleanShareData("tab_user_seeting_key", false);
            PreferenceHelper.ins().commit();
        }
    }
}
