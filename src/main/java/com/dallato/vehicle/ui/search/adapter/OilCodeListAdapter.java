/*
 * Shows a list of OilCodeInfo records in a RecyclerView, one row per element, with each row
 * showing the record's branch name in the list_item_platenum layout. The adapter works on the
 * caller's own list: clear and addAll change it and notify the view, and getItems returns the same
 * list. onBindViewHolder tags each row with its record and routes clicks through
 * OnNoDoubleClickListener to the listener set by setItemAdapterClickListener.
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
import com.dallato.vehicle.ui.vmanager.oil.bean.OilCodeInfo;

import java.util.List;

public class OilCodeListAdapter extends RecyclerView.Adapter {
    private List<OilCodeInfo> mData = null;
    private ItemAdapterClickListener itemAdapterClickListener = null;
    private Context mContext;

    public OilCodeListAdapter(Context context, List<OilCodeInfo> data) {
        // The list is held by reference and must be non-null, because getItemCount and
        // onBindViewHolder use it without a check.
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
        OilCodeInfo orgInfo = mData.get(position);
        // A null element keeps whatever text the recycled holder had, and its row tag becomes
        // null.
        if (orgInfo != null) {
            viewHolder.mTvPlateNum.setText(orgInfo.getBranchName());
        }
        // The click receiver gets the row view, and this tag is how it can read the row's record.
        holder.itemView.setTag(orgInfo);
        holder.itemView.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Read at click time, so a listener set after the rows were bound still takes
                // effect.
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

    public void addAll(List<OilCodeInfo> list) {
        if (list != null) {
            // Example: with 4 items and 3 added, start is 4 and positions 4 to 6 are reported as
            // inserted.
            int start = mData.size();
            mData.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
    }

    public final List<OilCodeInfo> getItems() {
        return mData;
    }

}
