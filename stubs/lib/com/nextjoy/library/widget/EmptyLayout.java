// Stand-in for the nextjoy UI library's loading/empty state layer, written from its callers.
package com.nextjoy.library.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Adds a full-size layer on top of the root's children: a spinner, or an image and message. */
public class EmptyLayout {
    private final FrameLayout layer;
    private final ProgressBar loading;
    private final LinearLayout empty;
    private final ImageView emptyImage;
    private final TextView emptyMessage;
    private View.OnClickListener retry;

    public EmptyLayout(Context context, View root) {
        layer = new FrameLayout(context);
        loading = new ProgressBar(context);
        layer.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        empty = new LinearLayout(context);
        empty.setOrientation(LinearLayout.VERTICAL);
        empty.setGravity(Gravity.CENTER);
        emptyImage = new ImageView(context);
        emptyMessage = new TextView(context);
        emptyMessage.setGravity(Gravity.CENTER);
        emptyMessage.setPadding(0, 24, 0, 0);
        empty.addView(emptyImage);
        empty.addView(emptyMessage);
        layer.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retry != null) retry.onClick(v);
            }
        });
        layer.setClickable(true); // the content under the layer gets no taps
        ViewGroup parent = root instanceof ViewGroup ? (ViewGroup) root : (ViewGroup) root.getParent();
        parent.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layer.setVisibility(View.GONE);
    }

    public void setBackgroundColor(int color) {
        layer.setBackgroundColor(color);
    }

    public void showLoading() {
        show(true);
    }

    public void showEmpty() {
        show(false);
    }

    private void show(boolean isLoading) {
        layer.setVisibility(View.VISIBLE);
        loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        empty.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }

    public void showContent() {
        layer.setVisibility(View.GONE);
    }

    public void setEmptyDrawable(int resId) {
        emptyImage.setImageResource(resId);
    }

    public void setEmptyMessage(String message) {
        emptyMessage.setText(message);
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        retry = listener;
    }
}
