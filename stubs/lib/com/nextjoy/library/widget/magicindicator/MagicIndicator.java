// Stand-in for the nextjoy UI library's tab indicator host, written from its callers.
package com.nextjoy.library.widget.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.nextjoy.library.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

/** Holds a navigator and hands the pager's page events on to it. */
public class MagicIndicator extends FrameLayout implements ViewPager.OnPageChangeListener {
    private CommonNavigator navigator;

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(CommonNavigator navigator) {
        removeAllViews();
        this.navigator = navigator;
        if (navigator != null) addView(navigator, -1, -1);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (navigator != null) navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        if (navigator != null) navigator.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // the navigator only follows positions
    }
}
