/*
 * Drives the rank list inside DiscoverActivity against the ApiServer's rank and video data. The
 * tests cover row rendering and tapping, then the collect button when logged out, when logged in,
 * and with the server down. The helpers map a row index to its rank entry in server state. They
 * check a favourite in three places: the server's collect list for u1, the collect_list preference
 * JSON, and a per-video newsid flag. Tests change server state before open() so that the first
 * load sees it.
 */
package com.video.lizhi.future.rankalbum.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.video.lizhi.AppTestBase;
import com.video.lizhi.R;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.future.main.acitivity.DiscoverActivity;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.server.entry.User;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.logic.UserManager;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * A 2000 dp tall screen lets all seven rank rows be laid out at once, so every row has a bound
 * holder and row(6) is reachable without scrolling.
 */
@Config(qualifiers = "h2000dp")
public class RankDateAdapterTest extends AppTestBase {
    private DiscoverActivity activity;
    private RecyclerView rv;

    private void open() {
        activity = launch(DiscoverActivity.class, null);
        Fragment df = activity.getSupportFragmentManager().findFragmentById(R.id.fl_discover);
        // The rank page's root view is the RecyclerView itself; that page is the first child
        // fragment of the discover fragment.
        rv = (RecyclerView) df.getChildFragmentManager().getFragments().get(0).getView();
        // The seventh row only gets a holder once the list has loaded and bound it.
        waitFor(() -> row(6) != null);
    }

    private View row(int i) {
        // Returns null until that position is laid out.
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
        return h == null ? null : h.itemView;
    }

    private String text(int row, int id) {
        return ((TextView) row(row).findViewById(id)).getText().toString();
    }

    private ImageView collect(int row) {
        return row(row).findViewById(R.id.iv_collect);
    }

    private static int res(android.graphics.drawable.Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    /**
     * rank.lists holds news ids in rank order; the id at that rank is looked up in the videos
     * array, giving null if no video matches.
     */
    private JsonObject video(int rank) {
        String id = server.state.getAsJsonObject("rank").getAsJsonArray("lists").get(rank).getAsString();
        for (JsonElement v : server.state.getAsJsonArray("videos")) {
            if (id.equals(v.getAsJsonObject().get("news_id").getAsString())) return v.getAsJsonObject();
        }
        return null;
    }

    private boolean onServer(String id) {
        JsonElement list = server.state.getAsJsonObject("collect").get("u1");
        // No entry for u1 means nothing was ever collected.
        return list != null && list.getAsJsonArray().contains(new JsonPrimitive(id));
    }

    private boolean isLocal(String id) {
        // A substring check on the stored JSON that matches the id as a quoted news_id value.
        return PreferenceHelper.ins().getStringShareData("collect_list", "").contains("\"news_id\":\"" + id + "\"");
    }

    /** Lets a request that should change nothing come back. */
    private void settle() throws InterruptedException {
        // Thirty rounds of a 10 ms sleep followed by an idle, about 300 ms in all.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    private void logIn() {
        UserManager.ins().saveUserInfo(User.formatUser("{\"uid\":\"u1\",\"nickname\":\"N\"}"));
    }

    @Test
    public void rowsShowRankActorsCategoriesAndOpenDetails() {
        // Set before open so the first load sees them: comma lists for row 0, and empty strings
        // for row 1 to reach the unknown and hidden cases.
        video(0).addProperty("act", "A,B");
        video(0).addProperty("cat", "x,y");
        video(0).addProperty("desc", "D");
        video(1).addProperty("act", "");
        video(1).addProperty("cat", "");
        open();
        int[] medals = {R.drawable.rank_one_ico, R.drawable.rank_two_ico, R.drawable.rank_three_ico};
        // The top three rows show only a medal background, with empty text.
        for (int i = 0; i < 3; i++) {
            assertEquals("", text(i, R.id.tv_rank_position));
            assertEquals(medals[i], res(row(i).findViewById(R.id.tv_rank_position).getBackground()));
        }
        TextView fourth = row(3).findViewById(R.id.tv_rank_position);
        assertEquals("4", fourth.getText().toString());
        // From the fourth row on, the number is shown in italic on the plain no_bg background.
        assertEquals(Typeface.ITALIC, ((Spanned) fourth.getText()).getSpans(0, 1, StyleSpan.class)[0].getStyle());
        assertEquals(R.drawable.no_bg, res(fourth.getBackground()));
        // Html.fromHtml folds the two spaces between names into one
        assertEquals("主演：A B", text(0, R.id.tv_actor));
        // Categories are joined with a middle dot, so x,y becomes x · y.
        assertEquals("x · y", text(0, R.id.tv_form));
        assertEquals("简介：D", text(0, R.id.tv_describe));
        // Empty actors fall back to 未知, and empty categories hide the category line.
        assertEquals("主演：未知", text(1, R.id.tv_actor));
        assertEquals(View.GONE, row(1).findViewById(R.id.tv_form).getVisibility());

        // Cleared so that the first UMUpLog entry belongs to this click.
        ShadowLog.clear();
        row(2).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TVParticularsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(video(2).get("news_id").getAsString(), next.getStringExtra("news_id"));
        String log = ShadowLog.getLogsForTag("UMUpLog").get(0).msg;
        // Row index 2 is logged as position=3, so logged positions count from 1.
        assertTrue(log, log.startsWith("click_rank_list_video") && log.contains("position=3"));
    }

    @Test
    public void collectNeedsLoginThenAddsAndRemovesOnServer() throws InterruptedException {
        open();
        String id = video(0).get("news_id").getAsString();
        ImageView icon = collect(0);
        assertEquals(R.drawable.icon_collect_nor, res(icon.getDrawable()));
        // When logged out, the tap opens login for a result with request code 10003 and sends
        // nothing to the server.
        icon.performClick();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(10003, login.requestCode);
        settle();
        // The collect object has no users at all, so no request reached the server.
        assertEquals(0, server.state.getAsJsonObject("collect").size());

        logIn();
        icon.performClick();
        // Adding is done once the icon turns selected; from then on all three records must hold
        // the id.
        waitFor(() -> res(icon.getDrawable()) == R.drawable.icon_collect_sel);
        assertTrue(onServer(id) && isLocal(id) && PreferenceHelper.ins().getBooleanShareData("newsid" + id, false));
        icon.performClick();
        waitFor(() -> res(icon.getDrawable()) == R.drawable.icon_collect_nor);
        // A second tap removes the id everywhere. The flag is read with a default of true, so a
        // pass shows it was written false rather than just missing.
        assertTrue(!onServer(id) && !isLocal(id) && !PreferenceHelper.ins().getBooleanShareData("newsid" + id, true));
    }

    @Test
    public void failedCollectChangesNothing() throws InterruptedException {
        logIn();
        String kept = video(0).get("news_id").getAsString(), other = video(1).get("news_id").getAsString();
        // Row 0 starts collected through its flag and row 1 does not, so both a remove and an add
        // are tried.
        PreferenceHelper.ins().storeBooleanShareData("newsid" + kept, true);
        open();
        // Stopped after the load, so the rows are shown but every collect request fails.
        server.stop();
        collect(0).performClick();
        collect(1).performClick();
        settle();
        // Both icons and flags keep their earlier state, so nothing changes without a server
        // answer.
        assertEquals(R.drawable.icon_collect_sel, res(collect(0).getDrawable()));
        assertEquals(R.drawable.icon_collect_nor, res(collect(1).getDrawable()));
        assertTrue(PreferenceHelper.ins().getBooleanShareData("newsid" + kept, false));
        assertTrue(!PreferenceHelper.ins().getBooleanShareData("newsid" + other, false) && !isLocal(other));
    }
}
