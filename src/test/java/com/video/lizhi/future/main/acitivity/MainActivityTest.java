/*
 * Launches the main screen with applock set to 0 in the served config. It checks that the first
 * home channel tab from the server appears, along with the 首页 and 我的 bottom tabs, and that applock
 * is saved to preferences.
 */
package com.video.lizhi.future.main.acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.video.lizhi.AppTestBase;
import com.video.lizhi.utils.PreferenceHelper;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startShowsHomeTabsAndStoresConfig() {
        server.state.getAsJsonObject("config").addProperty("applock", 0);
        MainActivity activity = launch(MainActivity.class, null);
        View root = activity.getWindow().getDecorView();
        String firstTab = server.state.getAsJsonObject("tabs").getAsJsonArray("list").get(0).getAsJsonObject().get("name").getAsString();
        waitFor(() -> findText(root, firstTab) != null);
        assertNotNull(findText(root, "首页"));
        assertNotNull(findText(root, "我的"));
        // The default of 1 differs from the served 0, so a pass proves the value was written.
        assertEquals(0, PreferenceHelper.ins().getIntShareData("applock", 1));
    }
}
