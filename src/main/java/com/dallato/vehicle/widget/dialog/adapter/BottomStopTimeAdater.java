/*
 * Adapts a list of items to a RecyclerView as single-choice radio buttons. Selection lives in each
 * item's selected flag inside the list passed to the constructor, which the adapter keeps rather
 * than copies, so the caller sees changes made here. A click clears every flag, sets the clicked
 * one, rebinds all rows and then notifies the optional listener.
 */
package com.dallato.vehicle.widget.dialog.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.SelectIConItem;

import java.util.ArrayList;

/**
 * <p>
 * -- 单选框 文本
 */

public class BottomStopTimeAdater extends RecyclerView.Adapter {
    private Context mContext;
    private ArrayList<SelectIConItem> mData;
    private OnCheckMyItemListener onCheckMyItemListener;

    public BottomStopTimeAdater(Context context, ArrayList<SelectIConItem> data) {
        this.mContext = context;
        this.mData = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout_* attributes on the item layout's root are
        // not applied.
        View v = LayoutInflater.from(mContext).inflate(R.layout.list_item_stop_time, null);
        TextViewHodler holder = new TextViewHodler(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final TextViewHodler hodler = (TextViewHodler) holder;

        final SelectIConItem item = mData.get(position);
        // getResId supplies the label text. Every row except the last gets the "分钟" suffix, e.g.
        // "5" shows as "5分钟", while the last label is shown unchanged.
        String strTime = item.getResId();
        StringBuffer buffer = new StringBuffer(strTime);
        if (!(position == mData.size() - 1)) { //最后一项不加单位
            buffer.append("分钟");
        }

        // Checked state is reapplied on every bind because holders are recycled between rows.
        hodler.mTvItem.setChecked(item.isSelected());
        hodler.mTvItem.setText(buffer.toString());
        hodler.mTvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing all flags before setting the clicked one keeps at most one item
                // selected.
                for (SelectIConItem itemSelected : mData) {
                    itemSelected.setSelected(false);
                }
                item.setSelected(true);
                notifyDataSetChanged(); //刷新一下
                if (onCheckMyItemListener != null) {
                    // The position is the one captured at bind time; notifyDataSetChanged rebinds
                    // every row, so the next click uses a fresh value.
                    onCheckMyItemListener.checkItemClick(position, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class TextViewHodler extends RecyclerView.ViewHolder {
        private RadioButton mTvItem;

        public TextViewHodler(View view) {
            super(view);
            this.mTvItem = (RadioButton) view.findViewById(R.id.tv_item_stop);
        }
    }

    public interface OnCheckMyItemListener {
        void checkItemClick(int position, SelectIConItem bean);
    }

    public OnCheckMyItemListener getListener() {
        return onCheckMyItemListener;
    }

    public void setListener(OnCheckMyItemListener listener) {
        this.onCheckMyItemListener = listener;
    }
}
