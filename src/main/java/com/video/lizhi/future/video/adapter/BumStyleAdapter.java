/*
 * Grid adapter for one section's videos. The column count given to the constructor becomes the
 * view type of every item, so one adapter shows only one kind of cell; onCreateViewHolder and
 * onBindViewHolder both dispatch on it.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.future.video.holder.VideoRootHolder;
import com.video.lizhi.future.video.holder.VideoRootTwoItemHolder;
import com.video.lizhi.server.entry.VideoThmeStyleModel;

import java.util.HashMap;
import java.util.List;

/**
 * 一个分区的格子：3 列用竖版 VideoRootHolder，2 列用横版 VideoRootTwoItemHolder。
 */
public class BumStyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<VideoThmeStyleModel> list;
    private final String column_name, sectionName;
    private final int columns;

    public BumStyleAdapter(Context context, List<VideoThmeStyleModel> list, String column_name, String sectionName,
                           String txtColor, String titleColor, int columns, HashMap newsName) {
        this.context = context;
        this.list = list;
        this.column_name = column_name;
        this.sectionName = sectionName;
        this.columns = columns;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any count other than 3 gets the wide two-item layout; for example, 2 and 4 both use
        // video_root_two_item.
        int layout = viewType == 3 ? R.layout.video_root_item : R.layout.video_root_two_item;
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        // The layout id and the column and section names are handed to the holder along with the
        // view.
        if (viewType == 3) return new VideoRootHolder(view, layout, column_name, sectionName);
        return new VideoRootTwoItemHolder(view, layout, column_name, sectionName);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding is left to the holder, which gets the whole list together with its position.
        if (holder instanceof VideoRootHolder) {
            ((VideoRootHolder) holder).bind(context, position, list);
        } else {
            ((VideoRootTwoItemHolder) holder).bind(context, position, list);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return columns;
    }

    @Override
    public int getItemCount() {
        // A null list shows no items instead of failing.
        return list == null ? 0 : list.size();
    }
}
