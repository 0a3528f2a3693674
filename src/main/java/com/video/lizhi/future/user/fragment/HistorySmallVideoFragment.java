/*
 * Shows a paged list of short-video entries that is either the user's collection or their watch
 * history, chosen by the isCollect argument, and lets the user select entries and delete them.
 * Each request goes through API_User with a page number and type 2, and every response lands in
 * one shared callback. That callback clears dataList on page 1, appends the parsed VideoModel
 * items, sets the load-more footer and switches between the empty and content views.
 * Pull-to-refresh resets page to 1, load-more increments it, and each delete or clear reloads page
 * 1 once the server answers.
 */
package com.video.lizhi.future.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.nextjoy.library.callback.ArrayCallBack;
import com.nextjoy.library.callback.JsonCallBack;
import com.nextjoy.library.base.BaseFragment;
import com.nextjoy.library.log.LogUtil;
import com.nextjoy.library.widget.EmptyLayout;
import com.nextjoy.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.nextjoy.library.widget.loadmore.LoadMoreHandler;
import com.nextjoy.library.widget.loadmore.LoadMoreView;
import com.nextjoy.library.widget.recycle.WrapRecyclerView;
import com.nextjoy.library.widget.refresh.PtrClassicFrameLayout;
import com.nextjoy.library.widget.refresh.PtrFrameLayout;
import com.nextjoy.library.widget.refresh.PtrHandler;
import com.nextjoy.library.widget.refresh.PtrUtil;
import com.video.lizhi.R;
import com.video.lizhi.future.user.adpater.HisSmallVideoAdapter;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.VideoModel;
import com.video.lizhi.utils.GsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistorySmallVideoFragment extends BaseFragment implements LoadMoreHandler, PtrHandler,View.OnClickListener {
    private View rootView;
    /**
     * Backing list handed to HisSmallVideoAdapter; it is changed in place, and the adapter sees
     * the changes after notifyDataSetChanged.
     */
    ArrayList<VideoModel> dataList = new ArrayList<>();
    private LoadMoreRecycleViewContainer load_more;
    private WrapRecyclerView rv_community;
    private EmptyLayout emptyLayout;
    private LinearLayoutManager linearLayoutManager;
    private PtrClassicFrameLayout refresh_layout;
    String TAG = "HistorySmallVideoFragment";
    /**
     * Next page to request, starting at 1; refresh, load-more, retry and the reloads after
     * deletion all share it.
     */
    int page = 1;
    /**
     * Static, so the selected news ids are shared by every instance of this fragment; onCreateView
     * clears it when it first builds a view.
     */
    public static ArrayList<String> arrayList = new ArrayList<>();
    private TextView detele;
    private boolean isCollect = false;
    private HisSmallVideoAdapter adapter;
    private RelativeLayout line;
    private TextView all;

    /**
     * Stores isCollect in the arguments Bundle, so the value survives recreation of the fragment;
     * onCreateView reads it back.
     */
    public static HistorySmallVideoFragment newInstance(boolean isCollect) {
        HistorySmallVideoFragment smallVideoFragment = new HistorySmallVideoFragment();
        Bundle args = new Bundle();
        args.putBoolean("isCollect", isCollect);
        smallVideoFragment.setArguments(args);
        return smallVideoFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // The view is built once; later calls return the cached rootView without requesting data
        // again.
        if (rootView == null) {
            isCollect = getArguments().getBoolean("isCollect");
            rootView = inflater.inflate(R.layout.fragment_smallvideo_his, null);
            refresh_layout = rootView.findViewById(R.id.refresh_layout);
            refresh_layout.setBackgroundColor(getResources().getColor(R.color.white));
            refresh_layout.disableWhenHorizontalMove(true);
            refresh_layout.setPtrHandler(this);
            line = rootView.findViewById(R.id.line);
            all = rootView.findViewById(R.id.all);
            detele = rootView.findViewById(R.id.detele);
            View rl_root = rootView.findViewById(R.id.rl_root);
            all.setOnClickListener(this);
            detele.setOnClickListener(this);
            arrayList.clear();
            load_more = rootView.findViewById(R.id.load_more);
            rv_community = rootView.findViewById(R.id.rv_community);
            rv_community.setHasFixedSize(false);
            rv_community.setOverScrollMode(View.OVER_SCROLL_NEVER);
            load_more.setFooterVisibility(View.GONE);
            load_more.setAutoLoadMore(true);//设置是否自动加载更多
            load_more.setLoadMoreHandler(this);//设置加载监听
            load_more.setBackgroundColor(getResources().getColor(R.color.f6));
            emptyLayout = new EmptyLayout(getActivity(), rl_root);
            emptyLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
            emptyLayout.showLoading();
            emptyLayout.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    emptyLayout.showLoading();
                    // Retry requests the current page again rather than page 1.
                    if (isCollect) {
                        API_User.ins().getCollectList(TAG, page, 2, callback);
                    } else {
                        API_User.ins().getReadList(TAG, page, 2, callback);
                    }
                }
            });
            if (isCollect) {
                emptyLayout.setEmptyDrawable(R.drawable.no_collect);
                emptyLayout.setEmptyMessage("您还没有收藏的内容");
            } else {
                emptyLayout.setEmptyDrawable(R.drawable.his_nodata);
                emptyLayout.setEmptyMessage("您还没有浏览历史");
            }
            // The empty state replaces the loading indicator at once and stays until the first
            // response makes the callback show the content.
            emptyLayout.showEmpty();
            // isRemove is still false here, and a boolean is passed by value, so later changes to
            // the field do not reach the adapter.
            adapter = new HisSmallVideoAdapter(getActivity(), dataList, isRemove, isCollect);
            linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_community.setLayoutManager(linearLayoutManager);
            rv_community.setAdapter(adapter);
            if (isCollect) {
                API_User.ins().getCollectList(TAG, page, 2, callback);
            } else {
                API_User.ins().getReadList(TAG, page, 2, callback);
            }
        }
        return rootView;
    }

    ArrayCallBack callback = new ArrayCallBack() {
        @Override
        public boolean onJsonArrayResponse(JSONArray jsonArray, int status, String errorMsg, int count, boolean
                isCache) {
            // A non-null array with status 200 updates the list; otherwise dataList keeps its
            // contents and the footer is finished with (true, false).
            if (jsonArray != null && status == 200) {
                LogUtil.d(jsonArray.toString());
                if (page == 1) {
                    dataList.clear();
                }
                // The array is parsed twice: once to append the items and once to count this
                // page's items.
                dataList.addAll(GsonUtils.jsonToList(jsonArray.toString(), VideoModel.class));
                // An empty page ends paging; otherwise a total under 6 also finishes with (false,
                // false). For example, a first page of 4 items gives 4 < 6 and stops, 10 items
                // gives (false, true), and a following empty page stops.
                if (GsonUtils.jsonToList(jsonArray.toString(), VideoModel.class).size() == 0) {//没得数据了
                    load_more.loadMoreFinish(false, false);
                } else {
                    if (dataList.size() < 6) {
                        load_more.loadMoreFinish(false, false);
                    } else {
                        load_more.loadMoreFinish(false, true);
                    }
                }
            } else {
                load_more.loadMoreFinish(true, false);
            }
            // This runs after success and after failure alike, so a failed first load shows the
            // empty layout.
            if (dataList.size() == 0) {
                emptyLayout.showEmpty();
            } else {
                emptyLayout.showContent();
            }
            adapter.notifyDataSetChanged();
            // Called for load-more and retry responses as well, which ends any pull-to-refresh in
            // progress.
            refresh_layout.refreshComplete();
            return false;
        }
    };

    @Override
    public void onLoadMore(LoadMoreView loadMoreView) {
        // page is incremented before the request, so the response appends, because page is no
        // longer 1.
        page++;
        if (isCollect) {
            API_User.ins().getCollectList(TAG, page, 2, callback);
        } else {
            API_User.ins().getReadList(TAG, page, 2, callback);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
        // Delegates to PtrUtil, with rv_community as the scrolling view.
        return PtrUtil.canPullDown(ptrFrameLayout, rv_community, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        page = 1;
        if (isCollect) {
            API_User.ins().getCollectList(TAG, page, 2, callback);
        } else {
            API_User.ins().getReadList(TAG, page, 2, callback);
        }
    }

    boolean isRemove = false;

    /**
     * Clears the whole server-side list for the current mode, then reloads from page 1; the reload
     * runs on any response, whatever its status.
     */
    public void setRemoveHis(boolean isRemoveHis) {
        if (isCollect) {
            // Clears the server list of type "2" and then reloads from page 1.
            API_User.ins().clearCollectList(TAG, "2", new JsonCallBack() {
                @Override
                public boolean onJsonResponse(JSONObject jsonObject, int status, String errorMsg, int count, boolean
                        isCache) {
                    page = 1;
                    API_User.ins().getCollectList(TAG, page, 2, callback);
                    return false;
                }
            });
        } else {
            // Same sequence for watch history: page 1 is requested only after the clear call
            // answers.
            API_User.ins().clearReadList(TAG, "2", new JsonCallBack() {
                @Override
                public boolean onJsonResponse(JSONObject jsonObject, int status, String errorMsg, int count, boolean
                        isCache) {
                    page = 1;
                    API_User.ins().getReadList(TAG, page, 2, callback);
                    return false;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Select-all adds each loaded item's news id once and skips ids already selected; only
            // the items loaded so far are covered.
            case R.id.all:
                for (int i = 0; i < dataList.size(); i++) {

                    if (!arrayList.contains(dataList.get(i).getNews_id())) {
                        arrayList.add(dataList.get(i).getNews_id());
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.detele:
                // With nothing selected, no request is sent.
                if (arrayList.size() == 0) {
                    return;
                }
                // Joins the ids with commas, and substring cuts the trailing comma, so ids a and b
                // give "a,b," and then "a,b"; this depends on the non-empty check above.
                StringBuilder stringBuilder = new StringBuilder();
                for (int index = 0; index < arrayList.size(); index++) {
                    stringBuilder.append(arrayList.get(index));
                    stringBuilder.append(",");
                }
                if (isCollect) {
                    API_User.ins().delectCollectList(TAG, stringBuilder.toString().substring(0, stringBuilder
                            .toString().length() - 1), new JsonCallBack() {
                        @Override
                        public boolean onJsonResponse(JSONObject jsonObject, int status, String errorMsg, int count,
                                                      boolean isCache) {
                            page = 1;
                            API_User.ins().getCollectList(TAG, page, 2, callback);
                            // The selection is cleared only inside the response handler, after the
                            // reload request has been sent.
                            arrayList.clear();
                            return false;
                        }
                    });

                } else {
                    // History deletion sends the same joined id string through a different API
                    // call.
                    API_User.ins().getDeteleHisList(TAG, stringBuilder.toString().substring(0, stringBuilder.toString
                            ().length() - 1), new JsonCallBack() {
                        @Override
                        public boolean onJsonResponse(JSONObject jsonObject, int status, String errorMsg, int count,
                                                      boolean isCache) {
                            page = 1;
                            API_User.ins().getReadList(TAG, page, 2, callback);
                            arrayList.clear();
                            return false;
                        }
                    });
                }
                break;
        }
    }

}
