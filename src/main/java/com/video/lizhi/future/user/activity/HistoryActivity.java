/*
 * History and collection screen, plus the local collection store. onCreate picks the title from
 * the "type" extra and puts a HistorySmallVideoFragment in his_content, flagged as a collection
 * list only for type 2. The clear button switches that fragment into remove mode. The static
 * methods keep the collection as Gson JSON of VideoModel under "collect_list" in preferences, read
 * whole and written back whole on every change.
 */
package com.video.lizhi.future.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.video.lizhi.R;
import com.video.lizhi.future.user.fragment.HistorySmallVideoFragment;
import com.video.lizhi.server.entry.VideoModel;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.PreferenceHelper;

import java.util.ArrayList;

/**
 * type 1 观看历史, 3 我的追更 (both the history list), 2 我的收藏 (the collection list).
 */
public class HistoryActivity extends BaseActivity {
    private static final String COLLECT_KEY = "collect_list";
    private HistorySmallVideoFragment fragment;

    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, HistoryActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // A missing extra falls back to 1, the watch history.
        int type = getIntent().getIntExtra("type", 1);
        ((TextView) findViewById(R.id.his_title)).setText(type == 2 ? "我的收藏" : type == 3 ? "我的追更" : "观看历史");
        fragment = HistorySmallVideoFragment.newInstance(type == 2);
        getSupportFragmentManager().beginTransaction().replace(R.id.his_content, fragment).commit();
        findViewById(R.id.his_clear).setOnClickListener(v -> fragment.setRemoveHis(true));
    }

    private static ArrayList<VideoModel> collects() {
        String json = PreferenceHelper.ins().getStringShareData(COLLECT_KEY, "");
        // When nothing is stored yet, this gives an empty list to add to.
        return TextUtils.isEmpty(json) ? new ArrayList<>() : GsonUtils.jsonToList(json, VideoModel.class);
    }

    private static void saveCollects(ArrayList<VideoModel> list) {
        PreferenceHelper.ins().storeShareStringData(COLLECT_KEY, new Gson().toJson(list));
        PreferenceHelper.ins().commit();
    }

    /** Keeps the item first in the local collection; the three extra strings ("", "0", "0") are not kept. */
    public static void addCollectModle(String newsid, String title, String sub, String ver_pic, String news_type, String a, String b) {
        ArrayList<VideoModel> list = collects();
        for (VideoModel m : list) {
            // A news id that is already collected makes the call a no-op, and nothing is written.
            if (TextUtils.equals(m.getNews_id(), newsid)) return;
        }
        list.add(0, new VideoModel(newsid, title, ver_pic, news_type));
        saveCollects(list);
    }

    public static void deleteCollect(String newsid) {
        ArrayList<VideoModel> list = collects();
        // Walking backward lets remove(i) drop every matching entry without skipping the next one;
        // the list is saved even when nothing matched.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(list.get(i).getNews_id(), newsid)) list.remove(i);
        }
        saveCollects(list);
    }
}
