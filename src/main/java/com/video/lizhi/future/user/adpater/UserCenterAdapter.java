/*
 * Renders the user-center menu from a list of title strings, picks each row's icon by matching the
 * exact title text, and reports taps back as the tapped title through EarnestlyCallBack. Two lists
 * hold the state: redios names the titles that show a red dot, and itemDataList itself gains or
 * loses titles to show or hide rows. Each mutator ends with notifyDataSetChanged, so every row is
 * rebound. The item layout is chosen for each new holder from the stored "applock" preference,
 * which defaults to 1.
 */
package com.video.lizhi.future.user.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.utils.PreferenceHelper;

import java.util.ArrayList;

public class UserCenterAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<String> itemDataList;
    private ArrayList<String> selects = new ArrayList<>();
    /**
     * Titles whose rows show the red dot; addRedios keeps it free of duplicates.
     */
    private ArrayList<String> redios = new ArrayList<>();
    private EarnestlyCallBack mEarnestlyCallBack;

    public UserCenterAdapter(Context context, ArrayList<String> itemDataList, EarnestlyCallBack mEarnestlyCallBack) {
        this.context = context;
        this.itemDataList = itemDataList;
        this.mEarnestlyCallBack = mEarnestlyCallBack;
    }

    /**
     * Resets a recycled holder to the normal text-and-icon row before the switch runs, undoing the
     * image-only state that one title case sets.
     */
    private void setimg(UserCenterViewHolder holder){
            holder.rootLayout.setVisibility(View.VISIBLE);
            holder.gameIcon.setVisibility(View.GONE);

    }

    /**
     * Adding a title that is already present changes nothing but still rebinds every row.
     */
    public void addRedios(String s) {
        if (!redios.contains(s)) {
            redios.add(s);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return itemDataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        UserCenterViewHolder userCenterViewHolder = (UserCenterViewHolder) holder;
        // The title is set from the list first; most switch cases set the same text again, and a
        // title matched by no case keeps this text and gets no new icon from this method.
        userCenterViewHolder.titleView.setText(itemDataList.get(position));
        // The row and the game image both forward the same title, so callers learn the tapped
        // text, not its position.
        userCenterViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEarnestlyCallBack.onItemSelected(itemDataList.get(position));
            }
        });
        userCenterViewHolder.gameIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEarnestlyCallBack.onItemSelected(itemDataList.get(position));
            }
        });
        //红点显隐
        if (redios.contains(itemDataList.get(position))){
            // The lookup is by title text, so duplicate titles in the list share one red-dot
            // state.
            userCenterViewHolder.redDot.setVisibility(View.VISIBLE);
        }else {
            userCenterViewHolder.redDot.setVisibility(View.GONE);
        }

        setimg(userCenterViewHolder);
        // A switch on a String matches with equals, so a title that differs in any character falls
        // through every case.
        switch (itemDataList.get(position)) {
            case "观看历史":
                userCenterViewHolder.iconView.setImageResource(R.drawable.user_history);
                break;
            case "我的下载":
                userCenterViewHolder.titleView.setText(itemDataList.get(position));
                userCenterViewHolder.iconView.setImageResource(R.drawable.user_xiazai);
                break;
            case "我的收藏":
                userCenterViewHolder.titleView.setText(itemDataList.get(position));
                userCenterViewHolder.iconView.setImageResource(R.drawable.user_shoucang);
                break;
            case "意见反馈":
                userCenterViewHolder.titleView.setText(itemDataList.get(position));
                userCenterViewHolder.iconView.setImageResource(R.drawable.user_kefu);
                break;
            case "系统设置":
                userCenterViewHolder.titleView.setText(itemDataList.get(position));
                userCenterViewHolder.iconView.setImageResource(R.drawable.user_setting);
                break;
            case "求片社区":
                userCenterViewHolder.titleView.setText(itemDataList.get(position));
                userCenterViewHolder.iconView.setImageResource(R.drawable.user_forum_ico);
                break;
            case "我的追更":
                userCenterViewHolder.titleView.setText(itemDataList.get(position));
                userCenterViewHolder.iconView.setImageResource(R.drawable.zhui_ico);
                break;
            case "借钱中心":
                userCenterViewHolder.titleView.setText(itemDataList.get(position));
                userCenterViewHolder.iconView.setImageResource(R.drawable.jieqian_ico);
                break;
            case "签到":
                userCenterViewHolder.titleView.setText("签到");
                userCenterViewHolder.iconView.setImageResource(R.drawable.sign_in);
                break;
            case "提现兑换":
                userCenterViewHolder.titleView.setText(itemDataList.get(position));
                userCenterViewHolder.iconView.setImageResource(R.drawable.withdraw_ico);
                break;
            case "分享":
                userCenterViewHolder.titleView.setText("分享");
                userCenterViewHolder.iconView.setImageResource(R.drawable.my_share);
                break;

            case "天天赚钱":
                userCenterViewHolder.titleView.setText(itemDataList.get(position));
                userCenterViewHolder.iconView.setImageResource(R.drawable.lanrenfuli);
                break;
            // This case hides the text row and shows only the game image; setimg reverses that
            // when the holder is rebound for another title.
            case "积分墙":
                userCenterViewHolder.gameIcon.setVisibility(View.VISIBLE);
                userCenterViewHolder.gameIcon.setImageResource(R.drawable.mine_game);
                userCenterViewHolder.rootLayout.setVisibility(View.GONE);
                break;
            case "抖音好物":
                userCenterViewHolder.titleView.setText("抖音好物");
                userCenterViewHolder.iconView.setImageResource(R.drawable.haowu);
                break;
            case "发现":
                userCenterViewHolder.titleView.setText("发现");
                userCenterViewHolder.iconView.setImageResource(R.drawable.user_icon_faxian);
                break;
            case "好友列表":
                userCenterViewHolder.titleView.setText(itemDataList.get(position));
                userCenterViewHolder.iconView.setImageResource(R.drawable.address_book_ico);
                break;
            case "邀请好友":
                userCenterViewHolder.titleView.setText(itemDataList.get(position));
                userCenterViewHolder.iconView.setImageResource(R.drawable.invite_ico);
                break;
            case "收益记录":
                userCenterViewHolder.titleView.setText(itemDataList.get(position));
                userCenterViewHolder.iconView.setImageResource(R.drawable.record_ico);
                break;
            case "Potato交流群":
                userCenterViewHolder.titleView.setText(itemDataList.get(position));
                userCenterViewHolder.iconView.setImageResource(R.drawable.qq_reco_ico);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // With applock unset the value is 1, which selects user_center_item_majia; any other value
        // selects user_center_item. It is read on each holder creation, so a change affects only
        // holders created afterwards.
        int appLock=PreferenceHelper.ins().getIntShareData("applock",1);
        if(appLock==1){
            view = LayoutInflater.from(context).inflate(R.layout.user_center_item_majia, parent, false);
        }else{
            view = LayoutInflater.from(context).inflate(R.layout.user_center_item, parent, false);
        }
        return new UserCenterViewHolder(view);
    }

    /**
     * Removing a title that is absent changes nothing but still rebinds every row.
     */
    public void removeRedios(String s) {
        if (redios.contains(s)){
            redios.remove(s);
        }

        notifyDataSetChanged();
    }

    class UserCenterViewHolder extends RecyclerItemBaseHolder {
        private ImageView iconView;
        private TextView titleView;
        private View rootLayout;
        private View lineView;
        private View redDot;
        private ImageView gameIcon;
        private RelativeLayout imageLayout;

        public UserCenterViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_img);
            titleView = itemView.findViewById(R.id.tv_text);
            rootLayout = itemView.findViewById(R.id.ll_root);
            redDot=itemView.findViewById(R.id.jieqian_red);
            gameIcon=itemView.findViewById(R.id.img_game);
            imageLayout=itemView.findViewById(R.id.rl_img);
            // view_line is looked up only for the applock value 1; for other values lineView stays
            // null.
            if(PreferenceHelper.ins().getIntShareData("applock",1)==1) {
                lineView = itemView.findViewById(R.id.view_line);
            }
        }
    }

    /**
     * Receives the tapped row's title string; as an abstract class it is subclassed rather than
     * implemented.
     */
    public abstract static class EarnestlyCallBack {
        public abstract void onItemSelected(String msg);
    }

    /**
     * Hides a row by removing its title from itemDataList, which is the list the caller passed in,
     * since the constructor keeps that reference; only the first matching entry is removed.
     */
    public void setViewVisibleINVISIBLE(String msg){
        if (itemDataList.contains(msg)){
            itemDataList.remove(msg);
        }
        notifyDataSetChanged();
    }
    /**
     * Shows a row by appending its title if absent, so a row shown again moves to the end of the
     * list instead of returning to its earlier place.
     */
    public void setViewVisibleVISIBLE(String msg){
        if (!itemDataList.contains(msg)){
            itemDataList.add(msg);
        }
        notifyDataSetChanged();
    }
}
