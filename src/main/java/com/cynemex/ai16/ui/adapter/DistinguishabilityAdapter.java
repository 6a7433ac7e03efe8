/*
 * Single-choice list of strings. selectedPosition starts from the constructor argument, a tap
 * moves it, and every row is redrawn so the old and new choices both update. The selected row gets
 * the selected state and white text; the others get grey text.
 */
package com.cynemex.ai16.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.naningjianyan.xinrui.R;

import java.util.List;

public class DistinguishabilityAdapter extends BaseRecyclerAdapter<String> {
    public int selectedPosition;

    public DistinguishabilityAdapter(Context context, List<String> items, int selected) {
        super(context, items);
        this.selectedPosition = selected;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_stability, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TextView tv = holder.view.findViewById(R.id.rootSearchHistory);
        tv.setText(getItems().get(position));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notifyDataSetChanged rebinds every row. For example, with 0 selected, tapping
                // row 2 turns row 0 grey and row 2 white.
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
        tv.setSelected(selectedPosition == position);
        tv.setTextColor(Color.parseColor(selectedPosition == position ? "#ffffff" : "#999999"));
    }

    public void setOnItemClickListener(ItemClickListener listener) {
    }

    public interface ItemClickListener {
    }
}
