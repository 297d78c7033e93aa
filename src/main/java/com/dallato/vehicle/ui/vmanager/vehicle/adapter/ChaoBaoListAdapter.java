/*
 * Fills a RecyclerView with one row per maintenance record: the plate number, a vehicle picture,
 * two mileage lines chosen by maintenance type, and the last maintenance date. onCreateViewHolder
 * inflates the row layout, and the holder's constructor binds the views through ButterKnife.
 * onBindViewHolder then reads the ChaoBaoInfo at that position and fills the holder. The adapter
 * keeps the list given to the constructor as its own data, so the caller's later changes appear
 * once it notifies the adapter. Row clicks go to the listener set with setListener, and the
 * clicked view carries the row's ChaoBaoInfo as its tag.
 */
package com.dallato.vehicle.ui.vmanager.vehicle.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.dallato.vehicle.ui.vmanager.vehicle.bean.ChaoBaoInfo;

import java.math.BigDecimal;
import java.util.List;

public class ChaoBaoListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<ChaoBaoInfo> list;
    private ItemAdapterClickListener listener;

    public ChaoBaoListAdapter(Context context, List<ChaoBaoInfo> list) {
        this.list = list;
        this.mContext = context;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_vmanager_vehicle_chaobao_item, parent, false);
        return new ChaoBaoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChaoBaoInfo info = list.get(position);
        ChaoBaoViewHolder viewHodler = (ChaoBaoViewHolder) holder;
        if (info != null) {
            String plateNo = info.getPlateNumber();
            viewHodler.mTvPlateNo.setText(plateNo);
            String gpsTailbordFlag = info.getTailboardFlag();
            String gpsCarL = info.getContainerLength();
            String gpsCarT = info.getVehicleType();
            // This stays null when the record has no container length, so the picture lookup gets
            // no length. Otherwise the text is parsed, so "7.6" becomes 7.6.
            BigDecimal gpsColumn = null;
            if (null != gpsCarL && gpsCarL.length() > 0) {
                gpsColumn = new BigDecimal(gpsCarL);
            }
            // Concatenating with "" makes the type argument a String even if the getter returns
            // null, in which case it becomes "null".
            String superviseUrl = AppData.getVehicleUrlByCode("" + gpsCarT, gpsTailbordFlag, gpsColumn);
            // Glide shows the default car drawable while loading and if loading fails. Without a
            // URL the same drawable is set directly, so a recycled row never keeps another
            // vehicle's picture.
            if (superviseUrl != null && superviseUrl.length() > 0) {
                Glide.with(mContext).
                        load(superviseUrl).
                        asBitmap().
                        error(R.drawable.icon_defaule_car).
                        placeholder(R.drawable.icon_defaule_car).
                        into(viewHodler.mIvImageLeft);
            } else {
                viewHodler.mIvImageLeft.setImageResource(R.drawable.icon_defaule_car);
            }

            String maintainType = info.getMaintainType();
            long maintainTime = info.getMaintainTime();
            String lastTime = "";
            String title_mile = "";
            String lastMile = "";
            String standardkm = "";
            String surplusKm = "";
            // A time of zero or less counts as unset and leaves the date text empty.
            if (maintainTime > 0) {
                lastTime = TimeUtil.formatDate(maintainTime, TimeUtil.dateFormat);
            }

            standardkm = info.getMaintainStandardKm();
            surplusKm = info.getMaintainSurplusKm();
            // Null or empty km values become "", so the concatenation below never appends the text
            // "null".
            standardkm = TextUtils.isEmpty(standardkm) ? "" : standardkm;
            surplusKm = TextUtils.isEmpty(surplusKm) ? "" : surplusKm;

            //按保养类型选择里程标题
            switch (maintainType == null ? "" : maintainType) {
                //车轮保养
                case "10":
                    title_mile = BaseApplication.context().getString(R.string.chaobao_carlun_mile);
                    lastMile = BaseApplication.context().getString(R.string.chaobao_carlun_rest_mile);
                    break;
                //四轮保养
                case "20":
                    title_mile = BaseApplication.context().getString(R.string.chaobao_silun_mile);
                    lastMile = BaseApplication.context().getString(R.string.chaobao_silun_rest_mile);
                    break;
                //尺轮保养
                case "30":
                    title_mile = BaseApplication.context().getString(R.string.chaobao_chilun_mile);
                    lastMile = BaseApplication.context().getString(R.string.chaobao_chilun_rest_mile);
                    break;
                //尿素保养
                case "140":
                    title_mile = BaseApplication.context().getString(R.string.chaobao_niaosu_mile);
                    lastMile = BaseApplication.context().getString(R.string.chaobao_niaosu_rest_mile);
                    break;
                //皮带保养
                case "40":
                    title_mile = BaseApplication.context().getString(R.string.chaobao_pidai_mile);
                    lastMile = BaseApplication.context().getString(R.string.chaobao_pidai_rest_mile);
                    break;
                //换油保养
                case "170":
                    title_mile = BaseApplication.context().getString(R.string.chaobao_hy_mile);
                    lastMile = BaseApplication.context().getString(R.string.chaobao_hy_rest_mile);
                    break;
            }

            // A null type is mapped to "" before the switch because switching on a null String
            // throws NullPointerException. A null type or any code outside the six cases leaves
            // both labels empty, so only the km numbers show. For example, type "20" with standard
            // km "5000" gives the chaobao_silun_mile text followed by 5000.
            title_mile = title_mile + standardkm;
            lastMile = lastMile + surplusKm;

            // The last-time label uses the same resource for every maintenance type.
            String title_time = BaseApplication.context().getString(R.string.chaobao_chilun_last_time) + lastTime;
            viewHodler.mTvBaoYangMile.setText(title_mile);
            viewHodler.mTvBaoYangRestMile.setText(lastMile);
            viewHodler.mTvBaoYangRestTime.setText(title_time);
            // The tag lets the click listener read this row's ChaoBaoInfo from the clicked view.
            holder.itemView.setTag(info);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is looked up at click time, so a listener set after binding
                    // still gets clicks. Clicks are ignored while no listener is set.
                    if (getListener() != null) {
                        getListener().onItemAdapterClick(view);
                    }
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // The list must not be null; an empty list shows no rows.
        return list.size();
    }

    static class ChaoBaoViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.iv_left)
        ImageView mIvImageLeft;
        @BindView(R.id.tv_plate)
        TextView mTvPlateNo;
        @BindView(R.id.tv_baoyang_mile)
        TextView mTvBaoYangMile;
        @BindView(R.id.tv_baoyang_rest_mile)
        TextView mTvBaoYangRestMile;
        @BindView(R.id.tv_baoyang_rest_time)
        TextView mTvBaoYangRestTime;

        public ChaoBaoViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public ItemAdapterClickListener getListener() {
        return listener;
    }

    public void setListener(ItemAdapterClickListener listener) {
        this.listener = listener;
    }

}
