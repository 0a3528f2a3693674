// Stand-in for the nextjoy UI library's load-more listener, written from its callers.
package com.nextjoy.library.widget.loadmore;

public interface LoadMoreHandler {
    void onLoadMore(LoadMoreView loadMoreView);
}
