/*
 * Feeds a RecyclerView from one mixed list. Strings become either a clear-history row or a search
 * history row, and every other object is cast to a driver record and shown as a driver card.
 * getItemViewType picks the kind from the element's class and position, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder casts the element again by holder type, so
 * the list contents and view types must stay consistent. All clicks go to the one
 * ItemAdapterDelClick listener set through setItemAdapterClickListener; with none set, clicks do
 * nothing.
 */
package com.dallato.vehicle.ui.market.search.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.ItemAdapterDelClick;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.common.viewholder.DeleteHistoryHolder;
import com.dallato.vehicle.ui.market.main.bean.DispatchDriverInfo;

import java.util.ArrayList;
import java.util.List;

public class MarketSearchDriverAdapter extends RecyclerView.Adapter implements
        View.OnClickListener {
    /**
     * View type ids; KHITEM_HEADER also doubles as the only list index at which a String counts as
     * the header row.
     */
    public static final int KHITEM_HEADER = 0;
    public static final int KHITEM_HISTORY = 1;
    public static final int KHITEM_DRIVER = 2;

    /**
     * After the constructor runs this is the caller's list itself, not a copy; its size is the
     * item count, so the caller must tell the RecyclerView about any change to it.
     */
    private List<Object> mData = new ArrayList<>();
    private Context mContext;

    private ItemAdapterDelClick itemAdapterClickListener;

    public MarketSearchDriverAdapter(Context context, List<Object> data) {
        this.mContext = context;
        this.mData = data;
    }

    /**
     * Example: for ["x", "A1", "B2", info] the types are 0, 1, 1, 2. A String at index 0 is always
     * the header, and a non-String at index 0 is still a driver row.
     */
    public int getItemViewType(int position) {
        Object object = mData.get(position);
        if (object instanceof String) {
            if (position == KHITEM_HEADER) {
                return KHITEM_HEADER;
            }
            return KHITEM_HISTORY;
        } else {
            return KHITEM_DRIVER;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == KHITEM_HISTORY) {
            return new HistoryViewHoder(
                    LayoutInflater.from(mContext).inflate(R.layout.list_item_platenum,
                            parent, false));
        } else if (viewType == KHITEM_DRIVER) {
            return new DriverViewHoder(
                    LayoutInflater.from(mContext).inflate(
                            R.layout.list_dispatch_driver_item,
                            parent, false));
        } else {
            // Reached for KHITEM_HEADER and any other unmatched type, so the header row uses the
            // clear-history layout.
            return new DeleteHistoryHolder(
                    LayoutInflater.from(mContext).inflate(R.layout.list_history_clear_item,
                            parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HistoryViewHoder) {
            HistoryViewHoder hoder = (HistoryViewHoder) holder;

            String historyStr = (String) mData.get(position);
            hoder.mTvHisStr.setText(historyStr);
            // The tag carries the history text so the shared onClick handler can read it from the
            // clicked view.
            hoder.itemView.setTag(historyStr);
            hoder.itemView.setOnClickListener(this);
        } else if (holder instanceof DriverViewHoder) {
            DriverViewHoder hoder = (DriverViewHoder) holder;
            // Relies on getItemViewType sending every non-String element here, so an object of any
            // other class throws ClassCastException.
            DispatchDriverInfo info = (DispatchDriverInfo) mData.get(position);

            hoder.mTvDriverName.setText(info.getUsePersonName());
            hoder.mTvDriverPlate.setText(info.getPlateNumber());

            String activeStatus = info.getActiveStatus();
            // The use-time button shows only when the status equals this literal exactly; a null
            // status hides it.
            if ("闲置".equals(activeStatus)) {
                hoder.mBtnUserTime.setVisibility(View.VISIBLE);
            } else {
                hoder.mBtnUserTime.setVisibility(View.GONE);
            }
            // The status badge gets the same green background whatever the status text is.
            hoder.mTvDriverStatus.setBackgroundResource(R.drawable.shape_green_market_search_driver);
            hoder.mTvDriverStatus.setText(activeStatus);

            String useNetwork = info.getUseNetwork();
            String partText = String.format(BaseApplication.context().getString(R.string.market_dispatch_item_driver_part), useNetwork);
            hoder.mTvDriverPart.setText(partText);

            String startTimeStr = "";
            // Only a positive time is formatted. Zero, a negative value, or any exception from the
            // getter or formatter leaves an empty string, so the label still shows with a blank
            // time.
            try {
                long workShiftTime = info.getWorkShiftTime();
                if (workShiftTime > 0) {
                    startTimeStr = TimeUtil.formatDate(workShiftTime, TimeUtil.dateFormatYMDHM);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String startTimeText = String.format(BaseApplication.context().getString(R.string.market_dispatch_item_driver_stime), startTimeStr);
            hoder.mTvDriverStime.setText(startTimeText);

            String endTimeStr = "";
            try {
                long workClosingTime = info.getWorkClosingTime();
                if (workClosingTime > 0) {
                    endTimeStr = TimeUtil.formatDate(workClosingTime, TimeUtil.dateFormatYMDHM);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String endTimeText = String.format(BaseApplication.context().getString(R.string.market_dispatch_item_driver_etime), endTimeStr);
            hoder.mTvDriverEtime.setText(endTimeText);

            String userTimeStr = "";
            try {
                long userTime = info.getUserTime();
                if (userTime > 0) {
                    userTimeStr = TimeUtil.formatDate(userTime, TimeUtil.dateFormatYMDHM);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Unlike the start and end labels, the use-time label is hidden entirely when no time
            // was formatted.
            if (userTimeStr.length() > 0) {
                String userTimeText = String.format(BaseApplication.context().getString(R.string.market_dispatch_item_driver_utime), userTimeStr);
                hoder.mTvDriverUserTime.setText(userTimeText);
                hoder.mTvDriverUserTime.setVisibility(View.VISIBLE);
            } else {
                hoder.mTvDriverUserTime.setVisibility(View.GONE);
            }

            // The button carries the whole driver record so the listener can read it from
            // v.getTag().
            hoder.mBtnUserTime.setTag(info);
            // A new listener is attached on every bind. It looks up the adapter listener at click
            // time, so setting one later still takes effect.
            hoder.mBtnUserTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getItemAdapterClickListener() != null) {
                        getItemAdapterClickListener().onItemAdapterClick(v);
                    }
                }
            });
        } else {
            ((DeleteHistoryHolder) holder).itemView
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Any holder that is neither a history nor a driver holder is treated
                            // as the clear-history row and reports through itemDelClick rather
                            // than onItemAdapterClick.
                            if (getItemAdapterClickListener() != null) {
                                getItemAdapterClickListener().itemDelClick(v);
                            }
                        }
                    });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onClick(View v) {
        if (getItemAdapterClickListener() != null) {
            getItemAdapterClickListener().onItemAdapterClick(v);
        }
    }

    public ItemAdapterDelClick getItemAdapterClickListener() {
        return itemAdapterClickListener;
    }

    /**
     * May be set before or after binding, since every click path reads the listener when the click
     * fires.
     */
    public void setItemAdapterClickListener(ItemAdapterDelClick itemAdapterClickListener) {
        this.itemAdapterClickListener = itemAdapterClickListener;
    }

    class HistoryViewHoder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_platenum)
        TextView mTvHisStr;

        public HistoryViewHoder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class DriverViewHoder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_driver_name)
        TextView mTvDriverName;
        @BindView(R.id.tv_driver_plate)
        TextView mTvDriverPlate;
        @BindView(R.id.tv_driver_status)
        TextView mTvDriverStatus;
        @BindView(R.id.tv_driver_part)
        TextView mTvDriverPart;
        @BindView(R.id.tv_driver_stime)
        TextView mTvDriverStime;
        @BindView(R.id.tv_driver_etime)
        TextView mTvDriverEtime;
        @BindView(R.id.tv_driver_utime)
        TextView mTvDriverUserTime;
        @BindView(R.id.btn_user_time)
        Button mBtnUserTime;

        public DriverViewHoder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
