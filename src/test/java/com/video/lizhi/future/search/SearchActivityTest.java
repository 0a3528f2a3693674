/*
 * Checks the search screen. A hint extra fills the box's hint and heads the hot-word strip. A
 * tapped hot word is copied into the box and becomes the only highlighted tab. Submitted words are
 * kept in the search_date_list preference.
 */
package com.video.lizhi.future.search;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.AppTestBase;
import com.video.lizhi.R;
import com.video.lizhi.utils.PreferenceHelper;

import org.junit.Test;

public class SearchActivityTest extends AppTestBase {

    /**
     * The strip's items are bare TextViews, and the position must already be laid out.
     */
    private static TextView tab(RecyclerView strip, int position) {
        return (TextView) strip.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void hotWordTabsSelectAndFillTheBox() {
        SearchActivity activity = launch(SearchActivity.class, new Intent().putExtra("hint", "南城往事"));
        EditText box = activity.findViewById(R.id.et_search);
        assertEquals("南城往事", box.getHint().toString());
        RecyclerView strip = activity.findViewById(R.id.rv_hot);
        // More than one child means the server's hot words have arrived after the hint tab.
        waitFor(() -> strip.getChildCount() > 1);
        assertEquals("南城往事", tab(strip, 0).getText().toString());
        // The selected tab is blue and bold; the other tabs are grey and normal.
        assertEquals(Color.parseColor("#219CF9"), tab(strip, 0).getCurrentTextColor());
        assertEquals(Typeface.BOLD, tab(strip, 0).getTypeface().getStyle());

        tab(strip, 1).performClick();
        idle();
        assertEquals("长河落日", box.getText().toString());
        assertEquals(Color.parseColor("#219CF9"), tab(strip, 1).getCurrentTextColor());
        assertEquals(Typeface.BOLD, tab(strip, 1).getTypeface().getStyle());
        assertEquals(Color.parseColor("#666666"), tab(strip, 0).getCurrentTextColor());
        assertEquals(Typeface.NORMAL, tab(strip, 0).getTypeface().getStyle());
    }

    @Test
    public void submittedWordsAreSavedNewestFirstWithoutRepeats() {
        // The history is stored joined by ☆, newest first.
        PreferenceHelper.ins().storeShareStringData("search_date_list", "青石巷☆雪山救援");
        EditText box = launch(SearchActivity.class, null).findViewById(R.id.et_search);
        box.setText("雪山救援");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Re-submitting 雪山救援 moves it to the front and drops its old copy, so 青石巷☆雪山救援 becomes
        // 雪山救援☆青石巷.
        assertEquals("雪山救援☆青石巷", PreferenceHelper.ins().getStringShareData("search_date_list", ""));
        box.setText(" ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A blank word leaves the history untouched.
        assertEquals("雪山救援☆青石巷", PreferenceHelper.ins().getStringShareData("search_date_list", ""));
    }
}
