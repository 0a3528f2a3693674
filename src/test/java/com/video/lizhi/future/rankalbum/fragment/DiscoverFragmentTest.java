/*
 * Tests the discover screen. The three tabs switch the ViewPager page and log a click. The search
 * bar opens search. Numbered events move the pager until the fragment is removed. The rank-time
 * popup relabels and reloads the rank list. The album page picks its grid width by section style.
 * page finds a child fragment by class, and grid returns the nested grid inside a section row.
 */
package com.video.lizhi.future.rankalbum.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nextjoy.library.runtime.event.EventManager;
import com.video.lizhi.AppTestBase;
import com.video.lizhi.R;
import com.video.lizhi.future.main.acitivity.DiscoverActivity;
import com.video.lizhi.future.search.SearchActivity;
import com.video.lizhi.future.video.fragment.AllVideoFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class DiscoverFragmentTest extends AppTestBase {
    private DiscoverActivity activity;
    private ViewPager pager;

    private void open() {
        activity = launch(DiscoverActivity.class, null);
        pager = activity.findViewById(R.id.tabs_viewpager);
    }

    /**
     * Looks among the discover fragment's child fragments and returns null if the type is not
     * among them.
     */
    private Fragment page(Class<?> type) {
        Fragment df = activity.getSupportFragmentManager().findFragmentById(R.id.fl_discover);
        for (Fragment f : df.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        return null;
    }

    /**
     * The first RecyclerView among rel's children holds the section's cells.
     */
    private static RecyclerView grid(View row) {
        ViewGroup rel = row.findViewById(R.id.rel);
        for (int i = 0; ; i++) {
            if (rel.getChildAt(i) instanceof RecyclerView) return (RecyclerView) rel.getChildAt(i);
        }
    }

    @Test
    public void tabsSwitchPagesLogSearchAndFollowEvents() {
        open();
        String[] names = {"榜单", "专题", "片库"};
        Class<?>[] pages = {RankListFragment.class, AlbumFragment.class, AllVideoFragment.class};
        // Visits 1, then 2, then 0, starting from page 0, so every click moves away from the
        // current page.
        for (int i : new int[]{1, 2, 0}) {
            ShadowLog.clear();
            findText(activity.findViewById(R.id.magic_indicator), names[i]).performClick();
            idle();
            assertEquals(i, pager.getCurrentItem());
            // The page for the chosen tab must be resumed after the switch, not just selected.
            assertTrue(page(pages[i]).isResumed());
            // After clearing the log, the first UMUpLog entry must be this tab's click, carrying
            // its name.
            assertTrue(ShadowLog.getLogsForTag("UMUpLog").get(0).msg.contains("click_discover_tab {tabname=" + names[i]));
        }
        activity.findViewById(R.id.rel_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Pairs of event id and the page it should select: 20518 and 20519 go to page 2, 20516 and
        // 20517 to page 0.
        for (int[] e : new int[][]{{20518, 2}, {20516, 0}, {20519, 2}, {20517, 0}}) {
            EventManager.getInstance().sendEvent(e[0], 0, 0, null);
            idle();
            assertEquals(e[1], pager.getCurrentItem());
        }
        // Removing the discover fragment must stop it from reacting to events.
        activity.getSupportFragmentManager().beginTransaction()
                .remove(activity.getSupportFragmentManager().findFragmentById(R.id.fl_discover)).commitNow();
        EventManager.getInstance().sendEvent(20518, 0, 0, null);
        idle();
        // The pager was on 0 and 20518 would select 2, so staying on 0 shows the listener is gone.
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void rankTimePickSetsLabelAndReloadsRankList() {
        open();
        View row = activity.findViewById(R.id.ll_rank_root);
        // The rank time row starts hidden and is hidden again after a pick; performClick still
        // runs its listener.
        assertEquals(View.GONE, row.getVisibility());
        RecyclerView rank = (RecyclerView) page(RankListFragment.class).getView();
        // The default server data gives seven rows.
        waitFor(() -> rank.getAdapter() != null && rank.getAdapter().getItemCount() == 7);
        // Shrinks the served rank to one id, so the reload after a pick shows up as a count of 1.
        server.state.getAsJsonObject("rank").add("lists", JsonParser.parseString("[\"1001\"]"));
        row.performClick();
        // The popup Robolectric saw shown most recently is the rank-time one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup list = (ViewGroup) popup.getContentView();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) shown.append(((TextView) list.getChildAt(i)).getText()).append(' ');
        assertEquals("日榜 周榜 月榜 总榜 ", shown.toString());
        // Picking the second entry, 周榜, closes the popup, sets the label and reloads the list.
        list.getChildAt(1).performClick();
        assertFalse(popup.isShowing());
        assertEquals("周榜", ((TextView) activity.findViewById(R.id.tv_rank_time)).getText().toString());
        waitFor(() -> rank.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, row.getVisibility());
    }

    @Test
    public void albumPageShowsSectionsByStyle() {
        open();
        findText(activity.findViewById(R.id.magic_indicator), "专题").performClick();
        RecyclerView rv = (RecyclerView) page(AlbumFragment.class).getView();
        JsonArray sections = server.state.getAsJsonObject("sections").getAsJsonArray("album");
        String first = sections.get(0).getAsJsonObject().get("name").getAsString();
        waitFor(() -> findText(rv, first) != null);
        RecyclerView.Adapter ad = rv.getAdapter();
        // The list has one row per section.
        assertEquals(sections.size(), ad.getItemCount());
        // one holder bound in turn to each section, as a recycled row is
        RecyclerView.ViewHolder h = ad.createViewHolder(rv, ad.getItemViewType(0));
        RecyclerView.Adapter last = null;
        // Each bind must size the grid by style: style 6 gives 3 columns and any other style gives
        // 2. The cells must match tv_list, and every section must get a new adapter.
        for (int i = 0; i < sections.size(); i++) {
            JsonObject s = sections.get(i).getAsJsonObject();
            ad.bindViewHolder(h, i);
            RecyclerView cells = grid(h.itemView);
            assertEquals("6".equals(s.get("style").getAsString()) ? 3 : 2, ((GridLayoutManager) cells.getLayoutManager()).getSpanCount());
            assertEquals(s.getAsJsonArray("tv_list").size(), cells.getAdapter().getItemCount());
            assertNotSame(last, cells.getAdapter());
            last = cells.getAdapter();
        }
        // Binding the last section again returns the same grid adapter, so adapters are kept per
        // section and reused.
        ad.bindViewHolder(h, sections.size() - 1);
        assertSame(last, grid(h.itemView).getAdapter());
    }
}
