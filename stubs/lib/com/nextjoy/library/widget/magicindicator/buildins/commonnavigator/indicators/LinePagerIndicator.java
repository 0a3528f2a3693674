// Stand-in for the nextjoy UI library's line indicator, written from its callers.
package com.nextjoy.library.widget.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import com.nextjoy.library.widget.magicindicator.buildins.commonnavigator.base.PagerIndicator;

import java.util.Arrays;
import java.util.List;

/** A rounded line at the bottom, under the selected title (moving with the pager). */
public class LinePagerIndicator extends View implements PagerIndicator {
    public static final int MODE_MATCH_EDGE = 0, MODE_WRAP_CONTENT = 1, MODE_EXACTLY = 2;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private final float lineHeight, lineWidth; // lineWidth is used by MODE_EXACTLY
    private int mode;
    private float yOffset, roundRadius;
    private List<Integer> colors;
    private List<View> titles;
    private int position;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        lineHeight = 3 * density;
        lineWidth = 20 * density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
        invalidate();
    }

    @Override
    public void onPageScrolled(List<View> titles, int position, float positionOffset) {
        this.titles = titles;
        this.position = position;
        offset = positionOffset;
        invalidate();
    }

    private float halfWidth(View title) {
        if (mode == MODE_EXACTLY) return lineWidth / 2;
        if (mode == MODE_WRAP_CONTENT && title instanceof TextView) {
            TextView t = (TextView) title;
            return t.getPaint().measureText(t.getText().toString()) / 2;
        }
        return title.getWidth() / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles == null || titles.isEmpty()) return;
        int i = Math.max(0, Math.min(position, titles.size() - 1)), j = Math.min(i + 1, titles.size() - 1);
        View a = titles.get(i), b = titles.get(j);
        float centre = lerp((a.getLeft() + a.getRight()) / 2f, (b.getLeft() + b.getRight()) / 2f);
        float half = lerp(halfWidth(a), halfWidth(b));
        float bottom = getHeight() - yOffset;
        line.set(centre - half, bottom - lineHeight, centre + half, bottom);
        paint.setColor(colors == null || colors.isEmpty() ? Color.WHITE : colors.get(i % colors.size()));
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }

    private float lerp(float from, float to) {
        return from + (to - from) * offset;
    }
}
