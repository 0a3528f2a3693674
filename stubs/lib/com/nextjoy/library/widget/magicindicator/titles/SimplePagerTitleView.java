// Stand-in for the nextjoy UI library's text tab title, written from its callers.
package com.nextjoy.library.widget.magicindicator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.nextjoy.library.widget.magicindicator.buildins.commonnavigator.base.PagerTitleView;

public class SimplePagerTitleView extends TextView implements PagerTitleView {
    private int normalColor, selectedColor;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
    }

    public void setNormalColor(int color) {
        normalColor = color;
        setTextColor(color); // the navigator applies the selection after building its titles
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
    }

    @Override
    public void onSelected(int index, int total) {
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int total) {
        setTextColor(normalColor);
    }
}
