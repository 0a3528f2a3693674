// Stand-in for the nextjoy UI library's pull-to-refresh layout (on androidx SwipeRefreshLayout), written from its callers.
package com.nextjoy.library.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class PtrFrameLayout extends SwipeRefreshLayout {
    private PtrHandler handler;
    private boolean disableHorizontal, decided, horizontal;
    private float downX, downY;
    private final int touchSlop;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPtrHandler(final PtrHandler handler) {
        this.handler = handler;
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                handler.onRefreshBegin(PtrFrameLayout.this);
            }
        });
    }

    @Override
    public boolean canChildScrollUp() {
        // child 0 is SwipeRefreshLayout's spinner, the content comes after it
        if (handler != null) return !handler.checkCanDoRefresh(this, getChildCount() > 1 ? getChildAt(1) : null, getChildAt(0));
        return super.canChildScrollUp();
    }

    public void refreshComplete() {
        setRefreshing(false);
    }

    /** A gesture that starts sideways (e.g. a ViewPager swipe) is left to the children. */
    public void disableWhenHorizontalMove(boolean disable) {
        disableHorizontal = disable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (disableHorizontal) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
                decided = horizontal = false;
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !decided) {
                float dx = Math.abs(ev.getX() - downX), dy = Math.abs(ev.getY() - downY);
                decided = dx > touchSlop || dy > touchSlop;
                horizontal = decided && dx > dy;
            }
            if (horizontal) return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
