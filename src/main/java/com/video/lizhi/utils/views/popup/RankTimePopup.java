/*
 * Inflates popup_rank_time as a wrap-content, focusable PopupWindow and fills its root
 * LinearLayout with one inflated row per rank_time_names string. A tap on a row runs the callback
 * with that row's text and then dismisses the popup. show places the popup below the given anchor
 * view.
 */
package com.video.lizhi.utils.views.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.video.lizhi.R;

/**
 * Drop-down of the rank-time names (array rank_time_names); a pick is handed to the callback.
 */
public class RankTimePopup extends PopupWindow {

    public interface IndustryCallBack {
        void IndusCallBack(String name);
    }

    public RankTimePopup(FragmentActivity activity, final IndustryCallBack callBack) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_rank_time, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Because the popup is also focusable, a touch outside it closes it.
        setOutsideTouchable(true);
        LinearLayout root = (LinearLayout) getContentView();
        for (final String name : activity.getResources().getStringArray(R.array.rank_time_names)) {
            // The row is inflated against root without being attached, so it keeps the layout
            // params root would give it; the addView call below attaches it.
            TextView item = (TextView) LayoutInflater.from(activity).inflate(R.layout.popup_rank_time_item, root, false);
            item.setText(name);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback runs before dismiss, so it still sees the popup showing.
                    callBack.IndusCallBack(name);
                    dismiss();
                }
            });
            root.addView(item);
        }
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
