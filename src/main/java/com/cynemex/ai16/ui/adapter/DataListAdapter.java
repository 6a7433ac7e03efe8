/*
 * Adapter over a list of AiChatBean whose bind step only forwards row taps. Holders are inflated
 * from adapter_more_fun3, and binding sets no row content.
 */
package com.cynemex.ai16.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.naningjianyan.xinrui.R;
import com.cynemex.ai16.entity.AiChatBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DataListAdapter extends RecyclerView.Adapter<DataViewHolder> {
     public interface OnBeanClickListener {
        void onBeanClick(AiChatBean bean);
    }

     public final OnBeanClickListener listener;

     /**
      * Public, starts empty, and is filled by callers directly; nothing here calls notify.
      */
     public List<AiChatBean> beans = new ArrayList<>();

     /**
      * A null listener is allowed; onBeanClicked then ignores taps.
      */
     public DataListAdapter(OnBeanClickListener listener) {
        this.listener = listener;
    }

     private void onBeanClicked(AiChatBean bean, View view) {
        // 在这里处理点击事件
        if (listener != null) {
            listener.onBeanClick(bean);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull DataViewHolder holder, int position) {
        AiChatBean bean = beans.get(position);
        // The bean is captured at bind time, so a tap reports that object even if the list changes
        // before the row is rebound.
        holder.itemView.setOnClickListener((view)->{
            onBeanClicked(bean,view);
        });
    }

    @NonNull
    @NotNull
    @Override
    public DataViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        return new DataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_more_fun3, parent, false));
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }
}
