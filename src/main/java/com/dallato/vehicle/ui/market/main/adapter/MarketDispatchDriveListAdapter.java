/*
 * Shows a list of drivers, each row with name, plate, network, use time, a horizontal list of
 * bookings, a radio button for selection and two buttons whose clicks go to a listener. Checked
 * state is kept per position in a sparse boolean map; getSelectedItem walks the data and returns
 * the checked drivers, and setAllItemChecked sets every position. Each bind builds a child adapter
 * over the driver's booking list and records that list in childMarketSave by driver id. Tapping a
 * booking removes it from that list, reports it through onDelMarketAndAddToNoDispatchList and
 * unchecks the row when no bookings remain, and a row without bookings cannot be checked by a
 * click.
 */
package com.dallato.vehicle.ui.market.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.ui.market.main.bean.DispatchVehicleInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener itself so both row buttons share one handler that reads the row
 * position from the view tag.
 */
public class MarketDispatchDriveListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context mContext;
    /**
     * Backing list; binding, counting and selection all index into it, so it must not be null.
     */
    private List<DispatchVehicleInfo.DispatchDriverInfo> mData = null;
    private DispatchDriverListener dispatchDriverListener;
    /**
     * Booking lists keyed by driver id, written on every bind; the removal callback reads the list
     * from here by id instead of from its captured variable.
     */
    private Map<String, Object> childMarketSave = new HashMap<>();
    /**
     * Checked state per adapter position; positions never stored read as unchecked.
     */
    private SparseBooleanArray mSelectedPositions = new SparseBooleanArray();
    private boolean mIsSelectable = false;

    public MarketDispatchDriveListAdapter(Context mContext, List<DispatchVehicleInfo.DispatchDriverInfo> mData) {
        this.mData = mData;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_dispatch_driver_selected_item, null);
        return new DispatchDriverViewHodler(view);
    }

    /**
     * Replaces the list and drops all checks, since old positions would not match the new rows; no
     * notify call is made here, so the caller has to refresh the view.
     */
    public void updateDataSet(ArrayList<DispatchVehicleInfo.DispatchDriverInfo> dataSet) {
        this.mData = dataSet;
        mSelectedPositions = new SparseBooleanArray();
    }

    //返回所有选中司机集合
    public ArrayList<DispatchVehicleInfo.DispatchDriverInfo> getSelectedItem() {
        // Keeps list order: with three rows and positions 0 and 2 checked, the result holds the
        // drivers at 0 and 2.
        ArrayList<DispatchVehicleInfo.DispatchDriverInfo> items = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            if (isItemChecked(i)) {
                items.add(mData.get(i));
            }
        }
        return items;
    }

    /**
     * Stores the value for every current position, then redraws all rows; passing true also checks
     * rows with no bookings, as this path skips the booking check done by the radio click.
     */
    public void setAllItemChecked(boolean b) {
        for (int i = 0; i < mData.size(); i++) {
            setItemChecked(i, b);
        }
        notifyDataSetChanged();
    }

    private void setItemChecked(int position, boolean isChecked) {
        mSelectedPositions.put(position, isChecked);
    }

    private boolean isItemChecked(int position) {
        // SparseBooleanArray.get returns false for a key that was never put.
        return mSelectedPositions.get(position);
    }

    private boolean isSelectable() {
        return mIsSelectable;
    }

    private void setSelectable(boolean selectable) {
        mIsSelectable = selectable;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int postion) {
        // A null entry skips all binding below.
        final DispatchVehicleInfo.DispatchDriverInfo dispatchDriverInfo = mData.get(postion);
        final DispatchDriverViewHodler holder = (DispatchDriverViewHodler) viewHolder;
        if (null != dispatchDriverInfo) {
            String name = dispatchDriverInfo.getUsePersonName();
            holder.mTvMarketName.setText(name);

            String plate = dispatchDriverInfo.getPlateNumber();
            holder.mTvMarketPlate.setText(plate);

            String partTitle = BaseApplication.context().getString(R.string.market_selectdriver_item_part);
            String partNumber = dispatchDriverInfo.getUseNetwork();
            // Label and value are joined with no separator: a label L and network N show as LN.
            holder.mTvMarketPart.setText(String.format("%s%s", partTitle, partNumber));

            String utiem = BaseApplication.context().getString(R.string.market_selectdriver_item_utime);
            String utime = "";
            // The time stays empty when getUserTime is zero or negative or formatting throws; an
            // empty time hides the view below.
            try {
                long utimemilis = dispatchDriverInfo.getUserTime();
                if (utimemilis > 0) {
                    utime = TimeUtil.formatDate(utimemilis, TimeUtil.dateFormat);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (utime.length() == 0) {
                holder.mTvMarketUtime.setVisibility(View.GONE);
            } else {
                holder.mTvMarketUtime.setVisibility(View.VISIBLE);
            }
            // The text is set even while the view is hidden.
            holder.mTvMarketUtime.setText(String.format("%s%s", utiem, utime));

            final List<DispatchVehicleInfo.DispatchBookInfo> marketerList = dispatchDriverInfo.getTaxiBookingList();

            // Replaces whatever an earlier bind stored under this driver's id.
            childMarketSave.put(dispatchDriverInfo.getId(), marketerList);

            // A new child adapter is built on every bind, so a recycled row never keeps the
            // bookings of the driver it showed before.
            final ItemMarketRecyleViewAdapter itemMarketRecyleViewAdapter = new ItemMarketRecyleViewAdapter(mContext, marketerList);
            holder.mItemRecycleView.setAdapter(itemMarketRecyleViewAdapter);
            itemMarketRecyleViewAdapter.setItemChildRemoveListener(new ItemChildRemoveListener() {
                @Override
                public void itemChildClick(View view, int i) {
                    try {
                        // Takes the list by driver id and removes the booking at the tapped index
                        // i; the child list is then refreshed and the removed booking is handed to
                        // the listener.
                        List<DispatchVehicleInfo.DispatchBookInfo> marketerList = (List<DispatchVehicleInfo.DispatchBookInfo>) childMarketSave.get(dispatchDriverInfo.getId());
                        // An empty list does nothing, not even a refresh.
                        if (marketerList.size() > 0) {
                            DispatchVehicleInfo.DispatchBookInfo itemChild = marketerList.get(i);
                            marketerList.remove(itemChild);
                            childMarketSave.put(dispatchDriverInfo.getId(), marketerList);
                            itemMarketRecyleViewAdapter.notifyDataSetChanged();
                            getDispatchDriverListener().onDelMarketAndAddToNoDispatchList(itemChild);

                            List<DispatchVehicleInfo.DispatchBookInfo> checkList = (List<DispatchVehicleInfo.DispatchBookInfo>) childMarketSave.get(dispatchDriverInfo.getId());
                            // Once the last booking is gone the row is unchecked, so this driver
                            // drops out of getSelectedItem.
                            if (null == checkList || checkList.size() == 0) {
                                setItemChecked(postion, false);
                            }
                            // A full refresh rebinds every row, rebuilding each child adapter and
                            // resetting each radio from the map.
                            MarketDispatchDriveListAdapter.this.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            //设置是否选择了此项的状态
            boolean isChecked = isItemChecked(postion);
            // Detaching the listener first keeps setChecked from firing the listener left by the
            // driver this recycled holder showed before.
            holder.mRbItem.setOnCheckedChangeListener(null);
            holder.mRbItem.setChecked(isChecked);

            holder.mRbItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Forces the radio back to unchecked whenever its state changes while this
                    // driver has no bookings.
                    if (marketerList.size() == 0) {
                        holder.mRbItem.setChecked(false);
                    }
                }
            });

            //单选按钮点击事件
            holder.mRbItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //先判断有无营销人在添加线路里，若没有，则toast提示并结束，若有营销人，则继续改变选择的状态。
                    if (marketerList.size() == 0) {
                        // Clears any stored check and redraws the row before showing the hint
                        // toast.
                        setItemChecked(postion, false);
                        notifyItemChanged(postion);
                        AppContext.showToast(R.string.market_dispatch_add_hint);
                        return;
                    }
                    // Toggles the stored state; notifyItemChanged then rebinds the row, so the
                    // radio shows the map's value rather than the state the click itself left.
                    if (isItemChecked(postion)) {
                        setItemChecked(postion, false);
                    } else {
                        setItemChecked(postion, true);
                    }
                    notifyItemChanged(postion);
                }
            });
            //最后一行线段是否隐藏
            if (postion == mData.size() - 1) {
                holder.mLastLines.setVisibility(View.INVISIBLE);
            } else {
                holder.mLastLines.setVisibility(View.VISIBLE);
            }

            //是否已添加到添加列表
            String addTitle;
            int txtColor;
            int btnBg;
            Drawable img;
            // The defaults describe a driver not yet added; when isAdd is true the text color,
            // background, title and icon are all swapped.
            boolean isadd = dispatchDriverInfo.isAdd();
            img = BaseApplication.context().getResources().getDrawable(R.drawable.ic_plus_nor_v3);
            addTitle = BaseApplication.context().getString(R.string.market_selectdriver_start_add);
            txtColor = Color.parseColor("#C8C8C8");
            btnBg = R.drawable.shape_nodispatch_marketer_gray_bg;

            if (isadd) {
                txtColor = Color.parseColor("#5C44BA");
                btnBg = R.drawable.shape_nodispatch_marketer_gray_zise_bg;
                addTitle = BaseApplication.context().getString(R.string.market_selectdriver_end_add);
                img = BaseApplication.context().getResources().getDrawable(R.drawable.ic_plus_sel_v3);
            }
            //设置图标
            holder.mIvAdd.setBackground(img);
            //设置按钮背景
            holder.mBtnAddMK.setBackgroundResource(btnBg);
            //设置按钮标题
            holder.mTvAdd.setText(addTitle);
            holder.mTvAdd.setTextColor(txtColor);
            // Both buttons carry the row position in their tag for the shared onClick, which also
            // passes the view so the listener can tell the two buttons apart.
            holder.mBtnAddMK.setTag(postion);
            holder.mBtnAddMK.setOnClickListener(this);

            holder.mBtnSetTime.setTag(postion);
            holder.mBtnSetTime.setOnClickListener(this);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onClick(View view) {
        // The tag holds the position from the row's last bind.
        int position = (int) view.getTag();
        if (null != getDispatchDriverListener()) {
            getDispatchDriverListener().onDispatchDriverClick(position, view);
        }
    }


    /**
     * Row holder; its fields are filled by ButterKnife.bind in the constructor, before the layout
     * manager is set.
     */
    class DispatchDriverViewHodler extends RecyclerView.ViewHolder {
        @BindView(R.id.rb_item)
        RadioButton mRbItem;
        @BindView(R.id.tv_market_name)
        TextView mTvMarketName;
        @BindView(R.id.tv_market_plate)
        TextView mTvMarketPlate;
        @BindView(R.id.btn_set_time)
        Button mBtnSetTime;
        @BindView(R.id.tv_market_part)
        TextView mTvMarketPart;
        @BindView(R.id.tv_market_ustime)
        TextView mTvMarketUtime;
        @BindView(R.id.item_recycleview)
        RecyclerView mItemRecycleView;
        @BindView(R.id.ll_edit_add)
        LinearLayout mBtnAddMK;
        @BindView(R.id.last_lines)
        View mLastLines;
        @BindView(R.id.iv_add)
        ImageView mIvAdd;
        @BindView(R.id.tv_add)
        TextView mTvAdd;

        public DispatchDriverViewHodler(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The booking list scrolls horizontally; the layout manager is set once per holder,
            // while the adapter is replaced on each bind.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mItemRecycleView.setLayoutManager(linearLayoutManager);
        }
    }

    /**
     * Adapter over one driver's bookings; it removes nothing itself and only passes the tapped
     * position to itemChildRemoveListener.
     */
    public class ItemMarketRecyleViewAdapter extends RecyclerView.Adapter {

        private Context mItemContext;
        private List<DispatchVehicleInfo.DispatchBookInfo> mItemData;
        public ItemChildRemoveListener itemChildRemoveListener;

        public ItemMarketRecyleViewAdapter(Context c, List<DispatchVehicleInfo.DispatchBookInfo> data) {
            this.mItemContext = c;
            this.mItemData = data;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(mItemContext).inflate(R.layout.list_dispatch_selected_marker_child_item, null);
            return new ItemChildViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
            // A null booking skips all binding below.
            DispatchVehicleInfo.DispatchBookInfo itemChild = mItemData.get(position);
            if (null != itemChild) {
                final ItemChildViewHolder holder = (ItemChildViewHolder) viewHolder;
                String name = itemChild.getUser();
                holder.mTvMkName.setText(name);
                String time = "";
                try {
                    // The time stays empty when the booking time is not positive or formatting
                    // throws; unlike the row time, the view stays visible with empty text.
                    long timeimi = itemChild.getBookingTime();
                    if (timeimi > 0) {
                        time = TimeUtil.formatDate(timeimi, TimeUtil.dateFormatHM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.mTvMkTime.setText(time);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != getItemChildRemoveListener()) {
                            // Reports the position captured at bind; the outer listener uses it as
                            // an index into the booking list.
                            getItemChildRemoveListener().itemChildClick(v, position);
                        }
                    }
                });

            }
        }

        @Override
        public int getItemCount() {
            return mItemData.size();
        }

        class ItemChildViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_mk_name)
            TextView mTvMkName;
            @BindView(R.id.tv_mk_time)
            TextView mTvMkTime;
            @BindView(R.id.iv_del)
            ImageView mIvDel;

            public ItemChildViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }


        public ItemChildRemoveListener getItemChildRemoveListener() {
            return itemChildRemoveListener;
        }

        public void setItemChildRemoveListener(ItemChildRemoveListener itemChildRemoveListener) {
            this.itemChildRemoveListener = itemChildRemoveListener;
        }
    }


    /**
     * onDispatchDriverClick gets the row position and the clicked button;
     * onDelMarketAndAddToNoDispatchList gets a booking already removed from its driver's list.
     */
    public interface DispatchDriverListener {
        void onDispatchDriverClick(int position, View view);

        void onDelMarketAndAddToNoDispatchList(DispatchVehicleInfo.DispatchBookInfo dispatchBookInfo);
    }

    /**
     * Called with the tapped chip view and the booking position from its last bind.
     */
    public interface ItemChildRemoveListener {
        void itemChildClick(View view, int positon);
    }

    public DispatchDriverListener getDispatchDriverListener() {
        return dispatchDriverListener;
    }

    /**
     * Row button clicks check for a null listener and then do nothing.
     */
    public void setDispatchDriverListener(DispatchDriverListener dispatchDriverListener) {
        this.dispatchDriverListener = dispatchDriverListener;
    }
}
