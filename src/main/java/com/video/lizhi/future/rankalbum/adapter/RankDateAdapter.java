/*
 * Lists ranked titles from RankInfo.Lists entries, one row per entry, each with a rank badge,
 * poster, genre, synopsis, title and cast. Each row is filled by RankItemHolder.bind. It also
 * wires a tap that logs the click and opens the title's detail page, and a collect button that
 * adds or removes the title on the server. The collect state of each title is read from and
 * written to a stored boolean keyed "newsid" plus the news id, so the icon drawn at bind time
 * reflects the last successful toggle.
 */
package com.video.lizhi.future.rankalbum.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nextjoy.library.net.StringResponseCallback;
import com.video.lizhi.R;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.future.user.activity.HistoryActivity;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.RankInfo;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.logic.UserManager;

import java.util.HashMap;
import java.util.List;

public class RankDateAdapter extends RecyclerView.Adapter {
    private List<RankInfo.Lists> detaList;
    private static final String TAG = "PichAdapter";
    private Context context;
    /**
     * Label of the current ranking, copied into the click log as "value" and used as the prefix of
     * "des".
     */
    private String value;
    public RankDateAdapter(Context context, List<RankInfo.Lists> detaList,String value)  {
        this.context = context;
        this.detaList = detaList;
        this.value=value;
    }


    @Override
    public int getItemCount() {
        // detaList must be non-null.
        return detaList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ((RankItemHolder) holder).bind(detaList.get(position),position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row's layout params come from the
        // item XML.
        View view = LayoutInflater.from(context).inflate(R.layout.rank_date_item_film, parent, false);

        return new RankItemHolder(view);
    }

    /**
     * 自定义Holder
     */
    class RankItemHolder extends RecyclerItemBaseHolder {

        private View rootView;
        private ImageView advertImage;
        private TextView titleView;
        private TextView formView;
        private TextView describeView;
        private View lineView;
        private TextView actorView;
        private LinearLayout itemLayout;
        private TextView rankView;
        private ImageView collectImage;

        public RankItemHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            advertImage = itemView.findViewById(R.id.iv_advert);
            titleView = itemView.findViewById(R.id.tv_title);
            formView = itemView.findViewById(R.id.tv_form);
            describeView = itemView.findViewById(R.id.tv_describe);
            lineView = itemView.findViewById(R.id.v_line);
            actorView = itemView.findViewById(R.id.tv_actor);
            rankView = itemView.findViewById(R.id.tv_rank_position);
            collectImage = itemView.findViewById(R.id.iv_collect);
        }

        /**
         * Fills every view of one row. position is the adapter position at bind time, and the
         * click handlers capture it, so the logged rank is the one from the last bind.
         */
        public void bind(final RankInfo.Lists item, final int position) {


            lineView.setVisibility(View.GONE);
            // Ranks from the fourth row on show an italic 1-based number on a blank background;
            // for example, position 3 shows "4". The top three clear the text and show a medal
            // drawable instead.
            if (position > 2) {
                String ranking = (position + 1) + "";
                SpannableString spannable = new SpannableString(ranking);
                spannable.setSpan(new StyleSpan(Typeface.ITALIC), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                rankView.setText(spannable);
                rankView.setBackgroundResource(R.drawable.no_bg);

            } else {
                rankView.setText("");
                switch (position) {
                    case 0:
                        rankView.setBackgroundResource(R.drawable.rank_one_ico);
                        break;
                    case 1:
                        rankView.setBackgroundResource(R.drawable.rank_two_ico);
                        break;
                    case 2:
                        rankView.setBackgroundResource(R.drawable.rank_three_ico);
                        break;
                }

            }
            // The badge is set before this check, so a null entry still gets its rank badge but
            // none of the fields below are touched.
            if (item == null)
                return;
            String actor = item.getAct();
            // Cast line built from comma-separated actors: "A,B" becomes "主演：A  B". An empty or
            // null value shows the unknown placeholder.
            if (TextUtils.isEmpty(actor)) {
                actor = "主演：未知";
            } else {
                actor = "主演：" + actor.replaceAll(",", "  ");
            }
            String formString;
            lineView.setVisibility(View.GONE);


            BitmapLoader.ins().loadImage(context, item.getVer_pic(), R.drawable.def_fanqie_v, advertImage);
            String formNew = item.getCat();
            describeView.setText("简介：" + item.getDesc());

            // getCat() must be non-null. Commas become a dot separator, so "X,Y" shows "X · Y",
            // and an empty result hides the genre view.
            formString = formNew.replace(",", " · ");


            if (TextUtils.isEmpty(formString)) {
                formView.setVisibility(View.GONE);

            } else {
                formView.setVisibility(View.VISIBLE);
            }
            // From Android N on, fromHtml takes the legacy mode flag. The older branch first
            // rewrites the red span markup in the title and cast into font tags with color
            // #ff0033, which the older parser renders as colored text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                formView.setText(Html.fromHtml(formString,Html.FROM_HTML_MODE_LEGACY));
                titleView.setText(Html.fromHtml(item.getTitle(),Html.FROM_HTML_MODE_LEGACY));
                actorView.setText(Html.fromHtml(actor,Html.FROM_HTML_MODE_LEGACY));
            } else {
                formView.setText(Html.fromHtml(formString));
                titleView.setText(Html.fromHtml(item.getTitle().replace("<span style=\"color:red\">", "<font color='#ff0033'>").replace("</span>", "</font>")));
                actorView.setText(Html.fromHtml(actor.replace("<span style=\"color:red\">", "<font color='#ff0033'>").replace("</span>", "</font>")));
            }

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Click log: des joins the ranking label and the title with an underscore, and
                    // position is 1-based, so the first row logs "1".
                    HashMap hashMap = new HashMap();
                    hashMap.put("newsid", item.getNews_id());
                    hashMap.put("title", item.getTitle());
                    hashMap.put("value",value);
                    hashMap.put("des",value+"_"+item.getTitle());
                    hashMap.put("position", (position+1)+"");

                    UMUpLog.upLog(context, "click_rank_list_video", hashMap);
                    TVParticularsActivity.instens(context, item.getNews_id());
                }
            });
            collectImage.setVisibility(View.VISIBLE);
            // The initial icon comes from the stored per-title flag. A missing flag defaults to
            // false, which means not collected.
            if (!PreferenceHelper.ins().getBooleanShareData("newsid" + item.getNews_id(), false))
                collectImage.setImageResource(R.drawable.icon_collect_nor);
            else
                collectImage.setImageResource(R.drawable.icon_collect_sel);
            collectImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String newsid = item.getNews_id();
                    // When isLoginStartAuto returns true, the login screen opens with request code
                    // 10003 and no collect request is sent.
                    if (UserManager.ins().isLoginStartAuto()) {
                        LoginActivity.start(context,10003);
                        return;
                    }
                    // A stored flag of false sends addCollect with 0 to add the title; true sends
                    // it with 1 to remove it.
                    if(!PreferenceHelper.ins().getBooleanShareData("newsid"+newsid,false)) {
                        API_User.ins().addCollect(TAG,newsid, 0,new StringResponseCallback(){
                            @Override
                            public boolean onStringResponse(String result, int status, String errmsg, int type, boolean isCache) {
                                // The flag, the local collect list and the icon change only on
                                // status 200. Any other status leaves all three as they were, so
                                // the next tap repeats the same action.
                                if(status==200){
                                    PreferenceHelper.ins().storeBooleanShareData("newsid"+newsid,true);
                                    HistoryActivity.addCollectModle(newsid,item.getTitle(),"",item.getVer_pic(),item.getNews_type()+"","0","0");
                                    collectImage.setImageResource(R.drawable.icon_collect_sel);
                                }
                                return false;
                            }
                        });
                    }else{
                        API_User.ins().addCollect(TAG,newsid, 1,new StringResponseCallback(){
                            @Override
                            public boolean onStringResponse(String result, int status, String errmsg, int type, boolean isCache) {
                                // Mirror of the add path: only a 200 clears the flag, drops the
                                // local collect entry and restores the normal icon.
                                if(status==200) {
                                    PreferenceHelper.ins().storeBooleanShareData("newsid"+newsid,false);
                                    HistoryActivity.deleteCollect(newsid);
                                    collectImage.setImageResource(R.drawable.icon_collect_nor);
                                }
                                return false;
                            }
                        });
                    }
                    PreferenceHelper.ins().commit();

                }
            });

        }
    }

}
