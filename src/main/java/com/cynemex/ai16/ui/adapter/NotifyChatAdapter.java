/*
 * Shows MyCreateChatBean rows in adapter_more_fun3: the title is the bean's name, or "新对话" (new
 * conversation) when empty, and the content is essentialinformation. Tapping a row passes the item
 * to the optional listener.
 */
package com.cynemex.ai16.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.naningjianyan.xinrui.R;
import com.cynemex.ai16.entity.MyCreateChatBean;

import java.util.List;

/**
 * 适配器
 */
public class NotifyChatAdapter extends BaseRecyclerAdapter<MyCreateChatBean> {

    public ChatItemClickListener listener;

    public NotifyChatAdapter(Context context, List<MyCreateChatBean> items) {
        super(context, items);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_more_fun3, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TextView tvTitle = holder.view.findViewById(R.id.tvTitle);
        MyCreateChatBean bean = getItems().get(position);
        // A null or empty name falls back to the default title.
        if (!TextUtils.isEmpty(bean.name)) {
            tvTitle.setText(bean.name);
        } else {
            tvTitle.setText("新对话");
        }

        TextView tvContext = holder.view.findViewById(R.id.tvContext);
        tvContext.setText(bean.essentialinformation);
        holder.getView().findViewById(R.id.rootSearchHistory).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position captured at bind time is used to re-read the item when tapped.
                    listener.onItemClick(getItems().get(position));
                }
            }
        });
    }


    public void setOnItemClickListener(ChatItemClickListener listener) {
        this.listener = listener;
    }

    public interface ChatItemClickListener {
        void onItemClick(MyCreateChatBean data);
    }
}
