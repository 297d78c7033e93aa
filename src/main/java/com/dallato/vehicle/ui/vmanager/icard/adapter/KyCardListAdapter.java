/*
 * Shows a list of IC cards in a RecyclerView, one row per card with number, balance, type, plate
 * and master balance. The adapter keeps the list reference it was given rather than a copy. Row
 * views are bound by ButterKnife in the holder constructor. Clicks are forwarded to an optional
 * ItemAdapterClickListener, with the card set as the row's tag.
 */
package com.dallato.vehicle.ui.vmanager.icard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallato.kylibrary.interf.ItemAdapterClickListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.constant.AppData;
import com.dallato.vehicle.ui.vmanager.icard.bean.ICardInfo;

import java.text.DecimalFormat;
import java.util.List;

public class KyCardListAdapter extends RecyclerView.Adapter{
    private ItemAdapterClickListener itemAdapterClickListener;
    private Context mContext;
    private List<ICardInfo> mData;

    public KyCardListAdapter(Context context, List<ICardInfo> data){
        this.mContext = context;
        this.mData = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context, not attached to the parent, because
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_vmanager_kycard_item,parent,false);
        return new KyICardViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        KyICardViewHodler hodler = (KyICardViewHodler)holder;
        ICardInfo info = mData.get(position);
        // A null entry skips all binding and leaves whatever the recycled row last showed.
        if(info != null){
            String cardCode = info.getCardCode();
            hodler.mTvIcardNum.setText(cardCode);

            double balance = info.getBalance();
            String stringBlance = "0.00";
            DecimalFormat df=new DecimalFormat("0.00");
            // Only positive amounts are formatted, and zero or negative shows "0.00". For example,
            // 12.5 gives "12.50", and 3.456 gives "3.46" because DecimalFormat rounds half-even by
            // default.
            if(balance > 0){
                stringBlance = df.format(balance);
            }
            hodler.mTvIcardRest.setText(stringBlance);

            // The card type is turned into display text by AppData.getCardTypeStr.
            String cardType = AppData.getCardTypeStr(info.getCardType());
            hodler.mTvIcardType.setText(cardType);

            String plate = info.getPlateNumber();
            hodler.mTvIcardPlate.setText(plate);

            double masterBalance = info.getMasterBalance();
            String stringMasterBlance = "0.00";
            if(masterBalance > 0){
                stringMasterBlance = df.format(masterBalance);
            }
            hodler.mTvIcardMainRest.setText(stringMasterBlance);

            // The divider is hidden only on the last row. It is set in both branches because
            // holders are reused across positions.
            if(position == mData.size()-1) {
                hodler.mItemLine.setVisibility(View.INVISIBLE);
            }else{
                hodler.mItemLine.setVisibility(View.VISIBLE);
            }

            // The tag carries the card, so a click listener can get it from the view alone.
            hodler.itemView.setTag(info);
            hodler.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after binding still receives
                    // clicks.
                    if(getItemAdapterClickListener() != null){
                        getItemAdapterClickListener().onItemAdapterClick(v);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Throws if the list passed to the constructor was null.
        return mData.size();
    }

    class KyICardViewHodler extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_icard_num)
        TextView mTvIcardNum;
        @BindView(R.id.tv_icard_rest)
        TextView mTvIcardRest;
        @BindView(R.id.tv_icard_type)
        TextView mTvIcardType;
        @BindView(R.id.tv_icard_plate)
        TextView mTvIcardPlate;
        @BindView(R.id.tv_icard_main_rest)
        TextView mTvIcardMainRest;
        @BindView(R.id.item_line)
        View mItemLine;

        public KyICardViewHodler(@NonNull View itemView) {
            super(itemView);
            // Fills the annotated fields here, so they are ready before onBindViewHolder uses
            // them.
            ButterKnife.bind(this,itemView);
        }
    }

    public ItemAdapterClickListener getItemAdapterClickListener() {
        return itemAdapterClickListener;
    }

    public void setItemAdapterClickListener(ItemAdapterClickListener itemAdapterClickListener) {
        this.itemAdapterClickListener = itemAdapterClickListener;
    }
}
