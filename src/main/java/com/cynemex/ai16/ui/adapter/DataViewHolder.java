/*
 * Holds one inflated row. The constructor finds its image, title and content views only into local
 * variables and does not keep them, so any binding must look the views up again.
 */
package com.cynemex.ai16.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.naningjianyan.xinrui.R;

import org.jetbrains.annotations.NotNull;

public class DataViewHolder extends RecyclerView.ViewHolder {

    public DataViewHolder(@NonNull @NotNull View itemView) {
        super(itemView);
        ImageView imgSrc = itemView.findViewById(R.id.imgSrc);
        TextView tvTitle = itemView.findViewById(R.id.tvTitle);
        TextView tvContext = itemView.findViewById(R.id.tvContext);
    }
}
