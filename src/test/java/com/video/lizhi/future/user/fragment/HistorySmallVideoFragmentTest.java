/*
 * Tests the history and favourites lists of HistoryActivity for the logged-in user u1. The tests
 * cover paging, pull to refresh, empty messages with retry, and selection with delete and clear.
 * The type extra picks the list: 1 and 3 show reading history from the server's read data, and 2
 * shows favourites from collect. The helpers edit u1's lists in server state, and taps go to the
 * nearest view that has a click listener.
 */
package com.video.lizhi.future.user.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.nextjoy.library.widget.refresh.PtrFrameLayout;
import com.video.lizhi.AppTestBase;
import com.video.lizhi.R;
import com.video.lizhi.future.user.activity.HistoryActivity;
import com.video.lizhi.server.entry.User;
import com.video.lizhi.utils.logic.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class HistorySmallVideoFragmentTest extends AppTestBase {
    private HistoryActivity h;
    private RecyclerView rv;

    @Before
    public void login() {
        // Every test runs as u1, the key under which the server keeps this user's lists.
        UserManager.ins().saveUserInfo(User.formatUser("{\"uid\":\"u1\",\"nickname\":\"N\"}"));
    }

    private void open(int type) {
        h = launch(HistoryActivity.class, new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class).putExtra("type", type));
        rv = h.findViewById(R.id.rv_community);
    }

    private View root() {
        return h.getWindow().getDecorView();
    }

    private int rows() {
        return rv.getAdapter().getItemCount();
    }

    private boolean emptyShown() {
        // Either message counts, because the type decides which one is shown.
        return findText(root(), "您还没有浏览历史") != null || findText(root(), "您还没有收藏的内容") != null;
    }

    /** The user's list on the server, oldest first. */
    private void serverList(String kind, String ids) {
        server.state.getAsJsonObject(kind).add("u1", JsonParser.parseString(ids));
    }

    private int serverCount(String kind) {
        return server.state.getAsJsonObject(kind).getAsJsonArray("u1").size();
    }

    /**
     * Labels and images often sit inside a clickable row, so the click goes to the first ancestor
     * that has a listener.
     */
    private void tap(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    private void tap(String text) {
        tap(findText(root(), text));
    }

    private static int res(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private ImageView check(int row) {
        // The row's selection box shows his_check_sel when the row is selected and his_check_nor
        // otherwise.
        return rv.getChildAt(row).findViewById(R.id.iv_check);
    }

    /** What the pull-to-refresh layout calls when a pull is released (Robolectric runs no spinner animation). */
    private void pullDown() {
        PtrFrameLayout layout = h.findViewById(R.id.refresh_layout);
        ((HistorySmallVideoFragment) h.getSupportFragmentManager().getFragments().get(0)).onRefreshBegin(layout);
    }

    @Test
    public void historyLoadsPagesAndRefreshes() {
        open(1);
        // The first page holds ten rows.
        waitFor(() -> rows() == 10);
        assertNotNull(findText(root(), "猫咪第一次见雪"));
        // Scrolling to the end loads the next page, which adds the last two of the twelve rows.
        rv.scrollBy(0, 100000);
        waitFor(() -> rows() == 12);
        serverList("read", "[\"1024\"]");
        // A refresh replaces the list with page 1 of the new server list, which holds one video.
        pullDown();
        waitFor(() -> rows() == 1);
        assertNotNull(findText(root(), "小狗学会开门"));
    }

    /** An empty list shows its message and image; the empty layer's retry asks again. */
    private void emptyThenRetry(int type, String kind, String message, int image) {
        // The server list is emptied before the activity opens.
        serverList(kind, "[]");
        ShadowLog.clear();
        open(type);
        TextView msg = findText(root(), message);
        // Tapping the message reaches the empty layer's retry.
        tap(msg);
        // both the first load and the retry have answered, so no empty answer comes after the next
        waitFor(() -> ShadowLog.getLogsForTag("lizhi").stream().filter(l -> "[]".equals(l.msg)).count() == 2);
        assertTrue(msg.isShown());
        // The image is the first child beside the message.
        assertEquals(image, res((ImageView) ((ViewGroup) msg.getParent()).getChildAt(0)));
        // With two items on the server, the next retry fills the list and hides the empty layer.
        serverList(kind, "[\"1013\",\"1014\"]");
        tap(msg);
        waitFor(() -> rows() == 2 && !emptyShown());
    }

    @Test
    public void emptyListsAndRetry() {
        // Both list kinds go through the same empty path, each with its own text and image.
        emptyThenRetry(3, "read", "您还没有浏览历史", R.drawable.his_nodata);
        emptyThenRetry(2, "collect", "您还没有收藏的内容", R.drawable.no_collect);
    }

    @Test
    public void selectAllAndDelete() {
        open(1);
        waitFor(() -> rows() == 10);
        // Select all puts every loaded row into the shared static selection.
        tap("全选");
        assertEquals(10, HistorySmallVideoFragment.arrayList.size());
        assertEquals(R.drawable.his_check_sel, res(check(0)));
        // Delete removes the ten selected rows from the server, leaving two, and clears the
        // selection and the boxes.
        tap("删除");
        waitFor(() -> rows() == 2);
        assertEquals(2, serverCount("read"));
        assertTrue(HistorySmallVideoFragment.arrayList.isEmpty());
        assertEquals(R.drawable.his_check_nor, res(check(0)));
    }

    @Test
    public void selectionDeleteAndClearBranches() {
        open(2);
        waitFor(() -> rows() == 3);
        tap("删除"); // nothing selected: nothing sent
        idle();
        assertEquals(3, serverCount("collect"));
        tap(check(1));
        assertEquals(R.drawable.his_check_sel, res(check(1)));
        // Tapping row 0 twice selects it and then unselects it, leaving only row 1 selected.
        tap(check(0));
        tap(check(0));
        assertEquals(1, HistorySmallVideoFragment.arrayList.size());
        tap("删除");
        waitFor(() -> rows() == 2);
        assertEquals(2, serverCount("collect"));
        // Tapping a row opens the detail screen.
        tap(rv.getChildAt(0));
        Intent i = shadowOf(h).getNextStartedActivity();
        assertEquals(".future.video.activity.TVParticularsActivity", i.getComponent().getShortClassName());
        // 清空 empties the whole collect list on the server and shows the empty message.
        tap("清空");
        waitFor(() -> findText(root(), "您还没有收藏的内容") != null);
        assertEquals(0, serverCount("collect"));
        open(1);
        waitFor(() -> rows() == 10);
        rv.scrollBy(0, 100000); // past page 1: 清空 reloads from page 1
        waitFor(() -> rows() == 12);
        tap("清空");
        // Clearing while on page 2 still empties everything and shows the empty message with
        // his_nodata.
        waitFor(() -> rows() == 0 && findText(root(), "您还没有浏览历史") != null);
        ViewGroup empty = (ViewGroup) findText(root(), "您还没有浏览历史").getParent();
        assertEquals(R.drawable.his_nodata, res((ImageView) empty.getChildAt(0)));
        assertEquals(0, serverCount("read"));
    }
}
