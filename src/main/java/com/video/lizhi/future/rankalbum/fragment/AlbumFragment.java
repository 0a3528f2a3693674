/*
 * Discover page listing the album column's sections. onCreateView builds a bare vertical
 * RecyclerView and at once asks API_GameVideo for the "album" sections. A good answer is turned
 * into TVSectionList objects and shown through AllBumNewAdapter. onDestroyView clears the view
 * field, so an answer that arrives later is dropped.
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
import com.nextjoy.library.callback.ArrayCallBack;
import com.video.lizhi.future.rankalbum.adapter.AllBumNewAdapter;
import com.video.lizhi.server.api.API_GameVideo;
import com.video.lizhi.server.entry.TVSectionList;
import com.video.lizhi.utils.GsonUtils;

import org.json.JSONArray;

import java.util.HashMap;

/**
 * 专题 page of the discover screen: the album column's sections.
 */
public class AlbumFragment extends BaseFragment {
    private static final String TAG = "AlbumFragment";
    private RecyclerView recyclerView;

    public static AlbumFragment newInstance() {
        return new AlbumFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        API_GameVideo.ins().getSections(TAG, "album", new ArrayCallBack() {
            @Override
            public boolean onJsonArrayResponse(JSONArray jsonArray, int status, String errorMsg, int count, boolean isCache) {
                // Drops failed answers, and answers that come after the view was destroyed or the
                // fragment was detached; the list then stays empty.
                if (status != 200 || jsonArray == null || recyclerView == null || getActivity() == null) {
                    return false;
                }
                // Each recreated view makes a new request, and each good answer replaces the whole
                // adapter.
                recyclerView.setAdapter(new AllBumNewAdapter(getActivity(), "专题",
                        GsonUtils.jsonToList(jsonArray.toString(), TVSectionList.class), null, null, null, new HashMap()));
                return false;
            }
        });
        return recyclerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recyclerView = null;
    }
}
