// Stand-in for the nextjoy UI library's load-more container, written from its callers.
package com.nextjoy.library.widget.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Wraps the RecyclerView of its layout and puts a footer under it. */
public class LoadMoreRecycleViewContainer extends LinearLayout {
    private final LoadMoreView footer;
    private LoadMoreHandler handler;
    private boolean autoLoadMore = true;
    private boolean hasMore; // set by loadMoreFinish once the first page is known
    private boolean loading;

    public LoadMoreRecycleViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        footer = new LoadMoreView(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RecyclerView) {
                child.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
                ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                        // at the end of a list that has been scrolled away from its start
                        if (!rv.canScrollVertically(1) && rv.canScrollVertically(-1)) tryLoadMore();
                    }
                });
            }
        }
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void tryLoadMore() {
        if (!autoLoadMore || !hasMore || loading || handler == null) return;
        loading = true;
        footer.setText("加载中...");
        handler.onLoadMore(footer);
    }

    public void setFooterVisibility(int visibility) {
        footer.setVisibility(visibility);
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setLoadMoreHandler(LoadMoreHandler handler) {
        this.handler = handler;
    }

    public void loadMoreFinish(boolean empty, boolean hasMore) {
        loading = false;
        this.hasMore = hasMore;
        footer.setText(empty ? "暂无数据" : hasMore ? "上拉加载更多" : "没有更多了");
    }
}
