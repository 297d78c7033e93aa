/*
 * Renders repair records as list rows. onCreateViewHolder inflates a row whose holder binds its
 * views through ButterKnife, and onBindViewHolder fills in the vehicle picture, plate number and
 * labelled fields of one record. AppData builds the vehicle image URL from the vehicle type,
 * tailboard flag and container length, and it also turns the type and option codes into text. Each
 * label is a string resource formatted with its value. Clicks go to an optional listener, which
 * receives the row view whose tag holds the record.
 */
package com.dallato.vehicle.ui.vmanager.repair.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.ItemAdapterClickListener;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.constant.AppData;
import com.dallato.vehicle.ui.vmanager.repair.bean.RepairQueryInfo;

import java.math.BigDecimal;
import java.util.List;

public class RepairQueryAdapter extends RecyclerView.Adapter{

    /**
     * Used both to inflate rows and as the Glide context, while the label formats are read from
     * the application context instead.
     */
    private Context mContext;
    private List<RepairQueryInfo> mData; // 维修记录列表
    private ItemAdapterClickListener itemAdapterClickListener; // 子项点击监听器

    public RepairQueryAdapter(Context mContext, List<RepairQueryInfo> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_vmanager_repair_query_item,viewGroup,false);
        return new RepairQueryViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        RepairQueryViewHodler hodler = (RepairQueryViewHodler) viewHolder;
        RepairQueryInfo info = mData.get(i);
        // A null record skips all binding, so a recycled row keeps the previous record's texts,
        // image and click handler.
        if (info != null) {
            // 车辆类型
            String tailboardFlag = info.getTailboardFlag();
            String containerLength = info.getContainerLength();
            // A null or empty container length is passed as null. Any other value must parse as a
            // decimal such as "9.6", or the BigDecimal constructor throws NumberFormatException
            // and the bind fails.
            String vehicleUrl = AppData.getVehicleUrlByCode(info.getVehicleType(),tailboardFlag, (containerLength != null && containerLength.length() > 0) ? new BigDecimal(containerLength) : null);
            if (vehicleUrl != null  && vehicleUrl.length() > 0) {
                Glide.with(mContext)
                        .load(vehicleUrl)
                        .asBitmap()
                        .error(R.drawable.icon_defaule_car)
                        .placeholder(R.drawable.icon_defaule_car)
                        .into(hodler.mIvLeft);
            }else {
                // Without a URL the default car drawable is set explicitly, so a recycled row does
                // not keep another vehicle's picture.
                hodler.mIvLeft.setImageResource(R.drawable.icon_defaule_car);
            }

            // 车牌号
            hodler.mTvPlateNo.setText(info.getPlateNumber());

            // 保养类型
            String strRepairTpe = AppData.getRepairType(info.getMaintenaceType());
            hodler.mTvRepairType.setText(String.format(BaseApplication.context().getString(R.string.repair_list_type),strRepairTpe));

            // 保养内容
            String strOptionText = "";
            String strOption = info.getMaintenaceOption();
            // Null or empty option codes show as an empty string in the label.
            if (strOption != null && strOption.length() > 0) {
                strOptionText = AppData.getMaintenaceOptionByOption(strOption);
            }

            hodler.mTvRepairOptions.setText(String.format(BaseApplication.context().getString(R.string.repair_list_options),strOptionText));

            // 保养时间
            String strTime = "";
            long nTime = info.getCreationDate();
            // A creation date of zero or below counts as unset and leaves the time empty.
            if (nTime > 0) {
                strTime = TimeUtil.formatDate(nTime, TimeUtil.dateFormat);
            }
            hodler.mTvRepairTime.setText(String.format(BaseApplication.context().getString(R.string.repair_list_rtime),strTime));

            // 保养负责人
            hodler.mTvRepairAuthor.setText(String.format(BaseApplication.context().getString(R.string.repair_list_rmanager),info.getManagementLeader()));

            // 保养供应商
            hodler.mTvRepairProvider.setText(String.format(BaseApplication.context().getString(R.string.repair_list_provider),info.getMaintenaceCompany()));

            // 保养描述
            hodler.mTvRepairDesc.setText(String.format(BaseApplication.context().getString(R.string.repair_list_rdesc),info.getMaintenaceContent()));

            // The tag carries the record, so the listener, which receives only the view, can read
            // it back with getTag.
            viewHolder.itemView.setTag(info);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getItemAdapterClickListener() != null) {
                        // The listener is looked up at click time, so one set after binding still
                        // receives clicks.
                        getItemAdapterClickListener().onItemAdapterClick(view);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The list is held by reference and must not be null.
        return mData.size();
    }

    static class RepairQueryViewHodler extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_left)
        ImageView mIvLeft;
        @BindView(R.id.tv_plate)
        TextView mTvPlateNo;
        @BindView(R.id.tv_repair_type)
        TextView mTvRepairType;
        @BindView(R.id.tv_repair_query_option)
        TextView mTvRepairOptions;
        @BindView(R.id.tv_repair_time)
        TextView mTvRepairTime;
        @BindView(R.id.tv_repair_author)
        TextView mTvRepairAuthor;
        @BindView(R.id.tv_repair_provider)
        TextView mTvRepairProvider;
        @BindView(R.id.tv_repair_desc)
        TextView mTvRepairDesc;

        public RepairQueryViewHodler(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public ItemAdapterClickListener getItemAdapterClickListener() {
        return itemAdapterClickListener;
    }

    public void setItemAdapterClickListener(ItemAdapterClickListener itemAdapterClickListener) {
        this.itemAdapterClickListener = itemAdapterClickListener;
    }
}
