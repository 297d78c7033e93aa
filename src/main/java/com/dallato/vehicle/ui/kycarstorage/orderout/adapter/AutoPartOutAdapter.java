/*
 * Shows a list of AutoPartOutInfo records as RecyclerView rows. onCreateViewHolder inflates
 * list_autopart_order_item and wraps it in an AutoPartOutViewHolder, whose constructor binds the
 * row views by id. onBindViewHolder then copies one record's location name, finish status,
 * material code and name, and the two counts into those views. The adapter holds the list it is
 * given rather than a copy, so the caller's later changes show up once the RecyclerView is
 * notified.
 */
package com.dallato.vehicle.ui.kycarstorage.orderout.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.kycarstorage.orderout.bean.AutoPartOutInfo;

import java.util.List;

public class AutoPartOutAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference from the constructor. A null list makes getItemCount throw.
     */
    private List<AutoPartOutInfo> mData;
    private Context mContext;

    public AutoPartOutAdapter(Context context, List<AutoPartOutInfo> data) {
        mData = data;
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView while leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_autopart_order_item, parent, false);
        return new AutoPartOutViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds only because onCreateViewHolder never builds any other holder type.
        AutoPartOutViewHolder viewHolder = (AutoPartOutViewHolder) holder;
        AutoPartOutInfo item = mData.get(position);
        // For a null entry nothing is set, so the row keeps whatever text and check state the
        // recycled views already had.
        if (null != item) {
            String tanwei = item.getTanWeiName();
            // A null or empty tanWeiName becomes "". It is then formatted into the
            // vpart_order_detail_hlcode string, which is read from the application context rather
            // than mContext.
            String hlCode = "";
            if (TextUtils.isEmpty(tanwei)) {
                hlCode = "";
            } else {
                hlCode = tanwei;
            }
            viewHolder.mTvTanweiCode.setText(String.format(BaseApplication.context().getString(R.string.vpart_order_detail_hlcode),hlCode));
            // allFinishStatus 用于是否完成状态
            if (item.getAllFinishStatus() == 1) {
                viewHolder.mCbOkStatus.setText(R.string.vpart_order_status_finish);
                viewHolder.mCbOkStatus.setChecked(true);
            } else {
                viewHolder.mCbOkStatus.setText(R.string.vpart_order_status_unfinish);
                viewHolder.mCbOkStatus.setChecked(false);
            }
            String materialCode = item.getMaterialCode();
            // Empty or null becomes "" so the view is cleared instead of keeping text from a
            // recycled row.
            if (TextUtils.isEmpty(materialCode)) {
                materialCode = "";
            }
            viewHolder.mTvOrderWlCode.setText(materialCode);
            String materialName = item.getMaterialName();
            if (TextUtils.isEmpty(materialName)) {
                materialName = "";
            }
            viewHolder.mTvOrderWlName.setText(materialName);

            // Counts are turned into text by concatenation; for example, applyCount 5 gives "5".
            // The field named mTvStatusUnFinish shows the apply count, and mTvStatusFinish shows
            // finishNum.
            int applyCount = item.getApplyCount();
            viewHolder.mTvStatusUnFinish.setText(applyCount + "");
            int operCount = item.getFinishNum();
            viewHolder.mTvStatusFinish.setText(operCount + "");

        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Its fields are package-private so the binding class can assign them directly.
     */
    static class AutoPartOutViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_tanwei_code)
        TextView mTvTanweiCode;
        @BindView(R.id.cb_ok_status)
        CheckBox mCbOkStatus;
        @BindView(R.id.tv_vpart_order_wlcode)
        TextView mTvOrderWlCode;
        @BindView(R.id.tv_vpart_order_wlname)
        TextView mTvOrderWlName;
        @BindView(R.id.tv_vpart_status_out)
        TextView mTvStatusUnFinish;
        @BindView(R.id.tv_wl_status_in)
        TextView mTvStatusFinish;

        public AutoPartOutViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binding in the constructor means every field is set once, when the row is created,
            // and is not looked up again on each bind.
            ButterKnife.bind(this, itemView);
        }

    }
}
