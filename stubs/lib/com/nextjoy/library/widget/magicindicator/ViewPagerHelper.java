// Stand-in for the nextjoy UI library's indicator/pager binding, written from its callers.
package com.nextjoy.library.widget.magicindicator;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerHelper {
    public static void bind(MagicIndicator indicator, ViewPager pager) {
        pager.removeOnPageChangeListener(indicator); // binding again does not double the events
        pager.addOnPageChangeListener(indicator);
    }
}
