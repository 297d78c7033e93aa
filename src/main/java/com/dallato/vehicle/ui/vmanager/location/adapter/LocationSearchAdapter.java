/*
 * Shows LocationInfo entries in a RecyclerView, one row per entry with name, address and a
 * divider, and reports row taps to a listener. The adapter keeps the caller's list object itself,
 * so the caller changes rows by editing that list and then notifying the adapter.
 * onCreateViewHolder inflates a row and binds its views through LocationSearchHolder,
 * onBindViewHolder fills them by position, and setListener supplies the click target.
 */
package com.dallato.vehicle.ui.vmanager.location.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.vmanager.location.bean.LocationInfo;

import java.util.List;

public class LocationSearchAdapter extends RecyclerView.Adapter {

    private List<LocationInfo> mData = null;
    private Context mContext = null;
    private IAddressItemClickListener<LocationInfo> listener = null;

    public LocationSearchAdapter(Context mContext, List<LocationInfo> mData) {
        this.mData = mData;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_location_addr_item, parent, false);
        return new LocationSearchAdapter.LocationSearchHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates LocationSearchHolder.
        LocationSearchAdapter.LocationSearchHolder locHolder = (LocationSearchAdapter.LocationSearchHolder) holder;
        final LocationInfo locationInfo = mData.get(position);
        if (locationInfo != null) {
            locHolder.mTvName.setText(locationInfo.getName());
            locHolder.mTvAddr.setText(locationInfo.getAddress());
            locHolder.itemView.setTag(locationInfo);
            locHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so setting it after rows are bound still
                    // takes effect, and taps do nothing while it is null.
                    if (getListener() != null) {
                        getListener().addressItemClick(locationInfo);
                    }
                }
            });
        }
        // The divider is set on every bind because holders are reused; with three entries only
        // position 2 hides it.
        if (position == mData.size() - 1) {
            locHolder.mItemLine.setVisibility(View.INVISIBLE);
        } else {
            locHolder.mItemLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class LocationSearchHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_addr)
        TextView mTvAddr;
        @BindView(R.id.item_line)
        View mItemLine;

        public LocationSearchHolder(@NonNull View view) {
            super(view);
            // Fills the three @BindView fields from the row view; creating the holder fails if any
            // of those ids is missing from the layout.
            ButterKnife.bind(this, view);
        }
    }

    public interface IAddressItemClickListener<T> {
        void addressItemClick(T info);
    }

    public IAddressItemClickListener<LocationInfo> getListener() {
        return listener;
    }

    public void setListener(IAddressItemClickListener<LocationInfo> listener) {
        this.listener = listener;
    }
}
