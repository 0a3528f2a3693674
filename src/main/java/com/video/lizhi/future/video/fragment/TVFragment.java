/*
 * One column page of the home screen. newInstance packs the column id, name, load-more flag, index
 * and tab list (as Gson JSON) into the arguments. onCreateView builds a vertical list, reports
 * scroll totals through EventManager, shows any sections already loaded and calls initView.
 * initView fetches the column's sections once and hands them to show(). The sections and the
 * loading flag live on the fragment, so a recreated view reuses what was already loaded.
 */
package com.video.lizhi.future.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.nextjoy.library.base.BaseFragment;
import com.nextjoy.library.callback.ArrayCallBack;
import com.nextjoy.library.runtime.event.EventManager;
import com.video.lizhi.future.rankalbum.adapter.AllBumNewAdapter;
import com.video.lizhi.server.api.API_GameVideo;
import com.video.lizhi.server.entry.TVSectionList;
import com.video.lizhi.server.entry.VideoTab;
import com.video.lizhi.utils.GsonUtils;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页的一个栏目页：栏目的分区列表。
 */
public class TVFragment extends BaseFragment {
    private static final String TAG = "TVFragment";
    private RecyclerView recyclerView;
    /**
     * Null until a good answer arrives; after that, initView never fetches again.
     */
    private ArrayList<TVSectionList> sections;
    /**
     * Stops a second request from starting while one is still pending.
     */
    private boolean loading;
    private int scrolled;

    public static TVFragment newInstance(String column_id, String name, String is_remove_load_more, int index, List<VideoTab.ListBean> tabs) {
        Bundle args = new Bundle();
        args.putString("column_id", column_id);
        args.putString("name", name);
        args.putString("is_remove_load_more", is_remove_load_more);
        args.putInt("index", index);
        args.putString("tabs", new Gson().toJson(tabs));
        TVFragment fragment = new TVFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // A new view starts at the top, so the running total restarts.
        scrolled = 0;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (dy == 0) return;
                // 告诉首页列表滚过的总距离，首页据此变换顶栏
                scrolled = Math.max(0, scrolled + dy);
                EventManager.getInstance().sendEvent(21767, scrolled, 0, null);
            }
        });
        // Shows sections cached from an earlier view at once; before the first answer arrives this
        // does nothing.
        show();
        initView();
        return recyclerView;
    }

    /**
     * 第一次调用时加载栏目分区；之后的调用什么也不做（请求失败后下次调用再试）。
     */
    public void initView() {
        if (loading || sections != null) return;
        loading = true;
        API_GameVideo.ins().getSections(TAG, getArguments().getString("column_id"), new ArrayCallBack() {
            @Override
            public boolean onJsonArrayResponse(JSONArray jsonArray, int status, String errorMsg, int count, boolean isCache) {
                // Cleared on every answer, so after a failure the next initView call retries.
                loading = false;
                if (status == 200 && jsonArray != null) {
                    sections = GsonUtils.jsonToList(jsonArray.toString(), TVSectionList.class);
                    show();
                }
                return false;
            }
        });
    }

    private void show() {
        if (recyclerView != null && sections != null && getActivity() != null) {
            // The name argument becomes the adapter's title, and the three colour strings are left
            // empty.
            recyclerView.setAdapter(new AllBumNewAdapter(getActivity(), getArguments().getString("name"), sections, "", "", "", new HashMap()));
        }
    }
}
