/*
 * A frame that holds an avatar image clipped to an oval, with two small text badges laid over its
 * bottom-left and bottom-right corners. Both badges start hidden, and setAuthStatus shows each one
 * only when its flag is 1. Callers load the picture into the image returned by getIv_avatar.
 */
package com.video.lizhi.future.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Round avatar with two small marks at its bottom: 企 (firm verified) and 实 (identity verified).
 */
public class RoundedAuthImageView extends FrameLayout {
    private ImageView iv_avatar;
    private TextView firmMark;
    private TextView idcardMark;

    public RoundedAuthImageView(Context context) {
        this(context, null);
    }

    public RoundedAuthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iv_avatar = new ImageView(context);
        iv_avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The outline is the oval inscribed in the view's current width and height, so a square
        // view gives a circle and a wider one gives an ellipse.
        iv_avatar.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        // Without clipToOutline the oval would only shape the shadow, and the picture would still
        // draw as a rectangle.
        iv_avatar.setClipToOutline(true);
        addView(iv_avatar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The marks are added after the avatar, so they draw on top of it.
        firmMark = mark("企", "#1E88E5", Gravity.BOTTOM | Gravity.START);
        idcardMark = mark("实", "#43A047", Gravity.BOTTOM | Gravity.END);
    }

    /**
     * Builds a small badge with white text on the given colour, adds it hidden at the given corner
     * and returns it for later visibility changes.
     */
    private TextView mark(String text, String color, int gravity) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(9);
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundColor(Color.parseColor(color));
        tv.setVisibility(GONE);
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return tv;
    }

    public ImageView getIv_avatar() {
        return iv_avatar;
    }

    /**
     * Only the value 1 shows a mark; 0, 2 or any other value hides it.
     */
    public void setAuthStatus(int firm, int idcard) {
        firmMark.setVisibility(firm == 1 ? VISIBLE : GONE);
        idcardMark.setVisibility(idcard == 1 ? VISIBLE : GONE);
    }
}
