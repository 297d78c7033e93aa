/*
 * Fills a RecyclerView with one row per vehicle inspection record: the plate number, a vehicle
 * picture and three inspection dates. onCreateViewHolder inflates the row layout, and the holder's
 * constructor binds its views through ButterKnife. onBindViewHolder then reads the YearCheckInfo
 * at that position, formats each date and fills the labels. The adapter keeps the list given to
 * the constructor and reads it on every bind. Row clicks go to the ItemAdapterClickListener, and
 * the clicked view carries the record as its tag.
 */
package com.dallato.vehicle.ui.vmanager.vehicle.adapter;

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
import com.dallato.vehicle.ui.vmanager.vehicle.bean.YearCheckInfo;

import java.math.BigDecimal;
import java.util.List;

public class YearCheckAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<YearCheckInfo> mData;
    private ItemAdapterClickListener itemAdapterClickListener;

    public YearCheckAdapter(Context context, List<YearCheckInfo> mData) {
        this.mContext = context;
        this.mData = mData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_vmanager_year_check_item, parent, false);
        return new YearCheckViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        YearCheckViewHodler hodler = (YearCheckViewHodler) holder;
        YearCheckInfo info = mData.get(position);
        if (info != null) {
            String plateNo = info.getPlateNumber();
            hodler.mTvPlateNo.setText(plateNo);
            long yearcheckTime = info.getYearlyCheckTime();
            String checkTime = "";
            // A time of zero or less counts as unset and formats to an empty date. The two dates
            // below follow the same rule.
            if (yearcheckTime > 0) {
                checkTime = TimeUtil.formatDate(yearcheckTime, TimeUtil.dateFormat);
            }
            // The date text goes through String.format with the year_check_all_time template, so
            // the label still appears when the date is empty.
            hodler.mTvCheckTime.setText(String.format(BaseApplication.context().getString(R.string.year_check_all_time), checkTime));

            long yearTime = info.getSynthesisCheckTime();
            String yearCheckTime = "";
            if (yearTime > 0) {
                yearCheckTime = TimeUtil.formatDate(yearTime, TimeUtil.dateFormat);
            }
            // The same pattern fills the label for the synthesis check time with the
            // year_check_zh_time template.
            hodler.mTvCheckTotalTime.setText(String.format(BaseApplication.context().getString(R.string.year_check_zh_time), yearCheckTime));

            long jTime = info.getQuarterCheckTime();
            String jCheckTime = "";
            if (jTime > 0) {
                jCheckTime = TimeUtil.formatDate(jTime, TimeUtil.dateFormat);
            }
            // The quarter check time is shown last, using the year_check_ji_time template.
            hodler.mTvCheckJcheckTime.setText(String.format(BaseApplication.context().getString(R.string.year_check_ji_time), jCheckTime));
            String tailboardFlag = info.getTailboardFlag();
            String containerLength = "" + info.getContainerLength();
            String vehicleType = info.getVehicleType();
            BigDecimal bigDecimal = null;
            if (containerLength.length() > 0) {
                bigDecimal = new BigDecimal(containerLength);
            }
            // The picture URL is looked up from the vehicle type, tailboard flag and container
            // length. Concatenating with "" makes the type argument a String even when the getter
            // returns null.
            String superviseUrl = AppData.getVehicleUrlByCode("" + vehicleType, tailboardFlag, bigDecimal);
            // Glide shows the default car drawable while loading and if loading fails. Without a
            // URL the same drawable is set directly, so a recycled row never keeps an earlier
            // vehicle's picture.
            if (superviseUrl != null && superviseUrl.length() > 0) {
                Glide.with(mContext).
                        load(superviseUrl).
                        asBitmap().
                        error(R.drawable.icon_defaule_car).
                        placeholder(R.drawable.icon_defaule_car).
                        into(hodler.mIvLeft);
            } else {
                hodler.mIvLeft.setImageResource(R.drawable.icon_defaule_car);
            }
            // The tag lets the click listener read this row's YearCheckInfo from the clicked view.
            holder.itemView.setTag(info);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is looked up at click time, so a listener set after binding
                    // still gets clicks. Clicks are ignored while no listener is set.
                    if (getItemAdapterClickListener() != null) {
                        getItemAdapterClickListener().onItemAdapterClick(view);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null; an empty list shows no rows.
        return mData.size();
    }

    static class YearCheckViewHodler extends RecyclerView.ViewHolder {


        @BindView(R.id.iv_left)
        ImageView mIvLeft;
        @BindView(R.id.tv_plate)
        TextView mTvPlateNo;
        @BindView(R.id.tv_year_check_time)
        TextView mTvCheckTime;
        @BindView(R.id.tv_year_check_total_time)
        TextView mTvCheckTotalTime;
        @BindView(R.id.tv_year_check__jcheck_time)
        TextView mTvCheckJcheckTime;

        public YearCheckViewHodler(@NonNull View itemView) {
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
