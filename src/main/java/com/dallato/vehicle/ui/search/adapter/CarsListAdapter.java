/*
 * Shows a list of PlatNumInfo records in a RecyclerView, one row per element, with each row
 * showing the record's plate number. The adapter works on the caller's own list, so clear and
 * addAll change that list and then notify the view, and getItems returns the same list.
 * onCreateViewHolder inflates a list_item_platenum row, and onBindViewHolder fills it, tags it
 * with its record and routes clicks through OnNoDoubleClickListener to the listener set by
 * setItemAdapterClickListener.
 */
package com.dallato.vehicle.ui.search.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallato.kylibrary.interf.ItemAdapterClickListener;
import com.dallato.kylibrary.interf.OnNoDoubleClickListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.PlatNumInfo;

import java.util.List;

public class CarsListAdapter extends RecyclerView.Adapter {

    private List<PlatNumInfo> mData = null;
    private ItemAdapterClickListener itemAdapterClickListener = null;
    private Context mContext;

    public CarsListAdapter(Context context, List<PlatNumInfo> data) {
        // The list is kept by reference and must be non-null, since getItemCount and
        // onBindViewHolder read it without a check.
        mData = data;
        mContext = context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_platenum)
        TextView mTvPlateNum;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_platenum, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        PlatNumInfo platNumInfo = mData.get(position);
        // A null element still gets a row: its text is left as the holder had it, which may be a
        // recycled row's text, and its tag becomes null.
        if (platNumInfo != null) {
            viewHolder.mTvPlateNum.setText(platNumInfo.getPlateNumber());
        }
        holder.itemView.setTag(platNumInfo);
        holder.itemView.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The listener is read when the click happens, so one set after binding still
                // receives clicks.
                if (getItemAdapterClickListener() != null) {
                    getItemAdapterClickListener().onItemAdapterClick(v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public ItemAdapterClickListener getItemAdapterClickListener() {
        return itemAdapterClickListener;
    }

    public void setItemAdapterClickListener(ItemAdapterClickListener itemAdapterClickListener) {
        this.itemAdapterClickListener = itemAdapterClickListener;
    }

    public final void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<PlatNumInfo> list) {
        if (list != null) {
            // Example: with 3 items and a 2-element list added, start is 3 and positions 3 and 4
            // are reported as inserted.
            int start = mData.size();
            mData.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
    }

    public final List<PlatNumInfo> getItems() {
        return mData;
    }



}
