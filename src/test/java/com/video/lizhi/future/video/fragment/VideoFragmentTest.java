/*
 * Checks the home screen's tab bar and top bar through a Robolectric MainActivity run against a
 * local test server. Each test changes server state or stored preferences first, calls home to
 * build the activity and wait until pages load or the error view appears, and then reads the
 * pager, its fragments and top-bar views. It covers tab caching keyed on the server's times value,
 * error and retry, search hint choice, button hiding from config, tab sorting, top-bar restyling
 * from scrolling and from events 21767 and 21881, and the once-a-day return ad.
 */
package com.video.lizhi.future.video.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.nextjoy.library.runtime.event.EventManager;
import com.video.lizhi.AppTestBase;
import com.video.lizhi.R;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.future.search.SearchActivity;
import com.video.lizhi.future.user.activity.DownloadTestActivity;
import com.video.lizhi.host.ApiServer;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ad.ADTableScreenUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class VideoFragmentTest extends AppTestBase {
    /**
     * Set again on every home call, so after a second home the helpers read the new activity.
     */
    private MainActivity activity;

    private void home(ActivityController<MainActivity> controller) {
        activity = controller.setup().get();
        // Returns once the pager has at least one page or the error background is visible. A
        // screen that shows neither keeps waitFor going.
        waitFor(() -> pages() > 0 || shown(R.id.error_bg));
    }

    private void home() {
        home(Robolectric.buildActivity(MainActivity.class));
    }

    private int pages() {
        ViewPager pager = pager();
        // Gives 0 while the pager or its adapter is not there yet, so pages can be polled from the
        // moment the activity starts.
        return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    private boolean shown(int id) {
        View view = view(id);
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    private ViewPager pager() {
        return activity.findViewById(R.id.tabs_viewpager);
    }

    private Fragment page(int i) {
        // Fragments are read through the adapter's getItem, so the tests compare tab order and
        // fragment instances by position.
        return ((FragmentPagerAdapter) pager().getAdapter()).getItem(i);
    }

    private String pageName(int i) {
        return page(i).getArguments().getString("name");
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private TextView title() {
        return activity.findViewById(R.id.search_title);
    }

    private String hint() {
        return title().getText().toString();
    }

    private static int res(Drawable d) {
        // The resource id the drawable was inflated from, used to tell icon and background
        // variants apart.
        return shadowOf(d).getCreatedFromResId();
    }

    private void send(int what, int arg1, Object obj) {
        // The event goes out with arg1 and obj, and arg2 is always 0. idle lets the posted
        // handlers run before the test asserts.
        EventManager.getInstance().sendEvent(what, arg1, 0, obj);
        idle();
    }

    @Test
    public void tabsComeFromServerAndAreCached() {
        home();
        assertEquals(5, pages());
        assertTrue(page(0) instanceof TVFragment);
        assertTrue(page(4) instanceof TVLiveFragment);
        assertEquals(0, pager().getCurrentItem());
        // The hint is the first tab's default search text sent by the server.
        assertEquals("南城往事", hint());
        // The cached int holds the server's times value (3 here). The next test shows it becomes 4
        // after the server sends times 4.
        assertEquals(3, PreferenceHelper.ins().getIntShareData("tab_user_seeting_boolen", 0));
        assertTrue(PreferenceHelper.ins().getStringShareData("tab_user_seeting_string", "").contains("综艺"));
        assertTrue(PreferenceHelper.ins().getBooleanShareData("tab_user_seeting_key", false));
    }

    @Test
    public void cachedTabsOnlyWhileTimesUnchanged() {
        // A stored list with times 3 and the flag false is used as is while the server still sends
        // times 3. Pages come from this list, not from the server.
        PreferenceHelper.ins().storeShareStringData("tab_user_seeting_string", "{\"list\":[{\"name\":\"刷一刷\",\"search_default_text\":\"a\"},"
                + "{\"name\":\"颜值\",\"search_default_text\":\"b\"},{\"name\":\"电影\",\"column_id\":\"3\",\"search_default_text\":\"c\"}]}");
        PreferenceHelper.ins().storeIntShareData("tab_user_seeting_boolen", 3);
        PreferenceHelper.ins().storeBooleanShareData("tab_user_seeting_key", false);
        home();
        assertEquals(3, pages());
        // The page type follows the tab: 刷一刷 gives MovieListFragment, 颜值 gives YanZhiListFragment,
        // and 电影 with a column_id gives TVFragment.
        assertTrue(page(0) instanceof MovieListFragment);
        assertTrue(page(1) instanceof YanZhiListFragment);
        assertTrue(page(2) instanceof TVFragment);
        // With this cache the pager starts on 颜值 at index 1, not index 0, and the hint is that
        // tab's text "b".
        assertEquals(1, pager().getCurrentItem());
        assertEquals("b", hint());

        // Once the server's times differs from the stored 3, the cache is dropped, the server's
        // five tabs load and 4 is stored.
        server.state.getAsJsonObject("tabs").addProperty("times", 4);
        home();
        assertEquals(5, pages());
        assertEquals(4, PreferenceHelper.ins().getIntShareData("tab_user_seeting_boolen", 0));
    }

    @Test
    public void serverDownShowsErrorAndTapRetries() {
        server.stop();
        home();
        assertTrue(shown(R.id.error_bg));
        assertEquals("网络出错啦！", ShadowToast.getTextOfLatestToast());
        // Restarts the server on port 8686. A retry only succeeds if the app is calling that port.
        server = new ApiServer(8686).start();
        view(R.id.error_bg).performClick();
        waitFor(() -> pages() == 5);
        assertEquals(View.GONE, view(R.id.error_bg).getVisibility());
    }

    @Test
    public void resumeRetriesWhileErrorShows() {
        server.stop();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        home(controller);
        server = new ApiServer(8686).start();
        // Pausing and resuming while the error shows starts another load with no tap needed.
        controller.pause().resume();
        waitFor(() -> pages() == 5);
        assertEquals(View.GONE, view(R.id.error_bg).getVisibility());
    }

    @Test
    public void tabClickAndPageChangeMoveTheHint() {
        home();
        View root = activity.getWindow().getDecorView();
        findText(root, "电影").performClick();
        assertEquals(2, pager().getCurrentItem());
        // The 电影 tap leaves the pager exactly at page 2's offset.
        assertEquals(2 * pager().getWidth(), pager().getScrollX());
        assertEquals("长河落日", hint());
        findText(root, "综艺").performClick();
        assertEquals(3, pager().getCurrentItem());
        // After the 综艺 tap the scroll is not at page 3's offset even though the current item is 3,
        // so the two tab taps move the pager differently. The hint follows the current item either
        // way.
        assertNotEquals(3 * pager().getWidth(), pager().getScrollX());
        assertEquals("乐队之夏", hint());
        // A page change made in code, not by a tap, also updates the hint.
        pager().setCurrentItem(1);
        assertEquals("青石巷", hint());
    }

    @Test
    public void searchBoxAndDownloadOpenTheirScreens() {
        home();
        view(R.id.action_a).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The search screen gets the current hint as its "hint" extra.
        assertEquals("南城往事", search.getStringExtra("hint"));
        view(R.id.rel_download).performClick();
        assertEquals(DownloadTestActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedSearchWordIsTheHint() {
        SearchActivity search = launch(SearchActivity.class, null);
        EditText box = search.findViewById(R.id.et_search);
        box.setText("雪山救援");
        // Runs a search so SearchActivity stores the word. The server is then stopped so no tab
        // text is loaded, and the home hint must come from the stored word.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        server.stop();
        home();
        assertEquals("雪山救援", hint());
    }

    @Test
    public void applockAndHideHistoryHideButtons() {
        // applock 1 hides both history and download. hide_history "1" on its own hides only
        // history.
        server.state.getAsJsonObject("config").addProperty("applock", 1);
        home();
        assertEquals(View.GONE, view(R.id.rel_history).getVisibility());
        assertEquals(View.GONE, view(R.id.rel_download).getVisibility());
        server.state.getAsJsonObject("config").addProperty("applock", 0);
        server.state.getAsJsonObject("config").addProperty("hide_history", "1");
        home();
        assertEquals(View.GONE, view(R.id.rel_history).getVisibility());
        assertTrue(shown(R.id.rel_download));
    }

    @Test
    public void sortMovesTabToTopKeepsCurrentAndSurvivesRestart() {
        home();
        pager().setCurrentItem(1);
        Fragment current = page(1);
        view(R.id.ll_paixu).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout list = dialog.findViewById(R.id.ll_tabs);
        // Tapping a tab in the dialog moves it to the top of the dialog's list at once. The pages
        // only change after tv_done is tapped.
        findText(list, "综艺").performClick();
        assertEquals("综艺", ((TextView) list.getChildAt(0)).getText().toString());
        dialog.findViewById(R.id.tv_done).performClick();
        idle();
        assertEquals("综艺", pageName(0));
        assertEquals("精选", pageName(1));
        // 综艺 was moved ahead of the current 精选 page, so the same fragment instance is now at index
        // 2 and the pager follows it there.
        assertEquals(2, pager().getCurrentItem());
        assertSame(current, page(2));
        ShadowLog.clear();
        pager().setCurrentItem(0);
        idle();
        // One page change after the reorder logs exactly one home_top_tab entry under UMUpLog.
        assertEquals(1, ShadowLog.getLogsForTag("UMUpLog").stream().filter(l -> l.msg.startsWith("home_top_tab")).count());
        // Checks that the moved fragment's view is attached to the pager.
        assertSame(pager(), page(0).getView().getParent());

        // The new order is stored, so a fresh activity still starts with 综艺 until a new server
        // times value resets the order to the server's.
        home();
        assertEquals("综艺", pageName(0));
        server.state.getAsJsonObject("tabs").addProperty("times", 4);
        home();
        assertEquals("精选", pageName(0));
    }

    @Test
    public void columnScrollAndColourEventRestyleTheTopBar() {
        home();
        RecyclerView column = (RecyclerView) page(0).getView();
        waitFor(() -> column.getChildCount() > 0);
        column.scrollBy(0, 300);
        idle();
        View top = view(R.id.top_rl);
        assertTrue(shown(R.id.top_rl));
        // Scrolling 300 px sets the top bar alpha to 300/505, about 0.594.
        assertEquals(300 / 505f, top.getAlpha(), 0.001);
        assertEquals(R.drawable.shape_search_kuang_tm_white, res(view(R.id.search_rel).getBackground()));
        assertEquals(Color.parseColor("#c0696969"), title().getCurrentTextColor());
        // Event 21767 with arg1 900 sets the alpha to 1, and arg1 100 sets the plain search
        // background. The alpha shown by the next assertion is 1.0 for 900, not 900/505.
        send(21767, 900, null);
        assertEquals(1f, top.getAlpha(), 0.001);
        assertEquals(Color.parseColor("#c0030303"), title().getCurrentTextColor());
        send(21767, 100, null);
        assertEquals(R.drawable.shape_search_kuang_tm, res(view(R.id.search_rel).getBackground()));

        // 21881 on 精选: icons follow the colour's lightness
        ImageView more = activity.findViewById(R.id.iv_more);
        // Event 21881 with a dark colour gives the light (_w) icons and a light colour gives the
        // dark icons. Once page 1 is current, the same event leaves the icons unchanged.
        send(21881, 0, Color.BLACK);
        assertEquals(R.drawable.go_sort_w, res(more.getDrawable()));
        assertEquals(R.drawable.search_video_write, res(view(R.id.iv_search).getBackground()));
        assertEquals(R.drawable.icon_video_history_w, res(view(R.id.iv_history).getBackground()));
        send(21881, 0, Color.WHITE);
        assertEquals(R.drawable.go_sort, res(more.getDrawable()));
        assertEquals(R.drawable.icon_video_download, res(view(R.id.iv_download).getBackground()));
        pager().setCurrentItem(1);
        send(21881, 0, Color.BLACK);
        assertEquals(R.drawable.go_sort, res(more.getDrawable()));
    }

    @Test
    public void splashConfigSkinsTopBarAndIgnoresColourEvent() {
        // With the splash image shown, the top bar gets its image in top_wite and event 21881 no
        // longer swaps the search icon.
        server.state.getAsJsonObject("config").getAsJsonObject("splash_image").addProperty("is_show", 1);
        home();
        ImageView topBg = activity.findViewById(R.id.top_wite);
        waitFor(() -> topBg.getDrawable() != null);
        send(21881, 0, Color.BLACK);
        assertEquals(R.drawable.search_video, res(view(R.id.iv_search).getBackground()));
    }

    @Test
    public void returnToAppAsksFullScreenAdOncePerDay() {
        // The static call counter is reset so the counts below start from zero.
        ADTableScreenUtils.calls = 0;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        home(controller);
        // The first return to the app asks for the ad once. A second return on the same day does
        // not ask again.
        controller.pause().stop().restart().start().resume();
        idle();
        assertEquals(1, ADTableScreenUtils.calls);
        controller.pause().stop().restart().start().resume();
        idle();
        assertEquals(1, ADTableScreenUtils.calls);
        // A time one day back, in epoch seconds (now/1000 − 86400). Storing it makes the next
        // return ask again.
        String yesterday = "" + (System.currentTimeMillis() / 1000 - 86400);
        PreferenceHelper.ins().storeShareStringData("hom_retrun_ad", yesterday);
        controller.pause().stop().restart().start().resume();
        idle();
        assertEquals(2, ADTableScreenUtils.calls);
        // hidden behind 我的: not asked, time not stored
        PreferenceHelper.ins().storeShareStringData("hom_retrun_ad", yesterday);
        // While the 我的 tab is shown, a return neither asks for the ad nor stores a new time.
        view(R.id.tab_mine).performClick();
        controller.pause().stop().restart().start().resume();
        idle();
        assertEquals(yesterday, PreferenceHelper.ins().getStringShareData("hom_retrun_ad", ""));
    }
}
