/*
 * Adapter for the history and collection rows. Each row loads its cover with BitmapLoader and
 * shows its title. Its check mark is drawn from the static selected-id list in
 * HistorySmallVideoFragment, and a tap on the check edits that list directly, so the fragment sees
 * the same selection. Tapping the rest of the row opens TVParticularsActivity for that news id.
 */
package com.video.lizhi.future.user.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.future.user.fragment.HistorySmallVideoFragment;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.server.entry.VideoModel;
import com.video.lizhi.utils.BitmapLoader;

import java.util.ArrayList;

/**
 * Rows of the history / collection list; the check mark follows HistorySmallVideoFragment.arrayList
 * (the selected news ids).
 */
public class HisSmallVideoAdapter extends RecyclerView.Adapter<HisSmallVideoAdapter.HisHolder> {
    private Context context;
    private ArrayList<VideoModel> list;

    /**
     * Keeps the caller's list object itself, so changes the caller makes to it show after the next
     * notify.
     */
    public HisSmallVideoAdapter(Context context, ArrayList<VideoModel> list, boolean isRemove, boolean isCollect) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public HisHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HisHolder(LayoutInflater.from(context).inflate(R.layout.item_his_small_video, parent, false));
    }

    @Override
    public void onBindViewHolder(HisHolder holder, int position) {
        final String id = list.get(position).getNews_id();
        BitmapLoader.ins().loadImage(context, list.get(position).getVer_pic(), R.drawable.his_cover_def, holder.iv_cover);
        holder.tv_title.setText(list.get(position).getTitle());
        ArrayList<String> selected = HistorySmallVideoFragment.arrayList;
        holder.iv_check.setImageResource(selected.contains(id) ? R.drawable.his_check_sel : R.drawable.his_check_nor);
        holder.iv_check.setOnClickListener(v -> {
            // Toggles the row: remove returns true when the id was selected; otherwise the id is
            // added, so it is never listed twice.
            if (!selected.remove(id)) selected.add(id);
            // Redraws every row so all check marks match the list.
            notifyDataSetChanged();
        });
        holder.itemView.setOnClickListener(v -> TVParticularsActivity.instens(context, id));
    }

    /**
     * Holds the cover, title and check views, found once per inflated row.
     */
    static class HisHolder extends RecyclerItemBaseHolder {
        ImageView iv_cover;
        TextView tv_title;
        ImageView iv_check;

        HisHolder(View itemView) {
            super(itemView);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_check = itemView.findViewById(R.id.iv_check);
        }
    }
}
