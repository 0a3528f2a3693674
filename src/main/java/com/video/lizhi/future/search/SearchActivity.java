/*
 * Search screen. The hint comes from the "hint" extra, and the keyboard's search action stores the
 * typed word in the search history kept in preferences. Hot words are fetched once and shown in a
 * horizontal tag strip; tapping one copies its title into the box.
 */
package com.video.lizhi.future.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nextjoy.library.callback.ArrayCallBack;
import com.video.lizhi.R;
import com.video.lizhi.future.search.adapter.SearchTabAdapter;
import com.video.lizhi.server.api.API_GameVideo;
import com.video.lizhi.server.entry.SearchHotItem;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.PreferenceHelper;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * 搜索：搜索框（提示为传入的文字）和热搜词标签条。
 */
public class SearchActivity extends BaseActivity {
    private static final String TAG = "SearchActivity";
    private EditText et_search;
    /**
     * Starts empty so the adapter has a list before the request answers; it is replaced by the
     * parsed list afterwards.
     */
    private ArrayList<SearchHotItem> hotItems = new ArrayList<>();

    public static void statrt(Context context, String hint) {
        context.startActivity(new Intent(context, SearchActivity.class).putExtra("hint", hint));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        et_search = findViewById(R.id.et_search);
        et_search.setHint(getIntent().getStringExtra("hint"));
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            // Other editor actions are left to default handling; returning true consumes the
            // search action.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            // The star separates the stored history entries, so it is stripped from the word
            // first.
            saveWord(et_search.getText().toString().replace("☆", "").trim());
            return true;
        });
        RecyclerView rv_hot = findViewById(R.id.rv_hot);
        rv_hot.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        SearchTabAdapter adapter = new SearchTabAdapter(this, hotItems, pos -> {
            // Reads the field rather than a captured list, so after the answer it indexes the same
            // new list the adapter was given.
            et_search.setText(hotItems.get(pos).getTitle());
            et_search.setSelection(et_search.length());
        });
        rv_hot.setAdapter(adapter);
        API_GameVideo.ins().getHotWords(TAG, new ArrayCallBack() {
            @Override
            public boolean onJsonArrayResponse(JSONArray jsonArray, int status, String errorMsg, int count, boolean isCache) {
                if (status == 200 && jsonArray != null) {
                    hotItems = GsonUtils.jsonToList(jsonArray.toString(), SearchHotItem.class);
                    adapter.setDate(hotItems);
                }
                return false;
            }
        });
    }

    /**
     * 搜索记录：最新的在最前，"☆" 分隔，不重复。
     */
    private void saveWord(String word) {
        if (word.isEmpty()) return;
        StringBuilder list = new StringBuilder(word);
        // Example: stored "b☆a" and the word "a" give "a☆b"; empty pieces, such as the one split
        // returns for an empty store, are skipped.
        for (String old : PreferenceHelper.ins().getStringShareData("search_date_list", "").split("☆")) {
            if (!old.isEmpty() && !old.equals(word)) list.append("☆").append(old);
        }
        PreferenceHelper.ins().storeShareStringData("search_date_list", list.toString());
        PreferenceHelper.ins().commit();
    }
}
