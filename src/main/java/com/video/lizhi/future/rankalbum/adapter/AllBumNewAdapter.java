/*
 * Feeds a RecyclerView in which each row is one TVSectionList section, shown through an
 * AllBumNewView with a nested BumStyleAdapter grid of that section's TV entries. The constructor
 * stores the list, the colors, the column name and the name map. onCreateViewHolder inflates a
 * single row layout, and onBindViewHolder picks a column count from the section's style: "6" gives
 * 3 and "3" gives 2. Each holder keeps its nested adapter between binds and rebuilds it only when
 * the section name it was built for changes.
 */
package com.video.lizhi.future.rankalbum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.future.video.adapter.BumStyleAdapter;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.future.video.view.AllBumNewView;
import com.video.lizhi.server.entry.TVSectionList;

import java.util.ArrayList;
import java.util.HashMap;

public class AllBumNewAdapter extends RecyclerView.Adapter {
    private static final String TAG = "VideoThmeStyleAdapter";
    private String txtColor,rootColor,titleColor,column_name;
    private Context mContext;
    private ArrayList<TVSectionList> section_list;
    private HashMap newsName;
    public AllBumNewAdapter(Context context, String column_name, ArrayList<TVSectionList> section_list, String rootColor, String titleColor, String txtColor, HashMap newsName) {
        super();
        this.mContext = context;
        this.section_list = section_list;
        this.newsName = newsName;
        this.rootColor = rootColor;
        this.titleColor = titleColor;
        this.txtColor = txtColor;
        this.column_name= column_name;

    }
    /**
     * Makes grid positions at or after sizePostion span the full spanCount, and earlier positions
     * take one cell. With spanCount 3 and sizePostion 6, positions 0–5 share rows three at a time
     * and position 6 onward each fill a row. A manager that is not a GridLayoutManager fails the
     * cast, the exception is swallowed and the manager is left unchanged.
     */
    private void setLayoutShows(LinearLayoutManager linearLayoutManager, final int spanCount, final int sizePostion){
        try {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) linearLayoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position>=sizePostion) {
                        return spanCount;
                    } else {
                        return 1;
                    }
                }
            });
        }catch (Exception e){

        }
    }
    @Override
    public int getItemCount() {
        // section_list must be non-null, and each entry becomes exactly one row.
        return section_list.size();
    }


    public static class CategoryViewHolder extends RecyclerItemBaseHolder {
        private  final AllBumNewView rel;
        /**
         * Nested adapter reused across binds. tag holds the section name it was built for and
         * starts at "0".
         */
        private BumStyleAdapter mBumStyleAdapter = null;
        private View tv_title;
        private String tag = "0";
        public ViewGroup rl_ad_item;
        public CategoryViewHolder(View itemView) {
            super(itemView);
            rel = itemView.findViewById(R.id.rel);
            tv_title = itemView.findViewById(R.id.enter_all);
            rl_ad_item = itemView.findViewById(com.haima.video.R.id.rl_Ad_video);


        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        categoryViewHolder.rel.setVisibility(View.VISIBLE);
        categoryViewHolder.tv_title.setVisibility(View.GONE);
        // getStyle() must be non-null because equals is called on it. Only styles "6" and "3"
        // configure the row; any other style gets no initView or setAdapter call here.
        if (section_list.get(position).getStyle().equals("6")) {
            categoryViewHolder.rel.initView(mContext,  section_list.get(position).getName(), rootColor, 3);
            // Every row shares one view type, so this holder may come from another section. The
            // cached adapter is kept only when the stored name matches; otherwise a new one is
            // built with this style's column count.
            if (categoryViewHolder.mBumStyleAdapter == null || !TextUtils.equals(categoryViewHolder.tag, section_list.get(position).getName())) {
                categoryViewHolder.tag = section_list.get(position).getName();
                categoryViewHolder.mBumStyleAdapter = new BumStyleAdapter(mContext, section_list.get(position).getTv_list(),column_name,section_list.get(position).getName(), txtColor, titleColor, 3, newsName);
            }
            categoryViewHolder.rel.setAdapter(categoryViewHolder.mBumStyleAdapter);
        } else if (section_list.get(position).getStyle().equals("3")) {
            categoryViewHolder.rel.initView(mContext,  section_list.get(position).getName(), rootColor, 2);
            if (categoryViewHolder.mBumStyleAdapter == null || !TextUtils.equals(categoryViewHolder.tag, section_list.get(position).getName())) {
                categoryViewHolder.tag = section_list.get(position).getName();
                categoryViewHolder.mBumStyleAdapter = new BumStyleAdapter(mContext, section_list.get(position).getTv_list(),column_name,section_list.get(position).getName(), txtColor, titleColor, 2, newsName);
            }
            categoryViewHolder.rel.setAdapter(categoryViewHolder.mBumStyleAdapter);
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this one layout, inflated without a parent.
        View view = LayoutInflater.from(mContext).inflate(R.layout.bum_adapter_item, null);

        return new CategoryViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // One constant type for every position, so any CategoryViewHolder can be rebound to any
        // section.
        return 1002;
    }

}
