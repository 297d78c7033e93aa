/*
 * Feeds a ListView with one row per stop record. getView inflates item_track_stoptime only when no
 * recycled row is offered, caches its three TextViews in a TextViewHodler stored as the view tag,
 * and fills them from the HistoryStopInfo at that position. The list passed to the constructor or
 * to notifyChangeHistoryStopData is held by reference, and getCount, getItem and getView all read
 * it directly.
 */
package com.dallato.vehicle.ui.track.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.HistoryStopInfo;

import java.util.ArrayList;
import java.util.List;

public class HistoryStopAdapter extends BaseAdapter{

    private List<HistoryStopInfo> mData = new ArrayList<>();
    private Context mContext;

    public HistoryStopAdapter(Context context,List<HistoryStopInfo> data) {
        // The given list replaces the empty ArrayList, so passing null here makes getCount throw
        // on the first layout pass.
        this.mData = data;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get( i );
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id changes whenever rows shift after a data
        // change.
        return i;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        TextViewHodler mHolder;
        // A null convertView means there is no recycled row, so the row is inflated and its holder
        // built; otherwise the holder saved in the tag is reused and no lookup by id is repeated.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate( R.layout.item_track_stoptime, viewGroup,false );
            mHolder = new TextViewHodler();
            mHolder.mTvStopAddress = (TextView) view.findViewById( R.id.tv_stop_address );
            mHolder.mTvStopTime = (TextView) view.findViewById( R.id.tv_stop_time );
            mHolder.mTvStopTitle = (TextView) view.findViewById( R.id.tv_stop_title );
            view.setTag( mHolder );
        } else {
            mHolder = (TextViewHodler) view.getTag();
        }
        HistoryStopInfo historyStopInfo = mData.get( pos );
        mHolder.mTvStopAddress.setText( historyStopInfo.getAddress() );
        mHolder.mTvStopTitle.setText( String.format(mContext.getString( R.string.history_stop_title ), TimeUtil.formatTime(Long.valueOf( historyStopInfo.getStoppedTime() ))) );
        String showStartTime = TimeUtil.formatDate( Long.valueOf( historyStopInfo.getReceiveTime() ), "MM月dd日 HH:mm:ss" );
        // The end is the receive time plus the stopped time, so the stopped time is used as a
        // duration in the same unit: a receive time of 1000 and a stopped time of 500 give an end
        // time of 1500.
        String showEndTime = TimeUtil.formatDate( Long.valueOf( historyStopInfo.getStoppedTime() ) + Long.valueOf( historyStopInfo.getReceiveTime() ), "MM月dd日 HH:mm:ss" );
        mHolder.mTvStopTime.setText( showStartTime + " 至 " + showEndTime );
        return view;
    }

    public class TextViewHodler {
        TextView mTvStopTime;
        TextView mTvStopAddress;
        TextView mTvStopTitle;
    }

    public void notifyChangeHistoryStopData(List<HistoryStopInfo> historyStopInfos){
        // The new list reference replaces the old one without copying, then the ListView is told
        // to redraw every row.
        mData = historyStopInfos;
        notifyDataSetChanged();
    }
}
