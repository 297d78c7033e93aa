/*
 * Shows a list of KyOilInfo records in a RecyclerView. Each row shows the branch name and, when
 * one is set, the buy date formatted into a string resource, and the divider line is hidden under
 * the last row only. The list is held by reference and read when binding and counting, and the
 * constructor's Context inflates the rows. Row clicks go to an optional ItemAdapterClickListener,
 * which receives only the clicked view. The record is attached to that view as its tag, so a
 * listener can get it back from the view.
 */
package com.dallato.vehicle.ui.vmanager.oil.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.dallato.vehicle.ui.vmanager.oil.bean.KyOilInfo;

import java.util.List;

public class KyOilListAdapter extends RecyclerView.Adapter {

    private List<KyOilInfo> mData;
    private Context mContext;
    private ItemAdapterClickListener itemAdapterClickListener;
    public KyOilListAdapter(Context context, List<KyOilInfo> mData) {
        this.mData = mData;
        this.mContext =context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_vmanager_kyoil_item, parent, false);
        return new KyOilViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        KyOilViewHodler hodler = (KyOilViewHodler) holder;
        final KyOilInfo accidentInfo = mData.get(position);
        if (accidentInfo != null){
            // Any exception thrown while setting the two texts is printed and swallowed, so the
            // divider, tag and click handler below are still set for the row.
            try {
                // The field named mTvPlate actually shows getBranchName. A null or empty name
                // becomes an empty string, so a recycled row does not keep its old text.
                String plate = accidentInfo.getBranchName();
                if (TextUtils.isEmpty(plate)){
                    plate = "";
                }
                hodler.mTvPlate.setText(plate);

                // A buyTime of 0 counts as no date and leaves impoertTime empty. Any other value
                // is passed to TimeUtil.getStringByFormat with TimeUtil.dateFormat.
                long impoertTimeInt = accidentInfo.getBuyTime();
                String impoertTime = "";
                if (impoertTimeInt != 0L){
                    impoertTime = TimeUtil.getStringByFormat(impoertTimeInt, TimeUtil.dateFormat);
                }

                // The time text is cleared first, then set when a date string came out of formatting.
                hodler.mTvTime.setText("");
                if (impoertTime != null && impoertTime.length() > 0){
                    // The date string fills the kyoil_import_date resource through String.format.
                    // The resource is read through BaseApplication.context(), not mContext.
                    hodler.mTvTime.setText(String.format(BaseApplication.context().getString(R.string.kyoil_import_date),impoertTime));
                }

            }catch (Exception e){
                e.printStackTrace();
            }

            // Only the last position hides its divider. INVISIBLE keeps the line's space in the
            // layout, and the else branch turns the line back on when a holder is recycled.
            if (position == mData.size()-1){
                hodler.mItemLine.setVisibility(View.INVISIBLE);
            }else {
                hodler.mItemLine.setVisibility(View.VISIBLE);
            }

            hodler.itemView.setTag(accidentInfo);
            hodler.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.i("TAG", "======sdfasdfs==========="+accidentInfo.getBranchName());
                    // The listener is read when the row is clicked and gets the row view, not the
                    // position or the record.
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

    class KyOilViewHodler extends RecyclerView.ViewHolder{

        @BindView(R.id.item_line)
        View mItemLine;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_plate)
        TextView mTvPlate;

        public KyOilViewHodler(@NonNull View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    public ItemAdapterClickListener getItemAdapterClickListener() {
        return itemAdapterClickListener;
    }

    public void setItemAdapterClickListener(ItemAdapterClickListener itemAdapterClickListener) {
        this.itemAdapterClickListener = itemAdapterClickListener;
    }
}
