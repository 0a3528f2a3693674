/*
 * Shows a row of search tabs built from the titles of a SearchHotItem list, with one tab marked as
 * selected. Binding gives the tab at selectPosition the highlight color in bold and all other tabs
 * normal weight, with a text color that depends on dark mode. A tap reports its position through
 * TabClickCallBack, stores it as the selection and rebinds every row. setPosition changes the
 * selection from outside without the callback, and setDate swaps in a new list.
 */
package com.video.lizhi.future.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nextjoy.library.log.LogUtil;
import com.video.lizhi.AppGlobal;
import com.video.lizhi.R;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.server.entry.SearchHotItem;

import java.util.ArrayList;

public class SearchTabAdapter extends RecyclerView.Adapter {
    private static final String TAG = "PichAdapter";
    private Context context;
    private ArrayList<SearchHotItem> mSearchHotItems;
    /**
     * Index of the highlighted tab, starting at the first tab; it is not checked against the list
     * size, so an index past the end highlights no tab.
     */
    private int selectPosition = 0;
    private TabClickCallBack mClickAdapterCallBack;

    public SearchTabAdapter(Context context, ArrayList<SearchHotItem> mSearchHotItems,TabClickCallBack mClickAdapterCallBack) {
        this.mClickAdapterCallBack = mClickAdapterCallBack;
        this.context = context;
        this.mSearchHotItems = mSearchHotItems;
    }

    @Override
    public int getItemCount() {
        // The list is used as given and must not be null, here or when passed to setDate.
        return mSearchHotItems.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final TabViewHolder tabHolder = (TabViewHolder) holder;
        // Both branches set color and typeface, because a recycled holder keeps whatever style an
        // earlier position left on it.
        if (selectPosition == position) {
            tabHolder.titleView.setTextColor(Color.parseColor("#219CF9"));
            tabHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            if (AppGlobal.isDarkMode(context)) {
                tabHolder.titleView.setTextColor(Color.parseColor("#ffffff"));
            }else {
                tabHolder.titleView.setTextColor(Color.parseColor("#666666"));
            }
            tabHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // A new listener is made on each bind and captures this bind's position; the callback runs
        // before the selection changes, and notifyDataSetChanged then restyles the previously
        // selected tab back to normal.
        tabHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mClickAdapterCallBack.onTabClick(position);
                tabHolder.titleView.setTextColor(Color.parseColor("#219CF9"));
                tabHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                selectPosition = position;
                notifyDataSetChanged();
            }
        });
        LogUtil.d("打印tag"+mSearchHotItems.get(position).getTitle());
        tabHolder.titleView.setText(mSearchHotItems.get(position).getTitle());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.srarch_tab_adapter, parent, false);
        return new TabViewHolder(view);
    }

    /**
     * Replaces the list reference without resetting selectPosition, so the same index stays
     * highlighted in the new list.
     */
    public void setDate(ArrayList<SearchHotItem> mSearchHotItems){
        this.mSearchHotItems = mSearchHotItems;
        notifyDataSetChanged();
    }
    /**
     * Selects a tab from code; unlike a tap, this does not call TabClickCallBack.
     */
    public void setPosition(int position){
        selectPosition = position;
        notifyDataSetChanged();
    }
    public interface TabClickCallBack {
        void onTabClick(int pos);
    }
    class TabViewHolder extends RecyclerItemBaseHolder {
        private TextView titleView;
        private View rootView;
        public TabViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleView = itemView.findViewById(R.id.tv_title);
        }
    }

}
