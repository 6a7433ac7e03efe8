/*
 * Shows CreationListInfo rows in adapter_inner_tab: each row shows the introduction, the title,
 * and a drawable looked up by the name getImage() returns. Tapping a row's root reports that item
 * to the listener set by setOnItemClickListener.
 */
package com.cynemex.ai16.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.naningjianyan.xinrui.R;
import com.cynemex.ai16.database.entity.CreationListInfo;

import java.util.List;

public class CollectAdapter extends BaseRecyclerAdapter<CreationListInfo> {

    public CollectItemClickListener listener;

    public CollectAdapter(Context context, List<CreationListInfo> items) {
        super(context, items);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_inner_tab, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CreationListInfo info = getItems().get(position);
        TextView tvContext = holder.view.findViewById(R.id.tvContext);//内容
        tvContext.setText(info.getIntroduction());
        TextView tvTitle = holder.view.findViewById(R.id.tvTitle);//标题
        tvTitle.setText(info.getTitle());
        ImageView imgSrc = holder.view.findViewById(R.id.imgSrc);
        // getIdentifier searches the app package's drawables by name and returns 0 when none
        // matches.
        int resId = tvContext.getResources().getIdentifier(info.getImage(), "drawable", getContext().getPackageName());
        imgSrc.setImageResource(resId);
        // A new click listener is set on every bind and captures this bind's position, then
        // re-reads the item at that position when tapped.
        holder.getView().findViewById(R.id.rootSearchHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setOnItemClickListener must be
                // called before any row is tapped.
                listener.onItemClick(getItems().get(position));
            }
        });
    }

    public void setOnItemClickListener(CollectItemClickListener listener) {
        this.listener = listener;
    }

    public interface CollectItemClickListener {
        void onItemClick(CreationListInfo data);
    }
}
