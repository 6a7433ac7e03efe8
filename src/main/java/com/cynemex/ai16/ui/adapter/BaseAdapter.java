/*
 * Generic RecyclerView adapter base typed by item T and holder VH. It offers a selection-listener
 * setter whose base body does nothing.
 */
package com.cynemex.ai16.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import listener.SelectStateListener;

public abstract class BaseAdapter<T,VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {


    /**
     * 设置选中状态监听
     *
     * @param listener
     */
    public void setOnSelectStateListener(SelectStateListener<T> listener) {
    }

}
