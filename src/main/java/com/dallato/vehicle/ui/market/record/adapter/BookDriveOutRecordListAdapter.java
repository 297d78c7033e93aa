/*
 * Lists drive-out records, one row each, showing start and end time, document code and four
 * mileage figures. The holder's views are bound by ButterKnife when the row is created.
 * onBindViewHolder reads the DriveOutInfo at the position and writes formatted values into those
 * views. Times are formatted only when positive, and blank mileage strings are shown as "0". The
 * adapter keeps the list reference the caller passes in.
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

import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.market.main.bean.TaxiBookInfo;
import com.dallato.vehicle.ui.market.record.bean.DriveOutInfo;

import java.util.List;

public class BookDriveOutRecordListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<DriveOutInfo> mData;

    public BookDriveOutRecordListAdapter(Context mContext, List<DriveOutInfo> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new DriveOutRecordHoder(LayoutInflater.from(mContext).inflate(R.layout.list_market_driveout_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        DriveOutRecordHoder hoder = (DriveOutRecordHoder) viewHolder;
        DriveOutInfo info = mData.get(i);
        // A null record returns without binding, so a recycled row keeps its previous contents.
        if (info != null) {
            String datetime ="";
            try {
                long time = info.getStartTime();
                // A start time of zero or less leaves the text empty, and so does a formatting
                // exception, which is only printed.
                if(time > 0) {
                    datetime = TimeUtil.formatDate(time,TimeUtil.dateFormat);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            hoder.mTvOutime.setText(datetime);
            String endtimestr ="";
            try {
                long endtime = info.getEndtime();
                // The end time follows the same rule: it is shown only when positive, and empty
                // otherwise or on a formatting exception.
                if(endtime > 0) {
                    endtimestr = TimeUtil.formatDate(endtime,TimeUtil.dateFormat);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            hoder.mTvOverTime.setText(endtimestr);
            String managercode = info.getDocumentCode();
            hoder.mTvManagerCode.setText(managercode);
            String gpsmile = info.getGpsKm();
            // The check looks only at null and length, so null or "" shows "0", while "12.5" and
            // even " " are shown as they are. The app, GPS, vehicle and extract mileages below
            // each repeat this rule.
            if (gpsmile == null || gpsmile.length() == 0) {
                gpsmile = "0";
            }
            hoder.mTvGpsmile.setText(gpsmile);
            String appsmile = info.getAppKm();
            if (appsmile == null || appsmile.length() == 0) {
                appsmile = "0";
            }
            hoder.mTvAppmile.setText(appsmile);
            String mbmile = info.getVehicleKm();
            if (mbmile == null || mbmile.length() == 0) {
                mbmile = "0";
            }
            hoder.mTvMbmile.setText(mbmile);
            String jtmile = info.getExtractKm();
            if (jtmile == null || jtmile.length() == 0) {
                jtmile = "0";
            }
            hoder.mTvJtmile.setText(jtmile);
            // The divider is hidden only under the last row. It is set back to VISIBLE otherwise
            // because recycled holders may still have it hidden.
            if (i == (mData.size()- 1)) {
                hoder.mItemLine.setVisibility(View.INVISIBLE);
            } else {
                hoder.mItemLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 处理调度状态
     */
    private boolean dealWithDispatchStatus(List<TaxiBookInfo> list) {
        // Returns true only when every item's isCancel equals "10", and the loop stops at the
        // first item that does not. For example, ["10","10"] gives true and ["10","20","10"] gives
        // false after the second item. An empty list yields an empty array, so the loop never runs
        // and the result stays true.
        Boolean[] isCanceled = new Boolean[list.size()];
        if (list.size() > 0) {
            for (int i = 0 ; i < list.size(); i++) {
                isCanceled[i] = "10".equals(list.get(i).getIsCancel()) ? true : false;
            }
        }
        boolean isSg = true;
        for (Boolean itemcanceled : isCanceled) {
            isSg = itemcanceled.booleanValue();
            if (!isSg) {
                break;
            }
        }
        return isSg;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class DriveOutRecordHoder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_outime)
        TextView mTvOutime;
        @BindView(R.id.tv_overtime)
        TextView mTvOverTime;
        @BindView(R.id.tv_manage_code)
        TextView mTvManagerCode;
        @BindView(R.id.tv_apmile)
        TextView mTvAppmile;
        @BindView(R.id.tv_gpsmile)
        TextView mTvGpsmile;
        @BindView(R.id.tv_mbmile)
        TextView mTvMbmile;
        @BindView(R.id.tv_jtmile)
        TextView mTvJtmile;
        @BindView(R.id.iv_lines)
        View mItemLine;

        public DriveOutRecordHoder(@NonNull View itemView) {
            super(itemView);
            // The annotated view fields are null until this bind call fills them.
            ButterKnife.bind(this, itemView);
        }
    }
}
