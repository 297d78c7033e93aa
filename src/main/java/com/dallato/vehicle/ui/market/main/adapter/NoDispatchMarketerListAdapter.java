/*
 * Lists bookings that have no dispatch yet and reports taps on a row to a selection listener. Each
 * row shows the booking person, the booking time formatted with TimeUtil.dateFormatHM, and the
 * meet address. The adapter keeps the caller's list by reference and reads it in getItemCount and
 * in every bind, so the list must not be null and changes to it need RecyclerView's notify calls.
 */
package com.dallato.vehicle.ui.market.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.market.main.bean.DispatchVehicleInfo;

import java.util.List;

/**
 * 未调度标识
 */

public class NoDispatchMarketerListAdapter  extends RecyclerView.Adapter {
    private Context mContext;
    private List<DispatchVehicleInfo.DispatchBookInfo> mData = null;
    private NoDispatchSelectListener noDispatchSelectListener;


    public NoDispatchMarketerListAdapter(Context context , List<DispatchVehicleInfo.DispatchBookInfo> datas){
        this.mData = datas;
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout params of the row root come from the
        // RecyclerView's layout manager rather than from the XML root's width and height.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_nodispatch_marketer_item,null);
        return new NoDispatchViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int postion) {
        // For a null entry the row is left untouched and keeps the texts and click handler it had
        // from its previous item.
        DispatchVehicleInfo.DispatchBookInfo marketerInfo = mData.get(postion);
        NoDispatchViewHodler hodler = ((NoDispatchViewHodler) holder);
        if(marketerInfo!=null){

            String userName = marketerInfo.getUser();
            hodler.mTvDispatchName.setText(userName);

            // Stays empty when the booking time is 0 or negative or when formatting throws, so a
            // reused row does not keep an old time.
            String bkTime  =  "";
            try {
                long times = marketerInfo.getBookingTime();
                if(times>0){
                    bkTime = TimeUtil.formatDate(times,TimeUtil.dateFormatHM);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
            hodler.mTvDispatchBtime.setText(bkTime);
            String mallAddr = marketerInfo.getMeetAddress();
            hodler.mTvDispatcAddr.setText(mallAddr);

            // The whole row container takes the click and reports the position captured at bind
            // time together with the tapped view.
            hodler.mItemClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getNoDispatchSelectListener()!=null){
                        getNoDispatchSelectListener().onNoDispatchClick(postion,v);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class NoDispatchViewHodler extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_dispatch_uname)
         TextView mTvDispatchName;
        @BindView(R.id.tv_dispatch_btime)
         TextView mTvDispatchBtime;
        @BindView(R.id.tv_dispatch_addr)
         TextView mTvDispatcAddr;
        @BindView(R.id.ll_item_click)
         LinearLayout mItemClick;

        public NoDispatchViewHodler(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public NoDispatchSelectListener getNoDispatchSelectListener() {
        return noDispatchSelectListener;
    }

    /**
     * Can be set at any time, because each click reads the current listener through the getter and
     * ignores the tap while it is null.
     */
    public void setNoDispatchSelectListener(NoDispatchSelectListener noDispatchSelectListener) {
        this.noDispatchSelectListener = noDispatchSelectListener;
    }

    public interface NoDispatchSelectListener {
        /**
         * Unlike MarketItemAdapterClickListener, this callback takes the position first and the
         * view second.
         */
        void onNoDispatchClick(int position,View view);
    }
}
