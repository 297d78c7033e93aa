/*
 * Renders dispatch records in a RecyclerView: driver name, plate, formatted use time, document
 * code, and a status showing either cancelled in grey or dispatched in green. The status comes
 * from the record's bookings through dealWithDispatchStatus. The divider is hidden on the last
 * row. The list is the caller's own instance, read by position in binding and by size in
 * getItemCount.
 */
package com.dallato.vehicle.ui.market.record.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.dallato.vehicle.ui.market.main.bean.DispathInfo;
import com.dallato.vehicle.ui.market.main.bean.TaxiBookInfo;

import java.util.List;

public class BookDispatchRecordListAdapter extends RecyclerView.Adapter {
    /**
     * Same list the caller passed in; getItemCount and binding read it directly, so the caller
     * must notify the adapter after changing it.
     */
    private List<DispathInfo> mData;
    private Context mContext;

    public BookDispatchRecordListAdapter(Context mContext, List<DispathInfo> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item layout must hold every id the holder binds, or binding throws.
        return new DispatchRecordHoder(LayoutInflater.from(mContext).inflate(R.layout.list_dispatch_record_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DispatchRecordHoder dispatchRecordHoder = (DispatchRecordHoder) holder;
        DispathInfo dispathInfo = mData.get(position);

        // Null entries are skipped, so their rows get no new text.
        if (dispathInfo != null) {
            dispatchRecordHoder.mTvName.setText(dispathInfo.getDriver());
            dispatchRecordHoder.mTvPlate.setText(dispathInfo.getPlateNumber());
            String time_stime = BaseApplication.context().getString(R.string.market_order_stime);
            String stime = "";
            try {
                long useTime = dispathInfo.getUseTime();
                // Only positive times are formatted; 0 or a negative time leaves the time view
                // blank, and a formatting exception is printed and also leaves it blank.
                if (useTime != 0 && useTime > 0)
                    stime = TimeUtil.getStringByFormat(useTime, TimeUtil.dateFormat);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (stime != null && stime.length() > 0)
                dispatchRecordHoder.mTvUserTime.setText(String.format(time_stime, stime));
            else
                dispatchRecordHoder.mTvUserTime.setText("");
            String dispathFormat = BaseApplication.context().getString(R.string.market_dispatch_record_code);
            String taxiNumber = dispathInfo.getDocumentCode();
            dispatchRecordHoder.mTvDispatchCode.setText(String.format(dispathFormat, taxiNumber));
            int txithex = Color.parseColor("#999999");
            // Status starts as cancelled in grey #999999 and becomes dispatched in green #09BB07
            // when any booking is not cancelled.
            boolean isCanceld = dealWithDispatchStatus(dispathInfo.getTaxiBookings());
            String cancelTxt = BaseApplication.context().getString(R.string.market_record_status_cancle);
            if (!isCanceld) {
                txithex = Color.parseColor("#09BB07");
                cancelTxt = BaseApplication.context().getString(R.string.market_record_status_dispatch);
            }
            dispatchRecordHoder.mTvDispatchStatus.setText(cancelTxt);
            dispatchRecordHoder.mTvDispatchStatus.setTextColor(txithex);
            // The last row hides its divider with INVISIBLE, which keeps its space in the layout;
            // other rows show it again because rows are recycled.
            if (position == mData.size() - 1) {
                dispatchRecordHoder.mItemLine.setVisibility(View.INVISIBLE);
            } else dispatchRecordHoder.mItemLine.setVisibility(View.VISIBLE);

        }


    }

    // True when every booking is marked cancelled ("10"), also for an empty or null list.
    private boolean dealWithDispatchStatus(List<TaxiBookInfo> taxiBookings) {
        if (taxiBookings == null) {
            return true;
        }

        // Holds one entry per booking; the loop below is skipped for an empty list, so the method
        // returns true.
        Boolean[] flag = new Boolean[taxiBookings.size()];
        if (taxiBookings.size() > 0) {
            for (int i = 0; i < taxiBookings.size(); i++) {
                // Example: isCancel values "10" and "10" give true, while "10" and "0" give false;
                // a null isCancel counts as not cancelled because "10".equals(null) is false.
                flag[i] = "10".equals(taxiBookings.get(i).getIsCancel());
            }
        }
        for (Boolean ff : flag) {
            if (!ff) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class DispatchRecordHoder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_plate)
        TextView mTvPlate;
        @BindView(R.id.tv_user_time)
        TextView mTvUserTime;
        @BindView(R.id.tv_drive_outime)
        TextView mTvDispatchCode;
        @BindView(R.id.tv_record_status)
        TextView mTvDispatchStatus;
        @BindView(R.id.iv_lines)
        View mItemLine;

        /**
         * The holder's fields are filled at construction time from itemView.
         */
        public DispatchRecordHoder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
