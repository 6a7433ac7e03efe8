/*
 * Shows CreationListInfo history rows in adapter_history_record: the message content with "null"
 * text replaced, the title, and an avatar drawable found by name. Tapping a row reports the item
 * to the optional listener.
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

public class HistoryRecordAdapter extends BaseRecyclerAdapter<CreationListInfo> {

    public HistoryItemClickListener listener;

    public HistoryRecordAdapter(Context context, List<CreationListInfo> items) {
        super(context, items);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_history_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CreationListInfo info = getItems().get(position);
        TextView tvContext = holder.view.findViewById(R.id.tvContext);//内容
        // Every "null" substring is replaced with "（未填）" (not filled), so "名字:null" becomes
        // "名字:（未填）". This includes "null" appearing inside longer words.
        tvContext.setText(info.getMessageContent().replace("null", "（未填）"));
        // The title view is found with an id from androidx.loader's R class rather than the app's
        // own R.
        TextView tvTitle = holder.view.findViewById(androidx.loader.R.id.title);//标题
        tvTitle.setText(info.getTitle());
        ImageView imgSrc = holder.view.findViewById(R.id.imgHeader);// 头像
        // Returns 0 when no drawable in the app package has the name from getImage().
        int resId = getContext().getResources().getIdentifier(info.getImage(), "drawable", getContext().getPackageName());
        imgSrc.setImageResource(resId);
        holder.getView().findViewById(R.id.rootSearchHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener is set.
                if (listener != null) {
                    listener.onItemClick(getItems().get(position));
                }
            }
        });
    }

    public void setOnItemClickListener(HistoryItemClickListener listener) {
        this.listener = listener;
    }

    public interface HistoryItemClickListener {
        void onItemClick(CreationListInfo data);
    }
}
