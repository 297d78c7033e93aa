/*
 * Shows a list of version history entries in a RecyclerView, one row per entry with its title and
 * its creation date formatted by TimeUtil. The adapter holds the caller's list directly, so clear,
 * addItems and addAll change that same list and then notify the RecyclerView. Each row's view
 * carries its entry as a tag and forwards clicks, filtered by OnNoDoubleClickListener, to an
 * optional ItemAdapterClickListener, which can read the tag to find the clicked entry.
 */
package com.dallato.vehicle.ui.user.mine.adapter;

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
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.VersionHistoryJson;

import java.util.ArrayList;
import java.util.List;

public class UpdateRecordAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private ItemAdapterClickListener itemAdapterClickListener = null;
    /**
     * Stored as given, not copied; getItemCount and addAll dereference it, so the constructor
     * needs a non-null list.
     */
    private List<VersionHistoryJson.VersionHistoryInfo> mData = null;

    public UpdateRecordAdapter(Context context, List<VersionHistoryJson.VersionHistoryInfo> datas) {
        this.mData = datas;
        this.mContext = context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_time)
        TextView mTvTime;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_update_record_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolders, int i) {
        ViewHolder holder = (ViewHolder) viewHolders;
        VersionHistoryJson.VersionHistoryInfo versionInfo = mData.get(i);
        // Null entries skip the text update but are still tagged and made clickable.
        if (versionInfo != null) {
            holder.mTvTitle.setText(versionInfo.getTitle());
            String time = TimeUtil.formatDate(versionInfo.getCreationDate(), TimeUtil.dateFormatYMDofChinese);
            holder.mTvTime.setText(time);
        }
        holder.itemView.setTag(versionInfo);
        // A new listener is set on every bind; it looks up the click listener at click time, so a
        // listener set after binding still takes effect.
        holder.itemView.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (null != getItemAdapterClickListener()) {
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

    /**
     * Returns how many incoming items were already present (per equals, via contains) and appends
     * only the rest. Example: with mData [A,B] and data [B,C,C], B counts as a repeat while both
     * Cs pass, because contains checks only mData; repeat is 1 and [C,C] is appended.
     */
    public int addItems(List<VersionHistoryJson.VersionHistoryInfo> data) {
        int repeat = 0;
        // Null or empty input returns 0 without touching the list.
        if (data == null || data.isEmpty()) {
            return repeat;
        }
        List<VersionHistoryJson.VersionHistoryInfo> realData = new ArrayList<>();
        // When mData is null the filter is skipped and data is passed on unfiltered.
        if (mData != null) {
            for (VersionHistoryJson.VersionHistoryInfo item : data) {
                if (!mData.contains(item)) {
                    realData.add(item);
                    continue;
                }
                repeat++;
            }
            data = realData;
        }

        addAll(data);
        return repeat;
    }

    public void addAll(List<VersionHistoryJson.VersionHistoryInfo> data) {
        if (data == null) {
            return;
        }
        // The insert range starts at the old size, so with 2 existing items and 3 new ones the
        // RecyclerView is told about positions 2 to 4.
        int start = mData.size();
        mData.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    /**
     * Returns the live backing list, so changes made through it bypass the adapter's
     * notifications.
     */
    public final List<VersionHistoryJson.VersionHistoryInfo> getItems() {
        return mData;
    }

}
