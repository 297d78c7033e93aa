/*
 * Supplies rows for a driver list in a ListView, showing a fixed photo, the driver name and the
 * mobile number passed through TDevice.getPhoneHidleMiddle. getView reuses convertView when
 * offered and keeps the row's child views in a DriverHolder stored as the view tag.
 */
package com.dallato.vehicle.ui.monitor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.DriverInfoJson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class DriverListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference: the adapter reads whatever list the caller passed, so changes to it show
     * after the list is refreshed.
     */
    private List<DriverInfoJson> mData = null;
    /**
     * Caches one row's child views so recycled rows skip findViewById.
     */
    public class DriverHolder{
        CircleImageView mIvIcon;
        TextView mTvDriverName;
        TextView mTvDriverNum;
    }

    public DriverListAdapter(Context context,List<DriverInfoJson> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DriverHolder driverHolder;
        // Only a fresh row inflates the layout and builds a holder; a recycled row reads its
        // holder back from the tag.
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_driver_call_phone_item,parent,false);
            driverHolder = new DriverHolder();
            driverHolder.mIvIcon = (CircleImageView)convertView.findViewById(R.id.civ_driver);
            driverHolder.mTvDriverName = (TextView)convertView.findViewById(R.id.tv_driver_name);
            driverHolder.mTvDriverNum = (TextView)convertView.findViewById(R.id.tv_driver_number);
            convertView.setTag(driverHolder);
        }else{
            driverHolder = (DriverHolder) convertView.getTag();
        }
        DriverInfoJson obj = mData.get(position);
        //todo driverPic
        driverHolder.mIvIcon.setImageResource(R.mipmap.ic_personal_photo);
        driverHolder.mTvDriverName.setText(obj.getDriverName());
        String driverNum = obj.getDriverMobile();
        // A non-empty number is shown through getPhoneHidleMiddle; an empty one clears the field.
        if (driverNum.length() > 0){
            driverHolder.mTvDriverNum.setText(TDevice.getPhoneHidleMiddle(driverNum));
        } else {
            // clear text left over from a recycled row
            driverHolder.mTvDriverNum.setText("");
        }

        return convertView;
    }
}
