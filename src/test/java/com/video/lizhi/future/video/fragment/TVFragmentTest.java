/*
 * Launches the main screen against the test server and checks the two sections of the first pager
 * page's column list: a three-column "热播推荐" grid and a two-column "猜你喜欢" grid. It edits the
 * server's video data before launch, then checks cell texts, card geometry and the intent sent by
 * a cover tap. The helpers find a section's inner grid by its title text and look for several
 * texts inside one laid-out cell.
 */
package com.video.lizhi.future.video.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.nextjoy.library.util.DensityUtil;
import com.nextjoy.library.util.TimeFormatUtil;
import com.video.lizhi.AppTestBase;
import com.video.lizhi.R;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.future.video.holder.VideoRootHolder;
import com.video.lizhi.future.video.holder.VideoRootTwoItemHolder;

import org.junit.Test;

public class TVFragmentTest extends AppTestBase {

    /** The grid of the section titled name, once it is laid out in the column list. */
    private RecyclerView section(RecyclerView column, String name) {
        // The column fills in after the screen has started, so this waits until the title is laid
        // out. The grid is then taken as the second child of the title's parent, and the cast
        // fails if the section layout puts anything else there.
        waitFor(() -> findText(column, name) != null);
        return (RecyclerView) ((ViewGroup) findText(column, name).getParent()).getChildAt(1);
    }

    private void assertCell(RecyclerView grid, int position, String... texts) {
        // findViewHolderForAdapterPosition only finds cells that are laid out, so a cell scrolled
        // off screen makes this throw instead of failing the assertion with a message.
        View cell = grid.findViewHolderForAdapterPosition(position).itemView;
        for (String text : texts) assertNotNull(text, findText(cell, text));
    }

    @Test
    public void columnPageShowsSectionsAndOpensDetails() {
        for (JsonElement v : server.state.getAsJsonArray("videos")) {
            // Adds a comment field to one video before launch, so the pages load it with their
            // first request; the "好看" checked later in the second 猜你喜欢 cell is expected to come
            // from this field.
            if (v.getAsJsonObject().get("news_id").getAsString().equals("1007")) v.getAsJsonObject().addProperty("comment", "好看");
        }
        MainActivity activity = launch(MainActivity.class, null);
        waitFor(() -> activity.findViewById(R.id.tabs_viewpager) != null
                && ((ViewPager) activity.findViewById(R.id.tabs_viewpager)).getAdapter() != null);
        ViewPager pager = activity.findViewById(R.id.tabs_viewpager);
        // The first page's root view is used directly as the column list, which is the
        // RecyclerView that holds every section.
        RecyclerView column = (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();

        RecyclerView hot = section(column, "热播推荐");
        assertEquals(3, ((GridLayoutManager) hot.getLayoutManager()).getSpanCount());
        assertTrue(hot.findViewHolderForAdapterPosition(0) instanceof VideoRootHolder);
        assertCell(hot, 0, "南城往事", "三代人的街巷烟火", "热播", "全40集");
        assertCell(hot, 1, "长河落日", "8.6");
        // The expected text is the formatted online time followed by one space.
        assertCell(hot, 2, "乐队之夏", TimeFormatUtil.formatOnlineTime(1718380800) + " ");
        assertCell(hot, 3, "青石巷", "更新至第18集");
        // Position 4 is skipped and position 5 is checked.
        assertCell(hot, 5, "厨艺大比拼", "全10期");
        // Only the first three cells are checked, which is one full row of the three-span grid.
        for (int i = 0; i < 3; i++) { // each square card with its margins fits its cell, corners rounded
            View cell = hot.findViewHolderForAdapterPosition(i).itemView;
            CardView card = cell.findViewById(R.id.cv_cover_root);
            assertTrue(card.getRight() <= cell.getWidth());
            assertEquals(card.getHeight(), card.getWidth());
            assertEquals(DensityUtil.dip2px(activity, 4), card.getRadius(), 0.01);
        }

        // The tap goes to the cover image, not the cell root, and the first hot item is expected
        // to open details for news_id 1005.
        hot.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_cover).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(TVParticularsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1005", details.getStringExtra("news_id"));

        // Scrolls the column so the second section gets laid out before section waits for its
        // title.
        column.scrollToPosition(1);
        RecyclerView like = section(column, "猜你喜欢");
        assertEquals(2, ((GridLayoutManager) like.getLayoutManager()).getSpanCount());
        assertTrue(like.findViewHolderForAdapterPosition(0) instanceof VideoRootTwoItemHolder);
        assertCell(like, 0, "雪山救援", "电影", "观看至" + TimeFormatUtil.formatPlayTime(6900));
        assertCell(like, 1, "锦绣长歌", "电视剧", "全52集", "好看");
        assertCell(like, 2, "一起去旅行", "明星好友的慢旅行。", "更新至第6期");

    }
}
