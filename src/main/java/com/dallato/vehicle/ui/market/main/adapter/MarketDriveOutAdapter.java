/*
 * Shows each booking of a dispatch task as a row in a RecyclerView and passes taps on a row's
 * navigate and sign views to one click listener. The adapter reads the caller's list on every bind
 * and count, so the caller must use RecyclerView's notify calls after changing it.
 * onBindViewHolder fills each row with a title from its position, the meet address marked up by
 * getKhNameFullName, the booking person, the booking time and the sign state. The listener can be
 * set or replaced at any time, and clicks made while it is null are ignored.
 */
package com.dallato.vehicle.ui.market.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.market.main.bean.DispatchTaskInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 去揽收司机
 * 按钮 &签到
 */

public class MarketDriveOutAdapter extends RecyclerView.Adapter {


    /**
     * The constructor replaces this with the caller's list by plain assignment, so the empty list
     * is only a default and later changes to the caller's list show up here.
     */
    private List<DispatchTaskInfo.TaskTaxiBookInfo> mData = new ArrayList<DispatchTaskInfo.TaskTaxiBookInfo>();
    private Context mContext;
    private MarketItemAdapterClickListener itemAdapterClickListener;

    public MarketDriveOutAdapter(Context context , List<DispatchTaskInfo.TaskTaxiBookInfo> data) {
        this.mContext = context;
        this.mData = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false takes the row's layout params from the
        // RecyclerView while leaving the RecyclerView to add the view itself.
        View mItemView = LayoutInflater.from(mContext).inflate(R.layout.list_market_driveout_kh_item,parent,false);
        return new DriveOutTaskViewHolder(mItemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int postion) {
        // For a null entry every step below is skipped, so a recycled row keeps the texts and
        // listeners of the item it last showed.
        DispatchTaskInfo.TaskTaxiBookInfo marketerInfo = mData.get(postion);
        DriveOutTaskViewHolder mHolder = ((DriveOutTaskViewHolder)holder);
        if(marketerInfo!=null) {
            // Titles count from 1, so position 0 shows "1" and position 4 shows "5" in the title
            // format string.
            String indexStr = String.valueOf(postion +1);
            String title = String.format( BaseApplication.context().getString(R.string.market_add_usercar_khtitle),indexStr);

            mHolder.mTvKhTitle.setText(title);
            // The markup is parsed by Html.fromHtml so that its font colors appear as styled spans
            // in the address view.
            String khNameFullName = getKhNameFullName(marketerInfo);
            mHolder.mTvKAddr.setText(Html.fromHtml(khNameFullName));

            String bookMarket = marketerInfo.getUser();
            String markerText = BaseApplication.context().getString(R.string.market_driveout_marker_tips);
            markerText = String.format(markerText,bookMarket);
            mHolder.mTvMarker.setText(markerText);

            // Left empty when the booking time is 0 or negative or when formatting throws, so a
            // reused row's time view is cleared and not left showing a stale value.
            String bkTime = "";
            try {
                long bktimeLongs = marketerInfo.getBookingTime();
                if(bktimeLongs>0){
                    bkTime = TimeUtil.formatDate(bktimeLongs,TimeUtil.dateFormat);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
            mHolder.mTvKTime.setText(bkTime);

            // The click reports the position captured at bind time, not the holder's current
            // adapter position.
            mHolder.mTvNavia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getItemAdapterClickListener()!=null){
                        getItemAdapterClickListener().onItemAdapterClick(v,postion);
                    }
                }
            });

            // Only a check status of exactly "10" switches to the signed text, color and icon. Any
            // other value, null included, keeps the unsigned defaults set just below.
            String signStatus = marketerInfo.getIsCheck();
            int signColor = Color.parseColor("#5C44BA");
            String sign = BaseApplication.context().getString(R.string.market_driveout_task_sign);
            Drawable signDrawable = BaseApplication.context().getResources().getDrawable(R.drawable.ic_sign_in_sel_v3);
            if("10".equals(signStatus)){
                signColor = Color.parseColor("#09BB07");
                sign = BaseApplication.context().getString(R.string.market_driveout_task_signed);
                signDrawable = BaseApplication.context().getResources().getDrawable(R.drawable.ic_sign_in_v3);
            }

            // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
            // width and height before the icon is placed left of the text.
            signDrawable.setBounds(0,0,signDrawable.getMinimumWidth(),signDrawable.getMinimumHeight());
            mHolder.mTvSign.setCompoundDrawables(signDrawable,null,null,null);

            mHolder.mTvSign.setText(sign);
            mHolder.mTvSign.setTextColor(signColor);

            // This uses the same listener as the navigate view, so the View argument is what lets
            // the listener tell a sign tap from a navigate tap.
            mHolder.mTvSign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getItemAdapterClickListener()!=null){
                        getItemAdapterClickListener().onItemAdapterClick(v,postion);
                    }
                }
            });

        }


    }

    public MarketItemAdapterClickListener getItemAdapterClickListener() {
        return itemAdapterClickListener;
    }

    /**
     * May be called before or after rows are bound, because each click reads the listener through
     * the getter at the moment of the tap.
     */
    public void setItemAdapterClickListener(MarketItemAdapterClickListener itemAdapterClickListener) {
        this.itemAdapterClickListener = itemAdapterClickListener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Non-static inner holder whose fields are filled by ButterKnife.bind from the ids in the row
     * layout.
     */
    class DriveOutTaskViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_khtitle)
        TextView mTvKhTitle;
        @BindView(R.id.tv_khname)
        TextView mTvKhName;
        @BindView(R.id.tv_khaddr)
        TextView mTvKAddr;
        @BindView(R.id.tv_bkmarket)
        TextView mTvMarker;
        @BindView(R.id.tv_bktime)
        TextView mTvKTime;
        @BindView(R.id.tv_navia)
        TextView mTvNavia;
        @BindView(R.id.tv_sign)
        TextView mTvSign;
        public DriveOutTaskViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Returns an HTML fragment in which the HTML-escaped meet address has one font color, followed
     * by the cancelled text in a second color when the cancel flag is "10". The signed branch and
     * the default branch produce identical markup with an empty second font tag. A null address
     * skips escaping and is joined into the markup as the text "null".
     */
    private String getKhNameFullName(DispatchTaskInfo.TaskTaxiBookInfo info){
        String content = "";
        String khname = info.getMeetAddress();
        // escape the address so it is shown as text inside the HTML markup
        if(khname!=null){
            khname = TextUtils.htmlEncode(khname);
        }
        String iscancel = info.getIsCancel();
        String signStatus = info.getIsCheck();
        // The cancel flag is tested first, so a booking flagged both cancelled and signed gets the
        // cancelled markup.
        if("10".equals(iscancel)){
            content = "<font color='#333333'>"+khname+"</font><font color='#FFA500'>"
                    +BaseApplication.context().getString(R.string.market_record_detial_item_khname_iscancle)
                    +"</font>";
        }else if("10".equals(signStatus)){
            content = "<font color='#333333'>"+khname+"</font><font color='#09BB07'>"+"</font>";

        }else{
            content = "<font color='#333333'>"+khname+"</font><font color='#09BB07'>"+"</font>";
        }
        return content;
    }

    /**
     * Receives the tapped view and the row position from both the navigate view and the sign view
     * of a row.
     */
    public  interface  MarketItemAdapterClickListener{
         void onItemAdapterClick(View v,int postion);
    }

}
