/*
 * Tests the 我的 user centre of MainActivity against the ApiServer. The tests cover the header for
 * logged-in and logged-out users, the menu built from config.user_menu, where each tap leads, red
 * dots, third-party login outcomes, the group row, and the ad calls. Before each test the static
 * counters and fields of FeedbackAPI, UMLoginUtil and the AD utils are reset, because they keep
 * their values between tests. The helpers change server config or users before openMine relaunches
 * the app, so each relaunch reads the new state.
 */
package com.video.lizhi.future.user.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nextjoy.library.runtime.event.EventManager;
import com.sun.net.httpserver.HttpServer;
import com.video.lizhi.AppGlobal;
import com.video.lizhi.AppTestBase;
import com.video.lizhi.R;
import com.video.lizhi.host.ApiServer;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.server.entry.User;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ad.ADEpisUtils;
import com.video.lizhi.utils.ad.ADTableScreenUtils;
import com.video.lizhi.utils.ad.ADUserCenterUtils;
import com.video.lizhi.utils.logic.UserManager;
import com.video.lizhi.utils.umeng.UMLoginUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class UserCenterFragmentTest extends AppTestBase {
    private MainActivity a;

    @Before
    public void resetStandIns() {
        FeedbackAPI.unreadCount = 0;
        FeedbackAPI.setAppExtInfo(null);
        // A null failure lets the third-party login succeed; loginBranches sets a message to make
        // it fail.
        UMLoginUtil.failure = null;
        ADEpisUtils.calls = ADUserCenterUtils.calls = ADTableScreenUtils.calls = 0;
    }

    private JsonObject config() {
        return server.state.getAsJsonObject("config");
    }

    /**
     * Replaces the menu names that the server sends in config.
     */
    private void menu(String json) {
        config().add("user_menu", JsonParser.parseString(json));
    }

    /**
     * Saves the user locally and on the server under u1, so both agree when the page fetches the
     * user.
     */
    private void login(String user) {
        UserManager.ins().saveUserInfo(User.formatUser(user));
        server.state.getAsJsonObject("users").add("u1", JsonParser.parseString(user));
    }

    private View root() {
        return a.getWindow().getDecorView();
    }

    /** Launches the app and switches to 我的. */
    private void openMine() {
        // Builds a new MainActivity on every call, so changed server state is fetched again.
        a = launch(MainActivity.class, null);
        // Clicks 我的 on each poll until the user centre has built its header and the 系统设置 item.
        waitFor(() -> {
            TextView tab = findText(root(), "我的");
            if (tab != null) tab.performClick();
            return a.findViewById(R.id.user_icon) != null && findText(root(), "系统设置") != null;
        });
    }

    /** Leaves 我的 and comes back (pause / resume of the user centre). */
    private void reopenMine() {
        // Switching to 首页 and back pauses and then resumes the user centre.
        findText(root(), "首页").performClick();
        findText(root(), "我的").performClick();
        idle();
    }

    /**
     * Climbs to the first ancestor with a click listener, because labels sit inside clickable
     * rows.
     */
    private static void tap(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private void tap(String text) {
        // Menu items may only appear after a server answer, so the helper waits for the label
        // first.
        waitFor(() -> findText(root(), text) != null);
        tap(findText(root(), text));
    }

    private Intent next() {
        return shadowOf(a).getNextStartedActivity();
    }

    private String nextScreen() {
        Intent i = next();
        // Screens are compared by short class name; intents with no component, such as view or
        // chooser, are compared by their action.
        return i.getComponent() != null ? i.getComponent().getShortClassName() : i.getAction();
    }

    private boolean shown(int id) {
        return a.findViewById(id).isShown();
    }

    private boolean dot(String label) {
        // The dot view sits in the same row as the label.
        View row = (View) findText(root(), label).getParent();
        return row.findViewById(R.id.jieqian_red).getVisibility() == View.VISIBLE;
    }

    private static int icon(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /** The game image shown instead of the 积分墙 row. */
    private ImageView game(int list) {
        ViewGroup rv = a.findViewById(list);
        // Scans the list's rows for a shown img_game and returns null if there is none.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i).findViewById(R.id.img_game);
            if (v.isShown()) return (ImageView) v;
        }
        return null;
    }

    private ImageView iconOf(String label) {
        return ((View) findText(root(), label).getParent()).findViewById(R.id.iv_img);
    }

    @Test
    public void headerShowsLoggedInUser() {
        // remaining_time 7260 s is 2 hours and 1 minute. firm_finish 1 shows the 企 badge, and
        // idcard_finish 0 keeps 实 hidden.
        login("{\"uid\":\"u1\",\"nickname\":\"小明\",\"firm_finish\":1,\"idcard_finish\":0,\"remaining_time\":7260}");
        openMine();
        waitFor(() -> findText(root(), "小明") != null);
        assertTrue(shown(R.id.usercenter_info));
        assertFalse(shown(R.id.usercenter_info_no_login));
        assertEquals("免广告剩余时间：2小时1分钟", ((TextView) a.findViewById(R.id.tv_daynum)).getText().toString());
        assertNotNull(findText(root(), "企"));
        assertNull(findText(root(), "实"));
    }

    @Test
    public void headerBranches() {
        openMine(); // logged out, applock 0
        assertTrue(shown(R.id.usercenter_info_no_login));
        assertFalse(shown(R.id.usercenter_info));
        // With applock 1, the logged-out header shows the 登录/注册 prompt.
        config().addProperty("applock", 1);
        openMine();
        assertNotNull(findText(root(), "登录/注册"));
        login("{\"uid\":\"u1\",\"nickname\":\"小红\",\"remaining_time\":-5}");
        openMine();
        waitFor(() -> "小红".equals(((TextView) a.findViewById(R.id.tv_login_conetnt)).getText().toString()));
        assertFalse(shown(R.id.usercenter_info_no_login));
        config().addProperty("applock", 0);
        openMine();
        // A negative remaining time shows as 0小时0分钟, and so does exactly 0 below.
        waitFor(() -> "免广告剩余时间：0小时0分钟".equals(((TextView) a.findViewById(R.id.tv_daynum)).getText().toString()));
        login("{\"uid\":\"u1\",\"nickname\":\"小红\",\"remaining_time\":0}");
        openMine();
        waitFor(() -> "免广告剩余时间：0小时0分钟".equals(((TextView) a.findViewById(R.id.tv_daynum)).getText().toString()));
    }

    @Test
    public void menuFromServerSplitsAfterThree() {
        openMine();
        RecyclerView first = a.findViewById(R.id.user_itims);
        // In the default menu, the first three items go in user_itims and the rest go in
        // user_itims_new, whose card is shown.
        assertEquals(3, first.getAdapter().getItemCount());
        assertTrue(shown(R.id.card_view));
        assertNotNull(findText(first, "观看历史"));
        assertNotNull(findText(a.findViewById(R.id.user_itims_new), "发现"));
        assertEquals(R.drawable.user_history, icon(iconOf("观看历史")));
        assertEquals(R.drawable.user_shoucang, icon(iconOf("我的收藏")));
        assertEquals(R.drawable.user_icon_faxian, icon(iconOf("发现")));
    }

    @Test
    public void menuBranches() {
        config().addProperty("applock", 1);
        openMine();
        // With applock 1, only 系统设置 is left in the first list and the second card is hidden.
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.user_itims)).getAdapter().getItemCount());
        assertFalse(shown(R.id.card_view));
        assertEquals(R.drawable.user_setting, icon(iconOf("系统设置")));
        config().addProperty("applock", 0);
        // An empty menu still shows 我的下载, but without the second card.
        menu("[]");
        openMine();
        assertNotNull(findText(root(), "我的下载"));
        assertFalse(shown(R.id.card_view));
        menu("[\"发现\",\"积分墙\",\"系统设置\"]");
        openMine();
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.user_itims)).getAdapter().getItemCount());
        // 积分墙 appears as the mine_game image instead of as a labelled row.
        assertNull(findText(root(), "积分墙"));
        assertEquals(R.drawable.mine_game, icon(game(R.id.user_itims)));
    }

    @Test
    public void historyTapNeedsLogin() {
        openMine();
        // Logged out, the tap leads to login with requestCode 10000; logged in, it opens
        // HistoryActivity with type 1.
        tap("观看历史");
        Intent i = next();
        assertTrue(i.getComponent().getClassName().endsWith("LoginActivity"));
        assertEquals(10000, i.getIntExtra("requestCode", 0));
        login("{\"uid\":\"u1\",\"nickname\":\"N\"}");
        openMine();
        tap("观看历史");
        i = next();
        assertTrue(i.getComponent().getClassName().endsWith("HistoryActivity"));
        assertEquals(1, i.getIntExtra("type", 0));
    }

    @Test
    public void headerAndMenuTaps() {
        // Lists every item these taps check, so each one is on screen.
        menu("[\"观看历史\",\"我的收藏\",\"我的追更\",\"系统设置\",\"我的下载\",\"抖音好物\",\"求片社区\",\"签到\",\"积分墙\",\"意见反馈\",\"分享\"]");
        openMine();
        // When logged out, the avatar, the logged-out header and the phone button all lead to
        // login.
        for (int id : new int[]{R.id.user_icon, R.id.usercenter_info_no_login, R.id.iv_phone}) {
            a.findViewById(id).performClick();
            assertEquals(".future.login.LoginActivity", nextScreen());
        }
        tap("我的追更");
        // Logged out, 我的追更 and 我的收藏 go to login with request codes 10002 and 10003.
        assertEquals(10002, next().getIntExtra("requestCode", 0));
        tap("我的收藏");
        assertEquals(10003, next().getIntExtra("requestCode", 0));
        a.findViewById(R.id.usercenter_info).performClick();
        // When logged out, the logged-in header opens nothing.
        assertNull(next());
        tap("关于");
        assertEquals(".usercenter.activity.AboutActivity", nextScreen());
        // Each pair holds a label and the short class name or action its tap must open.
        String[][] screens = {{"系统设置", ".information.SettingActivity"}, {"我的下载", ".future.user.activity.DownloadTestActivity"},
                {"发现", ".future.main.acitivity.DiscoverActivity"}, {"抖音好物", ".doustore.activity.DouStoreHomActivity"},
                {"求片社区", ".future.user.activity.ForumActivity"}, {"Potato交流群", Intent.ACTION_VIEW},
                {"分享", Intent.ACTION_CHOOSER}};
        for (String[] s : screens) {
            tap(s[0]);
            assertEquals(s[0], s[1], nextScreen());
        }
        tap("签到");
        // 签到 opens its screen with from=1, and the game image opens its screen with
        // from=mine_click.
        assertEquals(1, next().getIntExtra("from", 0));
        tap(game(R.id.user_itims_new));
        assertEquals("mine_click", next().getStringExtra("from"));
        tap("意见反馈");
        assertEquals(".future.video.activity.FeedBackActivity", nextScreen());
        // Feedback is opened with ext info carrying the channel and city values shown.
        assertEquals("official", FeedbackAPI.getAppExtInfo().optString("channel"));
        assertEquals("-1", FeedbackAPI.getAppExtInfo().optString("city"));

        // Once logged in, the header opens user settings, and the two lists open HistoryActivity
        // with types 3 and 2.
        login("{\"uid\":\"u1\",\"nickname\":\"N\"}");
        openMine();
        a.findViewById(R.id.usercenter_info).performClick();
        assertEquals(".usercenter.activity.UserSettingActivity", nextScreen());
        tap("我的追更");
        assertEquals(3, next().getIntExtra("type", 0));
        tap("我的收藏");
        assertEquals(2, next().getIntExtra("type", 0));
        AppGlobal.shareUrl = ""; // no share url: nothing opens
        tap("分享");
        assertNull(next());
    }

    @Test
    public void redDotsFollowCountsAndFlags() {
        menu("[\"系统设置\",\"我的下载\",\"观看历史\",\"意见反馈\",\"求片社区\",\"天天赚钱\",\"借钱中心\"]");
        // Two unread feedback messages turn on the 意见反馈 dot.
        FeedbackAPI.unreadCount = 2;
        openMine();
        waitFor(() -> dot("意见反馈"));
        assertTrue(dot("求片社区") && dot("天天赚钱") && dot("借钱中心"));
        // The activity's iv_redio also shows while the dots are on.
        assertTrue(a.iv_redio.isShown());
        menu("[\"意见反馈\",\"求片社区\",\"天天赚钱\",\"系统设置\"]"); // the items in the first list
        openMine();
        waitFor(() -> dot("意见反馈"));
        assertTrue(dot("求片社区") && dot("天天赚钱"));
    }

    @Test
    public void redDotBranches() {
        menu("[\"系统设置\",\"我的下载\",\"观看历史\",\"意见反馈\",\"求片社区\",\"天天赚钱\",\"借钱中心\"]");
        // With forum_red_count 0 and no unread feedback, there are no dots and iv_redio stays
        // hidden.
        config().addProperty("forum_red_count", 0);
        openMine();
        assertFalse(dot("意见反馈") || dot("求片社区"));
        assertFalse(a.iv_redio.isShown());
        // With lanren_red and jieqian_red stored true, the 天天赚钱 and 借钱中心 dots stay off after the
        // page resumes.
        PreferenceHelper.ins().storeBooleanShareData("lanren_red", true);
        PreferenceHelper.ins().storeBooleanShareData("jieqian_red", true);
        reopenMine();
        assertFalse(dot("天天赚钱") || dot("借钱中心"));
    }

    @Test
    public void qqLoginSignsInAndShowsUser() {
        openMine();
        // The tap shows a progress dialog and stores login_type 2 for iv_qq; iv_wx stores 3
        // further down.
        a.findViewById(R.id.iv_qq).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, PreferenceHelper.ins().getIntShareData("login_type", 0));
        waitFor(() -> shown(R.id.usercenter_info));
        assertEquals(1, server.state.getAsJsonObject("users").size()); // made by user/third_login
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(UserManager.ins().getNickname(), ((TextView) a.findViewById(R.id.user_name)).getText().toString());
        assertEquals("免广告剩余时间：2小时0分钟", ((TextView) a.findViewById(R.id.tv_daynum)).getText().toString());
    }

    @Test
    public void loginBranches() throws Exception {
        openMine();
        // A failed third-party login closes the dialog and shows the error_login_qq toast.
        UMLoginUtil.failure = "cancelled";
        a.findViewById(R.id.iv_qq).performClick();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(a.getString(R.string.error_login_qq), ShadowToast.getTextOfLatestToast());
        UMLoginUtil.failure = null;
        server.stop(); // a server whose error answer has a body
        // Bound to the loopback address on the same port so the app's requests reach it; every
        // path answers HTTP 200 with code 500 in the body.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8686), 0);
        failing.createContext("/", ex -> {
            byte[] body = "{\"code\":500,\"msg\":\"busy\",\"data\":{\"uid\":\"u9\"}}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        failing.start();
        a.findViewById(R.id.iv_qq).performClick();
        // A body code of 500 under HTTP 200 still ends in the 登录失败 toast, with the user left
        // logged out.
        waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        failing.stop(0);
        assertFalse(UserManager.ins().isLogin());
        // After the normal server is restored, the iv_wx login succeeds.
        server = new ApiServer(8686).start();
        a.findViewById(R.id.iv_wx).performClick();
        assertEquals(3, PreferenceHelper.ins().getIntShareData("login_type", 0));
        waitFor(() -> UserManager.ins().isLogin());
        // Reset so the next check can tell whether the tap stores a login type.
        PreferenceHelper.ins().storeIntShareData("login_type", 0);
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the tap must show the no_net toast and neither open a dialog nor
        // store anything.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Clears earlier dialogs, so any new one would be the latest.
        ShadowDialog.reset();
        a.findViewById(R.id.iv_qq).performClick();
        assertEquals(a.getString(R.string.no_net), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, PreferenceHelper.ins().getIntShareData("login_type", 0));
    }

    @Test
    public void qqGroupShownWhenServerHasOne() {
        openMine();
        waitFor(() -> findText(root(), "Potato交流群") != null);
        assertEquals(R.drawable.qq_reco_ico, icon(iconOf("Potato交流群")));
        // An empty qq value hides the group row.
        server.state.addProperty("qq", "");
        openMine();
        waitFor(() -> findText(root(), "分享") != null);
        assertNull(findText(root(), "Potato交流群"));
        menu("[\"Potato交流群\",\"系统设置\",\"分享\",\"发现\"]"); // in the first list
        openMine();
        waitFor(() -> findText(root(), "Potato交流群") == null);
    }

    @Test
    public void adsAskedOnResumeAndFullVideoOncePerDay() {
        openMine();
        // A single resume asks each user-centre ad once.
        assertEquals(1, ADEpisUtils.calls);
        assertEquals(1, ADUserCenterUtils.calls);
        // Event 2352 sent twice on the same day calls ADTableScreenUtils only once and stores a
        // time in my_ad.
        EventManager.getInstance().sendEvent(2352, 0, 0, null);
        EventManager.getInstance().sendEvent(2352, 0, 0, null);
        idle();
        assertEquals(1, ADTableScreenUtils.calls);
        assertNotEquals("-1", PreferenceHelper.ins().getStringShareData("my_ad", "-1"));
    }

    @Test
    public void adBranches() {
        // my_ad is set two days in the past, in seconds (now/1000 minus 2 × 86400), so the
        // full-screen ad is due again.
        PreferenceHelper.ins().storeShareStringData("my_ad", System.currentTimeMillis() / 1000 - 2 * 86400 + "");
        openMine();
        EventManager.getInstance().sendEvent(2352, 0, 0, null);
        idle();
        assertEquals(1, ADTableScreenUtils.calls);
        findText(root(), "首页").performClick(); // hidden: the user centre stays quiet
        // The -1 would be overwritten if the hidden page reacted to the event.
        PreferenceHelper.ins().storeShareStringData("my_ad", "-1");
        EventManager.getInstance().sendEvent(2352, 0, 0, null);
        idle();
        assertEquals("-1", PreferenceHelper.ins().getStringShareData("my_ad", "-1"));
        // With applock 1, a resume asks for no ads at all.
        config().addProperty("applock", 1);
        ADEpisUtils.calls = ADUserCenterUtils.calls = 0;
        openMine();
        assertEquals(0, ADEpisUtils.calls + ADUserCenterUtils.calls);
    }
}
