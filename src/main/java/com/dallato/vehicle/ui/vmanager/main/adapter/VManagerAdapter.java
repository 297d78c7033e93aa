/*
 * Shows a list of VMMenuInfo entries in a RecyclerView with two row kinds: headers showing only a
 * title, and items showing an icon, a name and a divider. Each entry's Type picks the view type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. An item click
 * reaches the listener set through setListener only when the entry is enabled and has authority;
 * otherwise a toast names which check failed.
 */
package com.dallato.vehicle.ui.vmanager.main.adapter;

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

import com.dallato.kylibrary.interf.ItemAdapterClickListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.ui.vmanager.main.bean.VMMenuInfo;

import java.util.List;

public class VManagerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Held by reference, not copied, and every position the adapter uses indexes straight into
     * this list.
     */
    private List<VMMenuInfo> mData = null;
    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_ITEM = 2;

    public VManagerAdapter(Context context, List<VMMenuInfo> data) {
        mData = data;
        mContext = context;
    }

    /**
     * A null or unrecognised type yields 0, which neither onCreateViewHolder nor onBindViewHolder
     * has a case for.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        if (mData.get(position).getType() == VMMenuInfo.Type.TypeHEADER) {
            viewType = VIEW_TYPE_HEADER;
        } else if (mData.get(position).getType() == VMMenuInfo.Type.TypeITEM) {
            viewType = VIEW_TYPE_ITEM;
        }
        return viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                view = LayoutInflater.from(mContext).inflate(R.layout.list_vmanager_recycle_header,
                        parent, false);
                holder = new ViewHolderHeader(view);
                break;
            case VIEW_TYPE_ITEM:
                view = LayoutInflater.from(mContext).inflate(R.layout.list_vmanager_recycle_item, parent, false);
                holder = new ViewHolderItem(view);
                break;
        }
        return holder;
    }



    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final VMMenuInfo vmMenuInfo = mData.get(position);
        // The view type is recomputed from the same entry, so it matches the holder class created
        // for that type, and the casts below hold.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_HEADER:
                ViewHolderHeader headerview = (ViewHolderHeader) holder;
                headerview.mTvHeaderTitle.setText(vmMenuInfo.getmName());
                break;
            case VIEW_TYPE_ITEM:
                ViewHolderItem viewHolderItem = (ViewHolderItem) holder;
                // An icon id of 0 means no icon was set, so the launcher icon is shown in its
                // place.
                viewHolderItem.mMenuIcon.setImageResource(vmMenuInfo.getmIcon() == 0 ? R.mipmap.ic_launcher_round
                        : vmMenuInfo.getmIcon());
                viewHolderItem.mTvMenuName.setText(vmMenuInfo.getmName());
                // The entry is stored as the row's tag, so a listener that only receives the
                // clicked view can read it back with getTag.
                viewHolderItem.itemView.setTag(vmMenuInfo);
                viewHolderItem.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks run in order: a disabled entry toasts tips_function_no whatever
                        // its authority, an enabled entry without authority toasts
                        // have_no_authto_open, and only an enabled, authorised entry reaches the
                        // listener. The listener is fetched at click time, so setListener may come
                        // after binding.
                        if (vmMenuInfo.isEnable()) {
                            if (vmMenuInfo.isHaveAuth()) {
                                if (getListener() != null) {
                                    getListener().onItemAdapterClick(v);
                                }
                            } else {
                                AppContext.showToast(R.string.have_no_authto_open);
                            }
                        } else {
                            AppContext.showToast(R.string.tips_function_no);
                        }
                    }
                });
                //判断是否有分割线
                if (position == mData.size() - 1){
                    // Only the last position hides its divider, for example position 4 of 5
                    // entries; the else branch sets VISIBLE again because a recycled holder may
                    // still carry GONE from an earlier last-row bind.
                    viewHolderItem.mItemLine.setVisibility(View.GONE);
                }else {
                    viewHolderItem.mItemLine.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolderHeader extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_vmanager_title)
        TextView mTvHeaderTitle;


        public ViewHolderHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }

    public static class ViewHolderItem extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_menu_icon)
        ImageView mMenuIcon;
        @BindView(R.id.tv_menu_name)
        TextView mTvMenuName;
        @BindView(R.id.item_line)
        View mItemLine;

        public ViewHolderItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Stays null until setListener is called; until then a click that passes both checks does
     * nothing.
     */
    private ItemAdapterClickListener listener = null;

    public ItemAdapterClickListener getListener() {
        return listener;
    }

    public void setListener(ItemAdapterClickListener listener) {
        this.listener = listener;
    }
}
