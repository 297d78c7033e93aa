/*
 * Shows ArmTypeInfo entries as a single-choice list that highlights one row and reports taps by
 * their position. The caller supplies the backing list and reads tap events. addAllAndUpdate
 * replaces the list's contents in place, and setCheckItem moves the highlight. Both then redraw
 * every row. Taps go only to the registered OnDropDownItemListener. The adapter never moves the
 * highlight itself, so the listener must call setCheckItem if it wants the selection to follow the
 * tap.
 */
package com.dallato.vehicle.ui.armvideo.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.ArmTypeInfo;

import java.util.List;

public class ArmTypeDropDownAdapter extends RecyclerView.Adapter {

    private List<ArmTypeInfo> list;
    private Context context;
    private OnDropDownItemListener listener;

    /**
     * Index of the row drawn as selected, starting on the first row. With -1, fillValue skips the
     * colour and background step entirely.
     */
    private int checkItemPosition = 0;

    public ArmTypeDropDownAdapter(Context context, List<ArmTypeInfo> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * No bounds check is made. A position matching no row leaves every row in the unselected
     * style.
     */
    public void setCheckItem(int position) {
        this.checkItemPosition = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_armtype_item, parent, false);
        return new TextViewHolder(itemView);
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
     * The position argument is not read. A null list keeps the current rows but still redraws. The
     * rows are replaced inside the list object given to the constructor, not in a copy.
     */
    public void addAllAndUpdate(int position, List<ArmTypeInfo> list) {
        if (null != list) {
            this.list.clear();
            this.list.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Sets the row text from the event type and picks the checked or unchecked colour and
     * background. The click handler captures the position this row was bound with.
     */
    private void fillValue(final int position, TextViewHolder holder) {
        ArmTypeInfo data = list.get(position);
        holder.mText.setText(data.getEventType());

        if (checkItemPosition != -1) {
            if (checkItemPosition == position) {
                holder.mText.setTextColor(context.getResources().getColor(R.color.white));
                holder.mText.setBackgroundResource(R.drawable.check_bg);
            } else {
                holder.mText.setTextColor(context.getResources().getColor(R.color.drop_down_unselected));
                holder.mText.setBackgroundResource(R.drawable.uncheck_bg);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, so one set after binding still
                // receives the tap.
                if (getListener() != null) {
                    getListener().OnItemClick(position);
                }
            }
        });
    }

    /**
     * Holds the row's text view so it is looked up once per holder rather than on every bind.
     */
    class TextViewHolder extends RecyclerView.ViewHolder {

        TextView mText;

        TextViewHolder(View itemView) {
            super(itemView);
            mText = (TextView) itemView.findViewById(R.id.tv_text);
        }
    }

    public OnDropDownItemListener getListener() {
        return listener;
    }

    public void setListener(OnDropDownItemListener listener) {
        this.listener = listener;
    }

    public interface OnDropDownItemListener {

        void OnItemClick(int position);
    }
}
