/*
 * Shows adverts as rows with plate number and upload time. The last row's divider is hidden, and
 * each row view is tagged with its AdvertInfo. Clicks are forwarded to an optional
 * ItemAdapterClickListener, which receives only the clicked view, so the AdvertInfo is available
 * through that view's tag. The list is held by reference, and both its size and its last index
 * shape the rows.
 */
package com.dallato.vehicle.ui.vmanager.vmad.adapter;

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
import com.dallato.vehicle.ui.vmanager.vmad.bean.AdvertInfo;

import java.util.List;

public class AdvertListAdapter extends RecyclerView.Adapter {

    private List<AdvertInfo> mData;
    private Context mContext;
    private ItemAdapterClickListener itemAdapterClickListener;

    public AdvertListAdapter(Context mContext, List<AdvertInfo> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflation uses the Context from the constructor rather than the parent's, so that
        // Context must stay valid while the list is shown.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_vmanager_advert_item, parent, false);
        return new AccidentViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AccidentViewHodler accidentViewHodler = (AccidentViewHodler) holder;
        // A null entry skips all binding, leaving the recycled row's old text, divider state, tag
        // and listener in place.
        AdvertInfo monthInfo = mData.get(position);
        if (monthInfo != null) {
            // Any exception while filling the texts is printed and swallowed, and the divider, tag
            // and click handling below are still set.
            try {
                String plate = monthInfo.getPlateNumber();
                // An empty plate clears whatever text the recycled view already had.
                if (!TextUtils.isEmpty(plate)) {
                    accidentViewHodler.mTvPlate.setText(plate);
                } else {
                    accidentViewHodler.mTvPlate.setText("");
                }
                long time = monthInfo.getLoadTime();
                String loadTime = "";
                // A load time of 0 counts as no time, so the time text is cleared.
                if (time != 0) {
                    loadTime = TimeUtil.getStringByFormat(time, TimeUtil.dateFormat);
                }
                // A null or empty formatted string also clears the time text, so the label only
                // appears when there is a time to show.
                if (loadTime != null && loadTime.length() > 0) {
                    String timeStr = BaseApplication.context().getString(R.string.vmanager_advert_upload_time);
                    // The formatted time is put into the upload-time string resource.
                    accidentViewHodler.mTvTime.setText(String.format(timeStr, loadTime));
                } else {
                    accidentViewHodler.mTvTime.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only the final row hides its divider. With five items only position 4 hides it, and
            // the else branch restores the divider on recycled rows. INVISIBLE keeps the divider's
            // space in the layout.
            if (position == mData.size() - 1) {
                accidentViewHodler.mItemLine.setVisibility(View.INVISIBLE);
            } else {
                accidentViewHodler.mItemLine.setVisibility(View.VISIBLE);
            }
            // The tag is how a click handler can learn which AdvertInfo was tapped.
            accidentViewHodler.itemView.setTag(monthInfo);
            accidentViewHodler.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so clicks are ignored while none is set.
                    if (getItemAdapterClickListener() != null) {
                        getItemAdapterClickListener().onItemAdapterClick(v);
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

    /**
     * The row holder's three views are filled by ButterKnife from item_line, tv_time and tv_plate
     * when the holder is built.
     */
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
