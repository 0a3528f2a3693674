/*
 * Main tab screen. onCreate wires the two tab buttons and requests the app config. Any answer,
 * good or bad, opens tab 0; a good one is first copied by saveConfig into preferences and
 * AppGlobal's static fields. showTab then swaps between a VideoFragment and a UserCenterFragment
 * that are built lazily and kept in fragments[]. It tracks the shown one in current, which starts
 * at -1, so tab clicks are ignored until the config answer has arrived.
 */
package com.video.lizhi.future.main.acitivity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.nextjoy.library.callback.JsonCallBack;
import com.nextjoy.library.runtime.event.EventManager;
import com.video.lizhi.AppGlobal;
import com.video.lizhi.R;
import com.video.lizhi.future.user.fragment.UserCenterFragment;
import com.video.lizhi.future.video.fragment.VideoFragment;
import com.video.lizhi.server.api.API_Stting;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.PreferenceHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The start: loads the app config, then shows 首页 (VideoFragment) and 我的 (UserCenterFragment).
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MainActivity";
    /**
     * The red dot on 我的.
     */
    public View iv_redio;
    private TextView[] tabViews;
    /**
     * Index 0 holds the home fragment and 1 the user centre; each slot is filled the first time
     * its tab is shown and reused after that.
     */
    private final Fragment[] fragments = new Fragment[2];
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        iv_redio = findViewById(R.id.iv_redio);
        tabViews = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_mine)};
        for (TextView tab : tabViews) tab.setOnClickListener(this);
        API_Stting.ins().getConfig(TAG, new JsonCallBack() {
            @Override
            public boolean onJsonResponse(JSONObject json, int status, String errorMsg, int count, boolean isCache) {
                // Only a 200 with a body overwrites the stored config; a failed request still
                // opens the first tab.
                if (status == 200 && json != null) saveConfig(json);
                // The answer may come back after the activity is gone, and a fragment transaction
                // must not run then.
                if (!isDestroyed()) showTab(0);
                return false;
            }
        });
    }

    private void saveConfig(JSONObject json) {
        // Defaults to 1 when the key is absent.
        PreferenceHelper.ins().storeIntShareData("applock", json.optInt("applock", 1));
        // A fresh list on each load, so entries never pile up across loads; a missing or empty
        // "user_menu" leaves it empty.
        AppGlobal.userMenuNames = new ArrayList<>();
        JSONArray menu = json.optJSONArray("user_menu");
        for (int i = 0; menu != null && i < menu.length(); i++) AppGlobal.userMenuNames.add(menu.optString(i));
        AppGlobal.shareUrl = json.optString("share_url");
        AppGlobal.hideHistory = json.optString("hide_history");
        AppGlobal.forumRedCount = json.optInt("forum_red_count");
        JSONObject splash = json.optJSONObject("splash_image");
        // Without "splash_image" the previously stored value stays.
        if (splash != null) PreferenceHelper.ins().storeShareStringData("splash_image_result", splash.toString());
        // Every store above is written in this one commit.
        PreferenceHelper.ins().commit();
    }

    /**
     * The hidden tab is held at STARTED, so only the shown one is resumed.
     */
    private void showTab(int index) {
        if (index == current) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Going from tab 0 to tab 1 hides tab 0 and caps it at STARTED, then adds or shows tab 1
        // and raises it to RESUMED.
        if (current >= 0) ft.hide(fragments[current]).setMaxLifecycle(fragments[current], Lifecycle.State.STARTED);
        if (fragments[index] == null) {
            fragments[index] = index == 0 ? new VideoFragment() : new UserCenterFragment();
            ft.add(R.id.main_content, fragments[index]);
        } else {
            ft.show(fragments[index]);
        }
        // Runs at once, even after state was saved, so current and fragments[] never get ahead of
        // the real fragment state.
        ft.setMaxLifecycle(fragments[index], Lifecycle.State.RESUMED).commitNowAllowingStateLoss();
        current = index;
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setTextColor(Color.parseColor(i == index ? "#FF7136" : "#666666"));
        }
    }

    @Override
    public void onClick(View v) {
        // tab_mine selects 1 and any other tab selects 0; showTab itself ignores a click on the
        // tab already shown.
        if (current >= 0) showTab(v.getId() == R.id.tab_mine ? 1 : 0);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back to the app.
        EventManager.getInstance().sendEvent(2352, 0, 0, null);
    }
}
