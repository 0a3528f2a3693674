/*
 * Binds one `VideoThmeStyleModel` into a vertical-cover grid cell laid out three to a row. `bind`
 * first picks the corner mark, then fills `tv_des` according to `news_type`, then sets the
 * subtitle, title and cover image. It then sizes and places `cv_cover_root` by its column, and
 * installs a click listener that opens the item and, for the "猜你喜欢" row, logs a play event. The
 * constructor caches every view once, and `bind` reuses them, so each branch must overwrite
 * whatever the previous bind left behind.
 */
package com.video.lizhi.future.video.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.nextjoy.library.log.LogUtil;
import com.nextjoy.library.util.TimeFormatUtil;
import com.nextjoy.library.util.DensityUtil;
import com.video.lizhi.R;
import com.video.lizhi.AppGlobal;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.ClickUtils;
import com.video.lizhi.utils.UMUpLog;

import java.util.HashMap;
import java.util.List;

/**
 * desc : 竖版
 */
public class VideoRootHolder extends RecyclerItemBaseHolder {

    private TextView iv_mark;
    /**
     * Looked up with an id from `com.haima.video.R` rather than the app's own `R`; `findViewById`
     * returns null when the inflated layout has no such id.
     */
    public ViewGroup rl_ad_item;
    private ImageView iv_cover;

    private TextView tv_des, tv_title, tv_content;
    private final CardView cv_cover_root;
    private String column_name;
    private String itemName;

    public VideoRootHolder(View itemView, int item_view, String column_name,
                           String itemName) {
        super(itemView);
        this.column_name = column_name;
        this.itemName = itemName;
        tv_des = itemView.findViewById(R.id.tv_des);
        iv_cover = itemView.findViewById(R.id.iv_cover);

        tv_title = itemView.findViewById(R.id.tv_title);
        tv_content = itemView.findViewById(R.id.tv_content);
        rl_ad_item = itemView.findViewById(com.haima.video.R.id.rl_Ad_video);

        cv_cover_root = itemView.findViewById(R.id.cv_cover_root);
        iv_mark = itemView.findViewById(R.id.iv_mark);
    }

    public void bind(Context context, int position, List<VideoThmeStyleModel> models) {

        // A null model returns before anything is touched, so the views keep the text, image and
        // listener of whatever this holder showed before.
        if (null == models.get(position)) {
            return;
        }
        // The "猜你喜欢" row takes its mark from `news_typeN`; every other row takes the configured
        // mark text together with its text color and background color.
        if (TextUtils.equals("猜你喜欢", itemName)) {
            AppGlobal.showTypeMark(iv_mark, models.get(position).getNews_typeN());
        } else {
            AppGlobal.showMark(iv_mark, models.get(position).getMark(),
                    models.get(position).getMark_sizecolor(),
                    models.get(position).getMark_bgcolor()); // 标签配置
        }

        final VideoThmeStyleModel model = models.get(position);

        // 12电视剧 11电影
        if (TextUtils.equals("12", model.getNews_type())) {
            tv_des.setTextColor(Color.parseColor("#4387BD"));
            if (!TextUtils.isEmpty(model.getTotal_count()) && !TextUtils
                    .isEmpty(model.getUp_count())) {
                // The counts are compared as strings, so "40" and "40" give "全40集", while total
                // "40" with update "32" gives "更新至第32集". If either count is empty, the text is
                // cleared.
                if (TextUtils.equals(model.getTotal_count(), model.getUp_count())) {
                    tv_des.setText(
                            "全" + model.getTotal_count() + "集");
                } else {
                    tv_des.setText("更新至第" + model.getUp_count() + "集");
                }
            } else {
                tv_des.setText("");
            }
            tv_des.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (TextUtils.equals("13", model.getNews_type())) {
            tv_des.setTextColor(Color.parseColor("#ffffff"));
            // For type 13, an `online_time` of 0 falls back to the count text, using 期 instead of
            // 集. Any other value is shown through `formatOnlineTime` with a trailing space.
            if (model.getOnline_time() == 0) {
                if (!TextUtils.isEmpty(model.getTotal_count()) && !TextUtils
                        .isEmpty(model.getUp_count())) {
                    if (TextUtils.equals(model.getTotal_count(), model.getUp_count())) {
                        tv_des.setText(
                                "全" + model.getTotal_count() + "期");
                    } else {
                        tv_des.setText("更新至第" + model.getUp_count() + "期");
                    }
                } else {
                    tv_des.setText("");
                }
            } else {
                tv_des.setText("" + TimeFormatUtil.formatOnlineTime(
                        model.getOnline_time()) + " ");
            }
            tv_des.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (TextUtils.equals("11", model.getNews_type())) {
            tv_des.setTextColor(Color.parseColor("#FF7136"));
            // Films show the score in bold orange. Types 12 and 13 reset the typeface to normal,
            // so a recycled cell does not keep the bold.
            tv_des.setText(model.getScore());
            tv_des.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            // A news_type other than 11, 12 or 13 shows no text, whatever the last bind showed.
            tv_des.setText("");
        }

        if (!TextUtils.isEmpty(models.get(position).getSub_title())) {
            tv_content.setText(models.get(position).getSub_title());
            tv_content.setVisibility(View.VISIBLE);
        } else {
            tv_content.setVisibility(View.GONE);
        }

        tv_title.setText(models.get(position).getTitle());
        LogUtil.d("剧集名称：" + models.get(position).getTitle() + " 竖图链接："
                + models.get(position).getVer_pic() + "-- 横图链接："
                + models.get(position).getHar_pic());

        // The vertical picture is used here, with `def_fanqie_v` shown as the placeholder.
        BitmapLoader.ins()
                .loadImage(context, models.get(position).getVer_pic(),R.drawable.def_fanqie_v, iv_cover);

        // The cast requires `cv_cover_root` to sit directly in a `RelativeLayout`; any other
        // parent makes it throw `ClassCastException`.
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cv_cover_root
                .getLayoutParams();
        // When `threestype` is 1, the column comes from `threeposition`; otherwise it comes from
        // the adapter position. For example, position 4 gives 4 % 3 = 1, a middle column with 2dp
        // on each side, while column 0 gets 10dp left and 2dp right.
        if (models.get(position).getThreestype() == 1) {
            if (models.get(position).getThreeposition() % 3 == 0) {
                layoutParams.setMargins(DensityUtil.dip2px(context, 10), 0,
                        DensityUtil.dip2px(context, 2), 0);
            } else if (models.get(position).getThreeposition() % 3 == 2) {
                layoutParams.setMargins(DensityUtil.dip2px(context, 2), 0,
                        DensityUtil.dip2px(context, 10), 0);
            } else {
                layoutParams.setMargins(DensityUtil.dip2px(context, 2), 0,
                        DensityUtil.dip2px(context, 2), 0);
            }
        } else {
            int modNum = position % 3;
            if (modNum == 0) {
                layoutParams.setMargins(DensityUtil.dip2px(context, 10), 0,
                        DensityUtil.dip2px(context, 2), 0);
            } else if (modNum == 2) {
                layoutParams.setMargins(DensityUtil.dip2px(context, 2), 0,
                        DensityUtil.dip2px(context, 10), 0);
            } else {
                layoutParams.setMargins(DensityUtil.dip2px(context, 2), 0,
                        DensityUtil.dip2px(context, 2), 0);
            }
        }

        // Width and height are equal, so the cover is square. The outer columns have 12dp of
        // margins, so on a 1080px screen at density 3, 36dp is 108px and each side is
        // (1080 - 108) / 3 = 324px; with 36px of margins that fills one third.
        layoutParams.width = (AppGlobal.getScreenWidth() - DensityUtil
                .dip2px(context, 36)) / 3;
        layoutParams.height = (AppGlobal
                .getScreenWidth() - DensityUtil
                .dip2px(context, 36)) / 3;

        // The corners are rounded by 4dp, 12px in that example.
        cv_cover_root
                .setRadius(DensityUtil.dip2px(context, 4));
        // Setting the params back makes the new margins and size take effect on the next layout.
        cv_cover_root.setLayoutParams(
                layoutParams);

        // The listener keeps the bound position and list, and looks the model up again when the
        // click happens.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.iv_cover) {
                    // Opens the item, passing this row's column name and item name on to
                    // `ClickUtils`.
                    ClickUtils.cliCkModelItem(column_name, models.get(position), context, 1,itemName);

                    if (TextUtils.equals("猜你喜欢",itemName)) {
                        HashMap<String, String> stringStringHashMap = new HashMap<>();
                        // The position is reported one-based, so position 0 is logged as
                        // "第1个位置播放量".
                        stringStringHashMap.put("title", "第" + (position + 1) + "个位置播放量");
                        stringStringHashMap.put("column", "猜你喜欢所有播放量");
                        stringStringHashMap.put("column_channel", "首页播放量");
                        stringStringHashMap.put("title_home", "第" + (position + 1) + "个位置播放量");
                        UMUpLog.upLog(context, "add_you_like_play", stringStringHashMap);
                    }

                }
            }
        };
        // Each bind replaces the previous listener, so a recycled cell never reports its old
        // position.
        iv_cover.setOnClickListener(onClickListener);
    }
}
