/*
 * Shows a list of NoDispatchInfo orders as checkable rows and tracks which ones the user has
 * checked. Selection is kept by item id in mSelectedPositions, not by position, so
 * getSelectedItem, isAllSelected and setAllItemChecked all walk mData and look up each id.
 * updateDataSet replaces the list and starts an empty selection. onBindViewHolder fills each row's
 * texts from its item. Both the radio button and the whole row toggle that item's id, refresh the
 * row, and then report the click to the optional OnItemClickListener. The adapter keeps the list
 * instance it is given rather than a copy.
 */
package com.dallato.vehicle.ui.market.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.market.main.bean.NoDispatchInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketDispatchAdapter extends RecyclerView.Adapter{
    private List<NoDispatchInfo> mData=new ArrayList<>();
    /**
     * Maps an item id to its checked state. An id that has never been set counts as unchecked.
     */
    private Map<String,Boolean> mSelectedPositions=new HashMap<>();
    private boolean mIsSelectable=false;
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    public MarketDispatchAdapter(Context mContext,List<NoDispatchInfo> noDispatchInfos){
        this.mContext=mContext;
        this.mData=noDispatchInfos;
    }

    /**
     * Previous checks are dropped, so items whose ids carry over to the new list start unchecked.
     */
    public void updateDataSet(ArrayList<NoDispatchInfo> dispatchInfos){
        mData=dispatchInfos;
        mSelectedPositions=new HashMap<>();
    }

    /**
     * 获取已选择的项
     *
     * @return ArrayList<NoDispatchInfo>
     */
    public ArrayList<NoDispatchInfo> getSelectedItem(){
        ArrayList<NoDispatchInfo> selectedItems=new ArrayList<>();
        // The result keeps the order of mData. Items that share an id are checked or unchecked
        // together.
        for(int i=0;i<mData.size();i++){
            if(isItemChecked(mData.get(i).getId())){
                selectedItems.add(mData.get(i));
            }
        }
        return selectedItems;
    }

    /**
     * 是否全选
     *
     * @return boolean
     */
    public boolean isAllSelected(){
        // An empty list never counts as all selected. For example, 3 items with 3 checked ids
        // gives true, and 3 items with 2 checked ids gives false.
        return mData.size()>0&&mData.size()==getSelectedItem().size();
    }

    /**
     * 设置全选
     */
    public void setAllItemChecked(boolean isChecked){
        // Every row's checkbox may change, so the whole list is redrawn, not single items.
        for(int i=0;i<mData.size();i++){
            setItemChecked(mData.get(i).getId(),isChecked);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置选择项
     *
     */
    private void setItemChecked(String id, boolean isChecked){
        mSelectedPositions.put(id,isChecked);
    }

    /**
     * 判断此项是否被选择
     *
     * @param id 数据id
     * @return boolean
     */
    private boolean isItemChecked(String id){
        boolean isChecked=false;
        try{
            // For an id never set, get returns null and unboxing it throws. The catch turns that
            // into false.
            isChecked=mSelectedPositions.get(id);
        }catch(Exception e){
            e.printStackTrace();
        }
        return isChecked;
    }

    private boolean isSelectable(){
        return mIsSelectable;
    }

    private void setSelectable(boolean isSelectable){
        mIsSelectable=isSelectable;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i){
        // The row is inflated against the RecyclerView for its layout params but not attached,
        // because the RecyclerView adds it itself.
        View view=LayoutInflater.from(mContext).inflate(R.layout.list_market_dispatch_selected,
            viewGroup,false);
        return new MarketNoDispatchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int postion){
        final MarketNoDispatchViewHolder holder=(MarketNoDispatchViewHolder)viewHolder;
        final NoDispatchInfo dispatchInfo=mData.get(postion);
        if(dispatchInfo!=null){
            boolean isChecked=isItemChecked(dispatchInfo.getId());
            holder.mRbItem.setChecked(isChecked);
            String businessName=dispatchInfo.getUser();
            holder.mTvMarketName.setText(businessName);
            String time="";
            try{
                long bookingTime=dispatchInfo.getBookingTime();
                // A zero or negative booking time, or a formatting exception, leaves the time
                // empty, so the label is still shown with an empty value.
                if(bookingTime>0){
                    time=TimeUtil.formatDate(bookingTime,TimeUtil.dateFormat);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            // Each label is a string resource used as a format pattern, with the item's value
            // inserted.
            String orderTime=String.format(BaseApplication.context().getString(R.string.market_order_time_form),time);
            holder.mTvOrderTime.setText(orderTime);
            String address=dispatchInfo.getMeetAddress();
            String orderAddr=String.format(BaseApplication.context().getString(R.string.market_order_addr_form),address);
            holder.mTvOrderAddr.setText(orderAddr);
            String code=dispatchInfo.getBookingCode();
            String orderCode=String.format(BaseApplication.context().getString(R.string.market_order_code_form),code);
            holder.mTvOrderCode.setText(orderCode);
            holder.itemView.setTag(dispatchInfo);
            // Toggles this item's id. The bind-time postion is used to redraw the row, while the
            // listener receives holder.getLayoutPosition() read at click time.
            holder.mRbItem.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    if(isItemChecked(dispatchInfo.getId())){
                        setItemChecked(dispatchInfo.getId(),false);
                    }else{
                        setItemChecked(dispatchInfo.getId(),true);
                    }
                    notifyItemChanged(postion);
                    if(mOnItemClickListener!=null){
                        mOnItemClickListener.onItemClick(view,holder.getLayoutPosition());
                    }
                }
            });
            // A tap anywhere on the row has the same effect as tapping its radio button.
            holder.itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    if(isItemChecked(dispatchInfo.getId())){
                        setItemChecked(dispatchInfo.getId(),false);
                    }else{
                        setItemChecked(dispatchInfo.getId(),true);
                    }
                    notifyItemChanged(postion);
                    if(mOnItemClickListener!=null){
                        mOnItemClickListener.onItemClick(view,holder.getLayoutPosition());
                    }
                }
            });
            // Only the last row hides its separator. INVISIBLE keeps the line's space, so all rows
            // have the same height. For example, with 5 items only position 4 hides it.
            if(postion==mData.size()-1){
                holder.mItemLine.setVisibility(View.INVISIBLE);
            }else{
                holder.mItemLine.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount(){
        return mData.size();
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener){
        this.mOnItemClickListener=mOnItemClickListener;
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor, through the matching generated
     * ViewBinding class.
     */
    static class MarketNoDispatchViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.rb_item)
        RadioButton mRbItem;
        @BindView(R.id.tv_market_name)
        TextView mTvMarketName;
        @BindView(R.id.tv_order_time)
        TextView mTvOrderTime;
        @BindView(R.id.tv_order_addr)
        TextView mTvOrderAddr;
        @BindView(R.id.tv_order_code)
        TextView mTvOrderCode;
        @BindView(R.id.iv_lines)
        View mItemLine;

        public MarketNoDispatchViewHolder(@NonNull View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
