// Stand-in for the nextjoy UI library's navigator indicator contract, written from its callers.
package com.nextjoy.library.widget.magicindicator.buildins.commonnavigator.base;

import android.view.View;

import java.util.List;

/** Implemented by Views laid over the titles; told where the pager is between two titles. */
public interface PagerIndicator {
    void onPageScrolled(List<View> titles, int position, float positionOffset);
}
