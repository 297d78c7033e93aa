/*
 * Binds a list of car hygiene records to rows that show the plate number and a formatted upload
 * time. onCreateViewHolder inflates a row whose views the holder binds. onBindViewHolder fills
 * those views from the record at that position, hides the divider on the last row and forwards row
 * clicks to the item click listener, which can read the record from the row's tag. The list is
 * kept by reference, so changes to it show only after the caller notifies the adapter.
 */
package com.dallato.vehicle.ui.vmanager.carhygiene.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.ItemAdapterClickListener;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.vmanager.carhygiene.bean.VMCarHygieneInfo;

import java.util.List;

public class CarHygieneListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<VMCarHygieneInfo> mData;

    private ItemAdapterClickListener itemAdapterClickListener;

    public CarHygieneListAdapter(Context context, List<VMCarHygieneInfo> list) {
        this.mContext = context;
        this.mData = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_vmanager_carhygiene_item, parent, false);
        return new CarHygieneHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CarHygieneHolder carHygieneHolder = (CarHygieneHolder)holder;

        VMCarHygieneInfo vmCarHygieneInfo = mData.get(position);
        // A null entry skips binding, so the row keeps whatever its holder showed before.
        if (vmCarHygieneInfo != null) {

            try {
                String plateNumber = vmCarHygieneInfo.getPlateNumber();
                if (!TextUtils.isEmpty(plateNumber)){
                    carHygieneHolder.mTvPlate.setText(plateNumber);
                } else {
                    // Holders are reused, so an empty plate clears text left from an earlier
                    // record.
                    carHygieneHolder.mTvPlate.setText("");
                }

                // uploadTime is a numeric string. Null, empty, unparsable or non-positive values,
                // for example "abc" giving 0, clear the time text.
                String uploadTime = vmCarHygieneInfo.getUploadTime();
                long uploadTimeL = 0;
                if (uploadTime != null && uploadTime.length() > 0){
                    try{
                        uploadTimeL = Long.valueOf(uploadTime);
                    }catch(NumberFormatException e){
                        e.printStackTrace();
                    }
                }
                String uploadTimeStr = "";
                if (uploadTimeL > 0) {
                    uploadTimeStr = TimeUtil.formatDate(uploadTimeL, TimeUtil.dateFormat);
                }
                // Covers both the unset case above and a null or empty result from formatDate.
                if (uploadTimeStr != null && uploadTimeStr.length() > 0){
                    carHygieneHolder.mTvTime.setText(String.format(BaseApplication.context().getString(R.string.car_hygiene_upload_time), uploadTimeStr));
                } else {
                    carHygieneHolder.mTvTime.setText("");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            //设置底部的分割线
            if (position == mData.size() - 1) {
               carHygieneHolder.mItemLine.setVisibility(View.INVISIBLE);
            } else {
                carHygieneHolder.mItemLine.setVisibility(View.VISIBLE);
            }

            //设置监听事件
            carHygieneHolder.itemView.setTag(vmCarHygieneInfo);
            carHygieneHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after binding still gets
                    // clicks.
                    if (getItemAdapterClickListener() != null) {
                        getItemAdapterClickListener().onItemAdapterClick(v);
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // A null list passed to the constructor makes this throw.
        return mData.size();
    }

    public ItemAdapterClickListener getItemAdapterClickListener() {
        return itemAdapterClickListener;
    }

    public void setItemAdapterClickListener(ItemAdapterClickListener itemAdapterClickListener) {
        this.itemAdapterClickListener = itemAdapterClickListener;
    }

    static class CarHygieneHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_line)
        View mItemLine;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_plate)
        TextView mTvPlate;

        public CarHygieneHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the three annotated fields through the matching binding class.
            ButterKnife.bind(this, itemView);
        }
    }

}
