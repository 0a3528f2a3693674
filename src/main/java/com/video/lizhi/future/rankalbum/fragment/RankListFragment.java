/*
 * Discover page showing a ranking. onCreateView builds a vertical RecyclerView and calls getDate,
 * which requests the rank list. A good answer fills RankDateAdapter with the "lists" array and the
 * list's "name". Clearing recyclerView in onDestroyView lets late answers be ignored.
 */
package com.video.lizhi.future.rankalbum.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nextjoy.library.base.BaseFragment;
import com.nextjoy.library.callback.JsonCallBack;
import com.video.lizhi.future.rankalbum.adapter.RankDateAdapter;
import com.video.lizhi.server.api.API_GameVideo;
import com.video.lizhi.server.entry.RankInfo;
import com.video.lizhi.utils.GsonUtils;

import org.json.JSONObject;

/**
 * 榜单 page of the discover screen.
 */
public class RankListFragment extends BaseFragment {
    private static final String TAG = "RankListFragment";
    private RecyclerView recyclerView;

    public static RankListFragment newInstance() {
        return new RankListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        getDate();
        return recyclerView;
    }

    /** Asks the server for the rank list and shows it; a failed request keeps what is shown. */
    void getDate() {
        API_GameVideo.ins().getRankList(TAG, new JsonCallBack() {
            @Override
            public boolean onJsonResponse(JSONObject json, int status, String errorMsg, int count, boolean isCache) {
                // A null recyclerView means the view was destroyed before the answer arrived; a
                // null activity means the fragment is detached.
                if (status != 200 || json == null || recyclerView == null || getActivity() == null) {
                    return false;
                }
                recyclerView.setAdapter(new RankDateAdapter(getActivity(),
                        GsonUtils.jsonToList(json.optString("lists", "[]"), RankInfo.Lists.class), json.optString("name")));
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recyclerView = null;
    }
}
