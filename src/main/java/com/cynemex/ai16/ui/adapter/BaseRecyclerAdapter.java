/*
 * Base for list adapters that hold a context and an item list, plus a plain ViewHolder that keeps
 * its root view. Subclasses inflate and bind rows and read items through getItems(). getItemCount
 * follows whatever list is current.
 */
package com.cynemex.ai16.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder> {

    public Context context;
    public List<T> items;

    public BaseRecyclerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        // setItems copies the incoming list, so later edits to the caller's list do not show until
        // setItems is called again. The constructor keeps the caller's reference instead. Passing
        // null here throws.
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public Context getContext() {
        return context;
    }

    @Override
    public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public abstract void onBindViewHolder(ViewHolder holder, int position);

    @Override
    public int getItemCount() {
        // A null list yields zero rows. That can only come from the constructor, because setItems
        // always stores a new list.
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View view;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
        }

        public View getView() {
            return view;
        }
    }
}
