// Stand-in for the nextjoy UI library's load-more footer, written from its callers.
package com.nextjoy.library.widget.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class LoadMoreView extends TextView {
    public LoadMoreView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 20, 0, 20);
        setTextColor(0xff999999);
        setText("上拉加载更多");
    }
}
