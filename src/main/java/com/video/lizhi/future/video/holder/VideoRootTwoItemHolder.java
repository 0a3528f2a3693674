/*
 * Binds one `VideoThmeStyleModel` into a landscape-cover cell laid out two to a row. `bind` sets
 * the subtitle and mark first; for the "猜你喜欢" row it then rewrites the subtitle line with watch
 * progress, a comment or a description. Next it fills `tv_des` by `news_type`, loads the
 * horizontal picture with the vertical one as a fallback, sizes `rl_root_1` and `cv_cover_root`
 * from the screen width, and installs a click listener. Views are found once in the constructor
 * and overwritten on each bind.
 */
package com.video.lizhi.future.video.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
 * Exposes `iv_cover`, `rl_root_1` and `cv_cover_root` publicly, so code holding the holder can
 * reach them directly.
 */
public class VideoRootTwoItemHolder extends RecyclerItemBaseHolder {

    private TextView iv_mark;
    public ImageView iv_cover;

    private TextView tv_des, tv_title, tv_content;

    private String itemName;
    public View rl_root_1;
    public View cv_cover_root;
    private String column_name;

    public VideoRootTwoItemHolder(View itemView, int item_view, String column_name,
                                  String itemName) {
        super(itemView);
        this.column_name = column_name;
        this.itemName = itemName;
        tv_des = itemView.findViewById(R.id.tv_des);
        iv_cover = itemView.findViewById(R.id.iv_cover);

        tv_title = itemView.findViewById(R.id.tv_title);
        tv_content = itemView.findViewById(R.id.tv_content);
        rl_root_1 = itemView.findViewById(R.id.rl_root_1);

        cv_cover_root = itemView.findViewById(R.id.cv_cover_root);
        iv_mark = itemView.findViewById(R.id.iv_mark);
    }

    public void bind(Context context, int position, List<VideoThmeStyleModel> models) {
        // Returns early when the list is null or empty, or when its first element is null.
        if (models == null || models.size() == 0 || null == models.get(0)) {
            return;
        }

        //判断是否有副标题 是否存在，否则隐藏
        if (!TextUtils.isEmpty(models.get(position).getSub_title())) {
            tv_content.setText(models.get(position).getSub_title());
            tv_content.setVisibility(View.VISIBLE);
        } else {
            tv_content.setVisibility(View.GONE);
        }

        // For "猜你喜欢", `tv_content` is forced visible and its text replaced. Priority is watch
        // progress, then comment, then description, and an empty string when none is set.
        if (TextUtils.equals("猜你喜欢", itemName)) {
            AppGlobal.showTypeMark(iv_mark, models.get(position).getNews_typeN());
            tv_content.setVisibility(View.VISIBLE);
            /* 猜你喜欢显示观看进度 */
            if (TextUtils.isEmpty(models.get(position).getPlay_seconds())) {
                if (TextUtils.isEmpty(models.get(position).getComment())) {
                    if (!TextUtils.isEmpty(models.get(position).getDesc())) {
                        tv_content.setText(
                                models.get(position).getDesc() + "");
                    } else {
                        tv_content.setText("");
                    }
                } else {
                    tv_content.setText(
                            models.get(position).getComment() + "");
                }
            } else {
                // `play_seconds` and `playlink_num` must parse as numbers here, because
                // `Long.parseLong` and `Integer.parseInt` throw otherwise. `playlink_num` is
                // zero-based: "0" is shown as "观看至第1集" followed by the formatted time. Films
                // ("11") show only the time.
                if (models.get(position).getNews_type().equals("11")) {
                    tv_content.setText("观看至"
                            + TimeFormatUtil
                            .formatPlayTime(Long.parseLong(models.get(position).getPlay_seconds())));
                } else {
                    tv_content.setText("观看至第"
                            + (Integer.parseInt(models.get(position).getPlaylink_num()) + 1)
                            + "集  "
                            + TimeFormatUtil
                            .formatPlayTime(Long.parseLong(models.get(position).getPlay_seconds())));
                }
            }
        } else {
            LogUtil.d("打印剧名" + models.get(position).getTitle() + "--" + models.get(position).getMark());
            AppGlobal.showMark(iv_mark, models.get(position).getMark(),
                    models.get(position).getMark_sizecolor(),
                    models.get(position).getMark_bgcolor());
        }

        // Forced visible on every bind, so no earlier visibility change carries over.
        rl_root_1.setVisibility(View.VISIBLE);

        final VideoThmeStyleModel model = models.get(position);

        // 12电视剧 11电影
        if (model.getNews_type().equals("12")) {
            LogUtil.d("条目展示类型--电视剧--" + model.getTitle());
            // In this cell, type 12 is drawn in white, and the typeface is reset to normal so a
            // previous film's bold does not stay.
            tv_des.setTextColor(Color.parseColor("#ffffff"));
            if (!TextUtils.isEmpty(model.getTotal_count()) && !TextUtils
                    .isEmpty(model.getUp_count())) {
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
        } else if (model.getNews_type().equals("13")) {
            tv_des.setTextColor(Color.parseColor("#ffffff"));
            // Same rule as type 12 but with 期: an `online_time` of 0 uses the counts, and any
            // other value shows the formatted online time with a trailing space.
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
        } else if (model.getNews_type().equals("11")) {
            LogUtil.d("条目展示类型--电影--" + model.getTitle());
            tv_des.setTextColor(Color.parseColor("#FF7136"));
            tv_des.setText(model.getScore());
            tv_des.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tv_des.setText("");
        }
        tv_title.setText(models.get(position).getTitle());

        // The horizontal picture is preferred, and the vertical one is used only when it is empty.
        // No placeholder is passed here.
        if (TextUtils.isEmpty(models.get(position).getHar_pic())) {
            BitmapLoader.ins()
                    .loadImage(context, models.get(position).getVer_pic(), iv_cover);
        } else {
            BitmapLoader.ins()
                    .loadImage(context, models.get(position).getHar_pic(), iv_cover);
        }

        // Each of the two columns gets half the screen minus 2dp. On a 1080px screen at density 3
        // that is (1080 - 6) / 2 = 537px, and the cover height is 537 * 93 / 164 = 304px after
        // integer division.
        if (position != -1) {
            LogUtil.print("----------");
            rl_root_1.getLayoutParams().width = (AppGlobal.getScreenWidth() - DensityUtil
                    .dip2px(context, 2)) / 2;

            cv_cover_root.getLayoutParams().width = (AppGlobal.getScreenWidth() - DensityUtil
                    .dip2px(context, 2)) / 2;
            cv_cover_root.getLayoutParams().height =
                    ((AppGlobal.getScreenWidth() - DensityUtil
                            .dip2px(context, 2)) / 2) * 93 / 164;

        } else {
            // Here the cover spans the whole screen width at a 211:375 ratio, for example 1080 *
            // 211 / 375 = 607px.
            LogUtil.d("----------");
            cv_cover_root.getLayoutParams().width = AppGlobal.getScreenWidth();
            cv_cover_root.getLayoutParams().height =
                    AppGlobal.getScreenWidth() * 211 / 375;
        }

        // Even and odd positions both get 1dp on each side, so the two columns are spaced
        // identically.
        if (position % 2 == 0) {
            LogUtil.print("getTitle===" + models.get(position).getTitle());

            // Casting requires a `RelativeLayout` parent, as in the three-column cell.
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cv_cover_root
                    .getLayoutParams();
            layoutParams.setMargins(DensityUtil.dip2px(context, 1), 0,
                    DensityUtil.dip2px(context, 1), 0);
            cv_cover_root
                    .setLayoutParams(
                            layoutParams);
        } else {
            LogUtil.d("getTitle===" + models.get(position).getTitle());

            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cv_cover_root
                    .getLayoutParams();
            layoutParams.setMargins(DensityUtil.dip2px(context, 1), 0,
                    DensityUtil.dip2px(context, 1), 0);
            cv_cover_root
                    .setLayoutParams(
                            layoutParams);
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.iv_cover) {
                    // Opens the item with this row's column name and null as the item name.
                    ClickUtils.cliCkModelItem(column_name,
                            models.get(position), context, 1, null);

                    if (TextUtils.equals("猜你喜欢", itemName)) {
                        HashMap<String, String> stringStringHashMap = new HashMap<>();
                        // The position is logged one-based, so position 2 is reported as
                        // "第3个位置播放量".
                        stringStringHashMap.put("title", "第" + (position + 1) + "个位置播放量");
                        stringStringHashMap.put("column", "猜你喜欢所有播放量");
                        stringStringHashMap.put("column_channel", "首页播放量");
                        stringStringHashMap.put("title_home", "第" + (position + 1) + "个位置播放量");
                        UMUpLog.upLog(context, "add_you_like_play", stringStringHashMap);
                    }

                }
            }
        };
        // The listener is replaced on every bind, so it always carries the latest position and
        // list.
        iv_cover.setOnClickListener(onClickListener);
    }
}
