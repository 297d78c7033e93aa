/*
 * Lists accidents in a RecyclerView, one list_vmanager_accident_item row per AccidentInfo, showing
 * the plate number and the accident time. The time is formatted with TimeUtil.dateFormat and
 * placed into the accident_update_time string. The bound AccidentInfo is stored as the row's tag,
 * so the ItemAdapterClickListener, which only receives the clicked view, can read the record back
 * from it. The divider under the last row is hidden. Null entries are counted but left unbound.
 */
package com.dallato.vehicle.ui.vmanager.accident.adapter;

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
import com.dallato.vehicle.ui.vmanager.accident.bean.AccidentInfo;

import java.util.List;

/**
 * 类描述：事故类的适配器
 */
public class AccidentListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Kept by reference and never null-checked, so getItemCount and binding fail if it is null.
     */
    private List<AccidentInfo> mData;
    private ItemAdapterClickListener itemAdapterClickListener;

    public AccidentListAdapter(Context context, List<AccidentInfo> data) {
        mContext = context;
        mData = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_vmanager_accident_item, parent, false);
        return new AccidentViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        AccidentViewHodler hodler = (AccidentViewHodler) holder;
        AccidentInfo info = mData.get(position);

        if(null != info){
            // Errors while filling the text are logged and swallowed, so the divider, tag and
            // click handler below are still applied to the row.
            try {
                //车牌号
                String plateNumber = info.getPlateNumber();
                // An empty plate clears the text view.
                if(!TextUtils.isEmpty(plateNumber)){
                    hodler.mTvPlate.setText(plateNumber);
                } else {
                    hodler.mTvPlate.setText("");
                }
                //更新时间
                long timeStamp = info.getAccidentTime();
                String time = "";
                // A timestamp of 0 counts as absent. The time stays empty and the time label is
                // cleared.
                if(0 != timeStamp) {
                    time =TimeUtil.getStringByFormat(timeStamp,TimeUtil.dateFormat);
                }
                if(null != time && time.length() > 0){
                    // The formatted time is substituted into the accident_update_time resource
                    // with String.format. That resource is read through the application context
                    // rather than mContext.
                    hodler.mTvTime.setText(String.format(BaseApplication.context().getString(R.string.accident_update_time), time));
                } else {
                    hodler.mTvTime.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Example: with 5 accidents, only position 4 gets an invisible divider. INVISIBLE
            // keeps the line's space in the layout. The else branch restores visibility because
            // row views are reused for other positions.
            if ((position == (mData.size() -1))) {
                //隐藏最后一项的下面线条
                hodler.mItemLine.setVisibility(View.INVISIBLE);
            } else {//显示
                hodler.mItemLine.setVisibility(View.VISIBLE);
            }

            hodler.itemView.setTag(info);
            // The listener is fetched at click time, so it may be set or replaced after rows are
            // bound. With none set, clicks are ignored.
            hodler.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getItemAdapterClickListener() != null){
                        getItemAdapterClickListener().onItemAdapterClick(view);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public ItemAdapterClickListener getItemAdapterClickListener() {
        return itemAdapterClickListener;
    }

    public void setItemAdapterClickListener(ItemAdapterClickListener itemAdapterClickListener) {
        this.itemAdapterClickListener = itemAdapterClickListener;
    }

    static class AccidentViewHodler extends RecyclerView.ViewHolder {

        @BindView(R.id.item_line)
        View mItemLine;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_plate)
        TextView mTvPlate;

        public AccidentViewHodler(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
