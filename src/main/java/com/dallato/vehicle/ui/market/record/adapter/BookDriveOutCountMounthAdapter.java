/*
 * Renders drive-out counts in a RecyclerView, one row per DriveOutCurrentInfo. Each row shows the
 * date text and the mileage and trip count, each placed into its localized template. The divider
 * is hidden on the last row. The adapter reads the caller's list directly, by position when
 * binding and by size for the count.
 */
package com.dallato.vehicle.ui.market.record.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.market.record.bean.DriveOutCurrentInfo;

import java.util.List;

public class BookDriveOutCountMounthAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Caller-owned list; changes to it must be followed by an adapter notify to show up.
     */
    private List<DriveOutCurrentInfo> mdata;

    public BookDriveOutCountMounthAdapter(Context mContext, List<DriveOutCurrentInfo> mdata) {
        this.mContext = mContext;
        this.mdata = mdata;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DriveOutCountViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.list_market_driveout_count_item,
                        parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DriveOutCountViewHolder viewHolder = (DriveOutCountViewHolder) holder;
        DriveOutCurrentInfo driveOutCurrentInfo = mdata.get(position);
        // Null entries are skipped and their rows are left as they were.
        if (driveOutCurrentInfo != null) {
            String date = driveOutCurrentInfo.getCdatetime();
            // A null or empty date shows as blank, which also clears text left on a recycled row.
            if (date != null && date.length() > 0)
                viewHolder.mTvDate.setText(date);
            else viewHolder.mTvDate.setText("");
            String mile = BaseApplication.context().getString(R.string.market_driveout_current_miles);
            int miles = driveOutCurrentInfo.getCoutmile();
            // The int is turned into a String before formatting, so 120 miles is passed to the
            // template as "120".
            viewHolder.mTvMiles.setText(String.format(mile, miles + ""));
            String time = BaseApplication.context().getString(R.string.market_driveout_current_times_1);
            int timesl = driveOutCurrentInfo.getCouttimes();
            // Trip count goes through the same conversion, so 3 trips is passed as "3".
            viewHolder.mTvTimes.setText(String.format(time, timesl + ""));
            // The last row hides the divider with INVISIBLE and keeps its space; the other rows
            // set it visible again because views are recycled.
            if (position == mdata.size() - 1) {
                viewHolder.mItemLine.setVisibility(View.INVISIBLE);
            } else viewHolder.mItemLine.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public int getItemCount() {
        return mdata.size();
    }

    class DriveOutCountViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_date)
        TextView mTvDate;
        @BindView(R.id.tv_miles)
        TextView mTvMiles;
        @BindView(R.id.tv_times)
        TextView mTvTimes;
        @BindView(R.id.iv_lines)
        View mItemLine;

        public DriveOutCountViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
