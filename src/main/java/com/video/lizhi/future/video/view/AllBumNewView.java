/*
 * A vertical section view: a bold title above a grid RecyclerView whose title, background and
 * column count come from initView. initView creates the title and the list only on its first call
 * and later calls just update them. It must run before setAdapter, because rv_items exists only
 * after it.
 */
package com.video.lizhi.future.video.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nextjoy.library.util.DensityUtil;
import com.video.lizhi.future.video.adapter.BumStyleAdapter;

/**
 * 一个分区：标题和 N 列的格子。
 */
public class AllBumNewView extends LinearLayout {
    private TextView tv_title;
    private RecyclerView rv_items;
    private GridLayoutManager grid;

    public AllBumNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void initView(Context context, String name, String rootColor, int columns) {
        // Children are created only on the first call, so binding the same view again reuses them
        // instead of stacking more titles and lists.
        if (tv_title == null) {
            int pad = DensityUtil.dip2px(context, 10);
            tv_title = new TextView(context);
            tv_title.setTextSize(17);
            tv_title.setTextColor(Color.parseColor("#333333"));
            tv_title.setTypeface(Typeface.DEFAULT_BOLD);
            tv_title.setPadding(pad, pad, pad, pad / 2);
            addView(tv_title);
            rv_items = new RecyclerView(context);
            // With nested scrolling off, the grid does not take nested scroll events away from an
            // enclosing scrolling parent.
            rv_items.setNestedScrollingEnabled(false);
            addView(rv_items);
        }
        tv_title.setText(name);
        // A null or empty rootColor keeps the current background. Any other value must be text
        // that Color.parseColor accepts, such as #RRGGBB, or the call throws.
        if (!TextUtils.isEmpty(rootColor)) setBackgroundColor(Color.parseColor(rootColor));
        // The layout manager is made once and later calls only change its span count, e.g. 3 and
        // then 2 reflows the same grid into two columns.
        if (grid == null) {
            grid = new GridLayoutManager(context, columns);
            rv_items.setLayoutManager(grid);
        } else {
            grid.setSpanCount(columns);
        }
    }

    public void setAdapter(BumStyleAdapter adapter) {
        rv_items.setAdapter(adapter);
    }
}
