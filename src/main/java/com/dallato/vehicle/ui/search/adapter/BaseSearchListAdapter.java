/*
 * Shows search history strings and search result objects together in one RecyclerView list. Each
 * item's class and position choose its view type, and that type chooses the holder and layout.
 * Binding sets the row text and stores the item in the row's tag. It also routes the row's click
 * to the single ItemAdapterDelClick listener, which reads the selected item from the clicked
 * view's tag.
 */
package com.dallato.vehicle.ui.search.adapter;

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
import com.dallato.vehicle.bean.PlatNumInfo;
import com.dallato.vehicle.bean.SiteInfo;
import com.dallato.vehicle.ui.common.viewholder.DeleteHistoryHolder;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilCodeInfo;

import java.util.ArrayList;
import java.util.List;

public class BaseSearchListAdapter extends RecyclerView.Adapter{

    //页面展示Header
    public final static int KHITEM_HEADER = 0;
    //历史列表
    public final static int KHITEM_HISTORY = 1;
    //搜索结果列表
    public final static int KHITEM_DRIVER = 2;

    private Context mContext;
    /**
     * The constructor replaces this list with the caller's list itself, not a copy. Changes the
     * caller makes appear after the caller notifies the adapter.
     */
    private List<Object> mData = new ArrayList<>();


    public BaseSearchListAdapter(Context context, List<Object> data) {
        this.mContext = context;
        this.mData = data;
    }

    private ItemAdapterDelClick itemAdapterClickListener;

    /**
     * 获取Item类型 当位置为0的时候需要显示标题，其它的显示历史信息
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {

        // A String at position 0 becomes the header. For example, ["h0","h1","h2"] gives header,
        // history, history, and the text "h0" is never shown. Any non-String item is a result row,
        // even at position 0.
        if (mData.get(position) instanceof String) {
            //历史记录
            if (position == 0) {
                return KHITEM_HEADER;
            } else {
                return KHITEM_HISTORY;
            }
        } else {
            return KHITEM_DRIVER;
        }
    }

    /**
     * Both holders inflate the same row layout. Having two classes lets onBindViewHolder tell
     * history rows from result rows.
     */
    public class HistoryCommonViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_platenum)
        TextView mTvPlateNum;

        public HistoryCommonViewHolder(View paramView) {
            super(paramView);
            ButterKnife.bind(this, paramView);
        }
    }

    public class HistoryItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_platenum)
        TextView mTvPlateNum;

        public HistoryItemViewHolder(View paramView) {
            super(paramView);
            ButterKnife.bind(this, paramView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than history or result, so in practice the header, gets the
        // clear-history layout.
        if (viewType == KHITEM_HISTORY) {
            return new HistoryCommonViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.list_item_platenum, parent, false));
        } else if (viewType == KHITEM_DRIVER) {
            return new HistoryItemViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.list_item_platenum, parent, false));
        } else {
            return new DeleteHistoryHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.list_history_clear_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HistoryCommonViewHolder) {
            HistoryCommonViewHolder viewHolder = (HistoryCommonViewHolder) holder;

            // This cast holds because this holder is only created for type KHITEM_HISTORY, which
            // getItemViewType returns only for Strings.
            String platnum = (String) mData.get(position);
            viewHolder.mTvPlateNum.setText(platnum);
            viewHolder.itemView.setTag(platnum);

            // History rows use a plain click listener, while result rows below use
            // OnNoDoubleClickListener.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getItemAdapterClickListener() != null) {
                        getItemAdapterClickListener().onItemAdapterClick(view);
                    }
                }
            });

        } else if (holder instanceof HistoryItemViewHolder) {
            HistoryItemViewHolder viewHolder = (HistoryItemViewHolder) holder;

            Object obj = mData.get(position);
            // Only PlatNumInfo, OilCodeInfo and SiteInfo set the text and tag. An object of any
            // other type leaves the values the recycled holder had before.
            if (obj instanceof PlatNumInfo) {
                PlatNumInfo platNum = (PlatNumInfo) obj;
                viewHolder.mTvPlateNum.setText(platNum.getPlateNumber());
                // The bean goes into the tag so the click listener can get the selected object
                // back from view.getTag().
                viewHolder.itemView.setTag(platNum);
            }
            if (obj instanceof OilCodeInfo) {
                OilCodeInfo oilCodeInfo = (OilCodeInfo) obj;
                viewHolder.mTvPlateNum.setText(oilCodeInfo.getBranchName());
                viewHolder.itemView.setTag(oilCodeInfo);
            }
            if (obj instanceof SiteInfo) {
                SiteInfo siteInfo = (SiteInfo) obj;
                viewHolder.mTvPlateNum.setText(siteInfo.getDeptName());
                viewHolder.itemView.setTag(siteInfo);
            }

            viewHolder.itemView.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    if (getItemAdapterClickListener() != null) {
                        getItemAdapterClickListener().onItemAdapterClick(view);
                    }
                }
            });

        } else {
            DeleteHistoryHolder customView = (DeleteHistoryHolder) holder;
            // The header row calls itemDelClick instead of onItemAdapterClick.
            customView.itemView.setOnClickListener(new View.OnClickListener() {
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
        // The count includes the header row, since the header is an entry of the data list.
        return mData.size();
    }

    /**
     * May be null; each click handler checks it before calling.
     */
    public ItemAdapterDelClick getItemAdapterClickListener() {
        return itemAdapterClickListener;
    }

    public void setItemAdapterClickListener(ItemAdapterDelClick itemAdapterClickListener) {
        this.itemAdapterClickListener = itemAdapterClickListener;
    }
}
