/*
 * Shows one row per monthly drive-out summary in a RecyclerView. onCreateViewHolder inflates the
 * row layout with the stored context, and the holder fills its annotated fields through
 * ButterKnife. onBindViewHolder then writes the date, extract mileage and scheduling count of the
 * item at that position into those fields. The adapter reads the list reference it was given, so
 * its size and contents come from whatever the caller holds.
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
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.market.record.bean.DriveOutMounthInfo;

import java.util.List;

public class BookDriveOutImproveCountMounthAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<DriveOutMounthInfo> mdata;

    public BookDriveOutImproveCountMounthAdapter(Context mContext, List<DriveOutMounthInfo> mdata) {
        this.mContext = mContext;
        this.mdata = mdata;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DriveOutCountViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_market_driveout_count_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DriveOutCountViewHolder hoder = (DriveOutCountViewHolder) holder;
        DriveOutMounthInfo dinfo = mdata.get(position);
        // A null entry returns without touching the holder, so a recycled row keeps the text and
        // divider state it had before.
        if (dinfo != null) {
            String month = "";
            try {
                long startTime = dinfo.getStartTime();
                // A start time of zero or less keeps the date empty rather than formatting it. A
                // formatting exception is printed and also leaves the date empty.
                if (startTime > 0) {
                    month = TimeUtil.formatDate(startTime, TimeUtil.dateFormatM_D);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            hoder.mTvDate.setText(month);
            String cmiles = BaseApplication.context().getString(R.string.market_driveout_current_miles);
            String miles = dinfo.getExtractKm();
            hoder.mTvMiles.setText(String.format(cmiles, miles));
            String ctime = BaseApplication.context().getString(R.string.market_driveout_current_times_1);
            int time = dinfo.getSchedulingCount();
            // Appending an empty string turns the count into text before formatting, so a count of
            // 3 becomes "3".
            hoder.mTvTimes.setText(String.format(ctime, time + ""));
            // Only the last row hides its divider, so with 5 items only position 4 does. INVISIBLE
            // still reserves the divider's space in the layout. The else branch is needed because
            // recycled rows may arrive with the divider hidden.
            if (position == (mdata.size()- 1)) {
                hoder.mItemLine.setVisibility(View.INVISIBLE);
            } else {
                hoder.mItemLine.setVisibility(View.VISIBLE);
            }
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
            // The annotated fields stay null until this bind call fills them, so it must run
            // before onBindViewHolder reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
