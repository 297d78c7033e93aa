/*
 * Shows search history and customer results from one mixed list. A String at position 0 becomes a
 * clear-history header, other Strings become history rows, and any other entry is bound as a
 * CustomerInfo showing a name with a source label plus an address. getItemViewType chooses the row
 * type, onCreateViewHolder inflates it, and onBindViewHolder fills it and hides the divider on the
 * last row. History and customer taps pass through the adapter's own onClick to
 * onItemAdapterClick, while header taps go to itemDelClick.
 */
package com.dallato.vehicle.ui.market.search.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.interf.ItemAdapterDelClick;
import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.common.viewholder.DeleteHistoryHolder;
import com.dallato.vehicle.ui.market.bookcar.bean.CustomerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing View.OnClickListener lets this one instance serve every history and customer row,
 * instead of creating a listener on each bind.
 */
public class MarketHistoryAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public static final int KHITEM_HEADER = 0;
    public static final int KHITEM_HISTORY = 1;
    public static final int KHITEM_DRIVER = 2;

    private List<Object> mData = new ArrayList<>();
    private Context mContext;
    private ItemAdapterDelClick itemAdapterClickListener;

    public MarketHistoryAdapter(Context context, List<Object> lis) {
        mContext = context;
        mData = lis;
    }

    @Override
    public int getItemViewType(int position) {
        // Same rule as the common search adapter: only position 0 can be a header, and every
        // non-String entry is treated as a customer.
        if (mData.get(position) instanceof String) {
            if (position == 0) {
                return KHITEM_HEADER;
            } else {
                return KHITEM_HISTORY;
            }
        } else {
            return KHITEM_DRIVER;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == KHITEM_HISTORY) {
            return new HistoryViewHoder(LayoutInflater.from(mContext).inflate(R.layout.list_item_platenum, parent, false));
        } else if (viewType == KHITEM_DRIVER) {
            // Customer rows use the name-and-address layout, unlike the plate-number layout used
            // for history rows.
            return new MarketKHSearchHolder(LayoutInflater.from(mContext).inflate(R.layout.list_location_addr_item, parent, false));
        } else {
            return new DeleteHistoryHolder(LayoutInflater.from(mContext).inflate(R.layout.list_history_clear_item, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HistoryViewHoder) {
            HistoryViewHoder hesHolder = (HistoryViewHoder) holder;
            String customIniInfo = (String) mData.get(position);
            hesHolder.mTvHisStr.setText(customIniInfo);
            hesHolder.itemView.setTag(customIniInfo);
            hesHolder.itemView.setOnClickListener(this);
            // Example: with 4 items, position 3 hides its divider and positions 0 to 2 show it.
            // Setting VISIBLE is needed because a recycled holder may still have the divider
            // hidden. INVISIBLE keeps the divider's space, so the row height does not change.
            if (position == mData.size() - 1) {
                hesHolder.mIvLines.setVisibility(View.INVISIBLE);
            } else {
                hesHolder.mIvLines.setVisibility(View.VISIBLE);
            }

        } else if (holder instanceof MarketKHSearchHolder) {

            MarketKHSearchHolder viewHolder = (MarketKHSearchHolder) holder;
            CustomerInfo customerInfo = (CustomerInfo) mData.get(position);
            // For a null entry only the divider below is updated, and the holder keeps its
            // previous text, tag and listener.
            if (null != customerInfo) {
                // The array must have at least two entries: index 0 labels resource "10" and index
                // 1 labels everything else.
                String[] custom_from = BaseApplication.context().getResources().getStringArray(R.array.market_custom_from);
                StringBuilder builder = new StringBuilder();
                // Resource "10" shows the short name with the first source label
                if ("10".equals(customerInfo.getCustomerResource())) {
                    builder.append(customerInfo.getCustomerShortName());
                    builder.append("(");
                    builder.append(custom_from[0]);
                    builder.append(")");
                } else {
                    // Any other resource, including null, shows the full name. Calling equals on
                    // the literal keeps a null resource from throwing.
                    builder.append(customerInfo.getCustomerName());
                    builder.append("(");
                    builder.append(custom_from[1]);
                    builder.append(")");
                }
                viewHolder.mTvName.setText(builder.toString());

                viewHolder.mTvAddr.setText(customerInfo.getCustomerAddress());
                // The tag lets the listener recover the CustomerInfo from the clicked view.
                viewHolder.itemView.setTag(customerInfo);
                viewHolder.itemView.setOnClickListener(this);
            }
            if (position == mData.size() - 1) {
                viewHolder.mItemLine.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.mItemLine.setVisibility(View.VISIBLE);
            }
        } else {
            // Header row: tapping it calls itemDelClick rather than the shared onClick.
            DeleteHistoryHolder fooHolder = (DeleteHistoryHolder) holder;
            fooHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getItemAdapterClickListener() != null) {
                        getItemAdapterClickListener().itemDelClick(view);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Shared by history and customer rows. The listener can tell them apart by the tag, which is a
     * String for history rows and a CustomerInfo for customers.
     */
    @Override
    public void onClick(View v) {
        if (getItemAdapterClickListener() != null) {
            getItemAdapterClickListener().onItemAdapterClick(v);
        }
    }

    public ItemAdapterDelClick getItemAdapterClickListener() {
        return itemAdapterClickListener;
    }

    public void setItemAdapterClickListener(ItemAdapterDelClick itemAdapterClickListener) {
        this.itemAdapterClickListener = itemAdapterClickListener;
    }

    class HistoryViewHoder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_platenum)
        TextView mTvHisStr;
        @BindView(R.id.iv_lines)
        View mIvLines;

        /**
         * ButterKnife.bind fills mTvHisStr and mIvLines, and onBindViewHolder uses both.
         */
        public HistoryViewHoder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class MarketKHSearchHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_addr)
        TextView mTvAddr;
        @BindView(R.id.item_line)
        View mItemLine;

        /**
         * ButterKnife.bind fills the name, address and divider fields that the customer branch of
         * onBindViewHolder sets.
         */
        public MarketKHSearchHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
