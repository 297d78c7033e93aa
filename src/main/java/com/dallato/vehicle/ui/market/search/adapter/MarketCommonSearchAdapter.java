/*
 * Feeds a RecyclerView from one mixed list. A String at position 0 becomes a header, other Strings
 * become history rows, and any other entry is shown as an ICardInfo card code. getItemViewType
 * picks the row type, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills
 * it and sends taps to the ItemAdapterDelClick listener set through setItemAdapterClickListener.
 * The constructor keeps the caller's list itself rather than a copy, so the caller must notify the
 * adapter after changing it.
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

import com.dallato.kylibrary.interf.ItemAdapterDelClick;
import com.dallato.kylibrary.interf.OnNoDoubleClickListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.common.viewholder.DeleteHistoryHolder;
import com.dallato.vehicle.ui.vmanager.icard.bean.ICardInfo;

import java.util.ArrayList;
import java.util.List;

public class MarketCommonSearchAdapter extends RecyclerView.Adapter {

    public static final int KHITEM_HEADER = 0;
    public static final int KHITEM_HISTORY = 1;
    public static final int KHITEM_DRIVER = 2;

    /**
     * Replaced by the caller's list in the constructor. If that list is null, getItemCount throws.
     */
    private List<Object> mData = new ArrayList<>();
    private Context mContext;
    private ItemAdapterDelClick itemAdapterClickListener;

    public MarketCommonSearchAdapter(Context context, List<Object> lis) {
        mContext = context;
        mData = lis;
    }

    /**
     * Example: a list holding a String, a String and an ICardInfo gives HEADER, HISTORY and
     * DRIVER. If position 0 holds an ICardInfo, the list has no header row.
     */
    @Override
    public int getItemViewType(int position) {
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
        // HISTORY and DRIVER rows both inflate list_item_platenum. Any other view type, which here
        // means HEADER, gets the clear-history layout.
        if (viewType == KHITEM_HISTORY) {
            return new HistoryCommonViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_platenum, parent, false));
        } else if (viewType == KHITEM_DRIVER) {
            return new IDCardViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_platenum, parent, false));
        } else {
            return new DeleteHistoryHolder(LayoutInflater.from(mContext).inflate(R.layout.list_history_clear_item, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The branch is chosen by holder class, so each cast of mData.get(position) relies on the
        // entry still matching the type the holder was created for.
        if (holder instanceof HistoryCommonViewHolder) {
            HistoryCommonViewHolder hesHolder = (HistoryCommonViewHolder) holder;
            String customIniInfo = (String) mData.get(position);
            hesHolder.mTvPlateNum.setText(customIniInfo);
            // The tag carries the row's text so the listener can read it from the clicked view.
            hesHolder.itemView.setTag(customIniInfo);
            hesHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is fetched at click time. A listener set after binding still
                    // gets taps, and with none set, taps are ignored.
                    if (getItemAdapterClickListener() != null) {
                        getItemAdapterClickListener().onItemAdapterClick(view);
                    }
                }
            });
        } else if (holder instanceof IDCardViewHolder) {

            IDCardViewHolder viewHolder = (IDCardViewHolder) holder;
            ICardInfo cardInfo = (ICardInfo) mData.get(position);
            viewHolder.mTvPlateNum.setText(cardInfo.getCardCode());
            viewHolder.itemView.setTag(cardInfo);
            // Card rows use OnNoDoubleClickListener, whose onNoDoubleClick forwards the view to
            // onItemAdapterClick just as history rows do.
            viewHolder.itemView.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (getItemAdapterClickListener() != null) {
                        getItemAdapterClickListener().onItemAdapterClick(v);
                    }
                }
            });

        } else {
            // Header row: its tap goes to itemDelClick rather than onItemAdapterClick.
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

    public ItemAdapterDelClick getItemAdapterClickListener() {
        return itemAdapterClickListener;
    }

    public void setItemAdapterClickListener(ItemAdapterDelClick itemAdapterClickListener) {
        this.itemAdapterClickListener = itemAdapterClickListener;
    }

    /**
     * 历史记录 同意样式
     */
    public class HistoryCommonViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_platenum)
        TextView mTvPlateNum;

        /**
         * ButterKnife.bind fills mTvPlateNum from the row view, and onBindViewHolder depends on
         * that field being set.
         */
        public HistoryCommonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Uses the same layout and field as history rows but is a separate class, so onBindViewHolder
     * can tell card rows apart with instanceof.
     */
    public class IDCardViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_platenum)
        TextView mTvPlateNum;

        public IDCardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
