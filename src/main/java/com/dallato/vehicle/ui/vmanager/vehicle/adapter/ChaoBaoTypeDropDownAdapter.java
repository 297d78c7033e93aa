/*
 * Drives a dropdown list of maintenance types in a RecyclerView, with one text row per
 * ChaoBaoTypeInfo showing its name. checkItemPosition marks the highlighted row and starts at the
 * first one. setCheckItem moves it and rebinds every row, so both the old and the new row restyle.
 * A tap reports only the row's position to OnDropDownItemListener, and the caller decides whether
 * to pass that position to setCheckItem.
 */
package com.dallato.vehicle.ui.vmanager.vehicle.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.vmanager.vehicle.bean.ChaoBaoTypeInfo;

import java.util.List;

public class ChaoBaoTypeDropDownAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ChaoBaoTypeInfo> list;
    /**
     * With -1, fillValue leaves each row's text colour and background unchanged. A value past the
     * end of the list highlights no row.
     */
    private int checkItemPosition = 0;
    private OnDropDownItemListener listener;

    public ChaoBaoTypeDropDownAdapter(Context context, List<ChaoBaoTypeInfo> list) {
        this.context = context;
        this.list = list;
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_armtype_item, parent, false);
        return new TextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        fillValue(position, (TextViewHolder) holder);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Replaces, in place, the contents of the list given to the constructor, so the caller's list
     * changes too. A null argument keeps the old rows but still refreshes the view.
     */
    public void addAllAndUpdate(int position, List<ChaoBaoTypeInfo> list) {
        if (list != null) {
            this.list.clear();
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    class TextViewHolder extends RecyclerView.ViewHolder {

        TextView mText;

        TextViewHolder(View itemView) {
            super(itemView);
            mText = itemView.findViewById(R.id.tv_text);
        }
    }

    private void fillValue(final int position, TextViewHolder textViewHolder) {
        ChaoBaoTypeInfo createTypeItem = list.get(position);
        textViewHolder.mText.setText(createTypeItem.getChaoBaoName());
        if (checkItemPosition != -1) {
            // The checked row gets white text on check_bg, and every other row gets
            // drop_down_unselected text on uncheck_bg. This way a row that was checked earlier is
            // reset on its next bind.
            if (checkItemPosition == position) {
                textViewHolder.mText.setTextColor(context.getResources().getColor(R.color.white));
                textViewHolder.mText.setBackgroundResource(R.drawable.check_bg);
            } else {
                textViewHolder.mText.setTextColor(context.getResources().getColor(R.color.drop_down_unselected));
                textViewHolder.mText.setBackgroundResource(R.drawable.uncheck_bg);
            }
        }
        textViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    // The position passed is the one captured when this row was bound.
                    getListener().OnItemClick(position);
                }
            }
        });
    }

    public interface OnDropDownItemListener {
        void OnItemClick(int position);
    }

    public OnDropDownItemListener getListener() {
        return listener;
    }

    public void setListener(OnDropDownItemListener listener) {
        this.listener = listener;
    }




}
