/*
 * Shows scheduled and unscheduled bookings in one RecyclerView list, using the same row layout for
 * both. onBindViewHolder chooses the branch by DispatchOrNoDispatchInfo.getType(): 0 reads the
 * DispathInfo and any other value reads the NoDispatchInfo. For a scheduled row,
 * getDispatchCompanyName builds the name and dealWithDispatchStatus picks the status, and both
 * work from the same getTaxiBookings() list. Row clicks go to whatever listener setListener
 * stored, and the row's data is set as the view tag so the handler can read it. The generated
 * ButterKnife binding fills BookRecordHolder's fields.
 */
package com.dallato.vehicle.ui.market.record.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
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
import com.dallato.vehicle.ui.market.main.bean.DispatchOrNoDispatchInfo;
import com.dallato.vehicle.ui.market.main.bean.DispathInfo;
import com.dallato.vehicle.ui.market.main.bean.NoDispatchInfo;
import com.dallato.vehicle.ui.market.main.bean.TaxiBookInfo;
import com.dallato.vehicle.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/*****************************************************************
 * 市场租车-行车记录-预约订单(已调度和未调度的)
 ****************************************************************/
public class BookRecordListAdapter extends RecyclerView.Adapter {
    /**
     * The constructor replaces this initial list with the caller's list object, so getItemCount
     * and onBindViewHolder read that list directly.
     */
    private List<DispatchOrNoDispatchInfo> mData = new ArrayList<>();
    private ItemAdapterClickListener listener = null;

    public BookRecordListAdapter(List<DispatchOrNoDispatchInfo> mData) {
        this.mData = mData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view is not attached at inflation because RecyclerView adds the row to the parent
        // itself; the adapter uses one view type only.
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_market_bookrecord_item, viewGroup, false);
        return new BookRecordHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns BookRecordHolder.
        BookRecordHolder holder = (BookRecordHolder) viewHolder;
        DispatchOrNoDispatchInfo itemData = mData.get(position);
        if (itemData != null) {
            String nameStr = "";
            String timeStr = "";
            // These resource strings are used as format patterns, and the formatted date is their
            // single argument.
            String usetime = BaseApplication.context().getString(R.string.market_order_stime);
            String backtime = BaseApplication.context().getString(R.string.market_order_etime);
            String status = "";
            int color = 0;
            // Holders are recycled, so each branch sets the text, colour and time visibility that
            // the other branch may have changed.
            if (itemData.getType() == 0) {
                DispathInfo dispathInfo = itemData.getDispathInfo();
                nameStr = getDispatchCompanyName(dispathInfo);
                holder.mTvName.setText(nameStr);
                try {
                    // Any exception while formatting is only printed, and the view keeps the text
                    // it had before.
                    long stime = dispathInfo.getUseTime();
                    timeStr = "";
                    // A zero or negative use time leaves timeStr empty, so the start-time text is
                    // cleared for this row.
                    if (stime != 0 && stime > 0) {
                        timeStr = TimeUtil.getStringByFormat(stime, TimeUtil.dateFormat);
                    }
                    if (timeStr != null && timeStr.length() > 0) {
                        holder.mTvUserTime.setText(String.format(usetime, timeStr));
                    } else {
                        holder.mTvUserTime.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    long etime = dispathInfo.getStartTime();
                    // The fallback text is set first, so a zero or negative start time shows that
                    // text inside the backtime pattern instead of clearing the field.
                    timeStr = BaseApplication.context().getString(R.string.market_have_no_etime);
                    if (etime != 0 && etime > 0) {
                        timeStr = TimeUtil.getStringByFormat(etime, TimeUtil.dateFormat);
                    }
                    if (timeStr != null && timeStr.length() > 0) {
                        holder.mTvDriveOutime.setText(String.format(backtime, timeStr));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The row shows the dispatched label and colour unless dealWithDispatchStatus
                // finds every booking cancelled.
                status = BaseApplication.context().getString(R.string.market_record_status_dispatch);
                color = Color.parseColor("#09BB07");
                boolean status2 = dealWithDispatchStatus(dispathInfo.getTaxiBookings());
                if (status2) {//已取消
                    status = BaseApplication.context().getString(R.string.market_record_status_cancle);
                    color = Color.parseColor("#999999");
                }
                holder.mTvRecordStatus.setText(status);
                holder.mTvRecordStatus.setTextColor(color);
                // The view is shown again here because an unscheduled row may have hidden it
                // earlier in this recycled holder.
                holder.mTvDriveOutime.setVisibility(View.VISIBLE);

            } else {
                NoDispatchInfo noDispatchInfo = itemData.getNoDispatchInfo();
                try {
                    nameStr = "";
                    // The name stays empty when the customer name is empty, so no text from an
                    // earlier row remains.
                    if (!StringUtils.isEmpty(noDispatchInfo.getCustomerName())) {
                        nameStr = noDispatchInfo.getCustomerName();
                    }
                    holder.mTvName.setText(nameStr);

                    long stime = noDispatchInfo.getBookingTime();
                    timeStr = "";
                    if (stime != 0 && stime > 0) {
                        timeStr = TimeUtil.getStringByFormat(stime, TimeUtil.dateFormat);
                    }
                    if (timeStr != null && timeStr.length() > 0) {
                        holder.mTvUserTime.setText(String.format(BaseApplication.context().getString(R.string.market_book_stime), timeStr));
                    } else {
                        holder.mTvUserTime.setText("");
                    }

                    status = BaseApplication.context().getString(R.string.market_record_status_nodispatch);
                    color = Color.parseColor("#F76260");
                    holder.mTvRecordStatus.setTextColor(color);
                    holder.mTvRecordStatus.setText(status);
                    // Unscheduled rows have no drive-out time. GONE removes the view's space from
                    // the layout.
                    holder.mTvDriveOutime.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The click handler gets only the view, so the row's data travels as its tag.
            holder.itemView.setTag(itemData);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so one set after binding still receives
                    // clicks.
                    if (getListener() != null) {
                        getListener().onItemAdapterClick(view);
                    }
                }
            });
            /*****************处理最后一条记录的线****************/
            if (position == mData.size() - 1) {
                holder.mItemLine.setVisibility(View.INVISIBLE);
            } else {
                holder.mItemLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /*****************************************************************
     * 拼接调度单关联预约单的客户名称
     ****************************************************************/
    private String getDispatchCompanyName(DispathInfo dispathInfo) {
        // Joins the customer names of all linked bookings with commas and no trailing comma; names
        // "A" and "B" give "A,B". A null DispathInfo or an empty booking list gives "".
        StringBuilder companyName = new StringBuilder();
        if (dispathInfo != null) {
            List<TaxiBookInfo> dispathList = dispathInfo.getTaxiBookings();
            if (dispathList != null && dispathList.size() > 0) {
                for (int i = 0; i < dispathList.size(); i++) {
                    String name = dispathList.get(i).getCustomerName();
                    // The last name is added without a separator, which is why the index is
                    // compared with size - 1.
                    if (i == dispathList.size() - 1) {
                        companyName.append(name);
                    } else {
                        companyName.append(name).append(",");
                    }
                }
            }
        }
        return companyName.toString();
    }

    /*****************************************************************
     * 处理调度单列表
     * 当所有的都取消的时候才为已取消
     ***************************************************************/
    private boolean dealWithDispatchStatus(List<TaxiBookInfo> bookings) {
        // A null or empty list leaves nothing to check, so the method returns true and the row
        // shows as cancelled.
        if (bookings == null) {
            return true;
        }
        Boolean[] status = new Boolean[bookings.size()];
        if (bookings.size() > 0) {
            for (int i = 0; i < bookings.size(); i++) {
                // The string constant is compared against getIsCancel(), so a null value gives
                // false instead of throwing.
                status[i] = "10".equals(bookings.get(i).getIsCancel());
            }
        }
        for (Boolean item : status) {
            // Any booking not marked gives false; with values "10" and null the result is false,
            // and with "10" and "10" it is true.
            if (!item) {
                return false;
            }
        }
        return true;
    }

    public ItemAdapterClickListener getListener() {
        return listener;
    }

    public void setListener(ItemAdapterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds the views for one row; its fields are package-private so the generated binding class
     * can assign them.
     */
    class BookRecordHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_user_time)
        TextView mTvUserTime;
        @BindView(R.id.tv_drive_outime)
        TextView mTvDriveOutime;
        @BindView(R.id.tv_record_status)
        TextView mTvRecordStatus;
        @BindView(R.id.iv_lines)
        View mItemLine;

        public BookRecordHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView by id, so they can be used as soon as the
            // constructor returns.
            ButterKnife.bind(this, itemView);
        }
    }
}
