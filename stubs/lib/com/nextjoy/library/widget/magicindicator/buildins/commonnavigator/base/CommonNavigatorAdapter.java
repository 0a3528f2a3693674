// Stand-in for the nextjoy UI library's navigator adapter, written from its callers.
package com.nextjoy.library.widget.magicindicator.buildins.commonnavigator.base;

import android.content.Context;

public abstract class CommonNavigatorAdapter {
    private Runnable observer;

    public abstract int getCount();

    public abstract PagerTitleView getTitleView(Context context, int index);

    /** May return null: no indicator. */
    public abstract PagerIndicator getIndicator(Context context);

    /** Set by the navigator showing this adapter. */
    public void setObserver(Runnable observer) {
        this.observer = observer;
    }

    public void notifyDataSetChanged() {
        if (observer != null) observer.run();
    }
}
