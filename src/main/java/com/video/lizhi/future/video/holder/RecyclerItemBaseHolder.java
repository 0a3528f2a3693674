/*
 * A plain RecyclerView holder that only hands the item view to its superclass and adds no state of
 * its own.
 */
package com.video.lizhi.future.video.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemBaseHolder extends RecyclerView.ViewHolder {
    public RecyclerItemBaseHolder(View itemView) {
        super(itemView);
    }
}
