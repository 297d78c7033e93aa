/*
 * Binds charging-record rows into list items showing the station name, equipment code, power in
 * KW, start and end times, charge duration, pay method and total amount in yuan. getView reuses
 * inflated item views through a ViewHolder kept in the view tag, and myNotifyDataSetChanged swaps
 * in a new row list and redraws.
 */
package com.dallato.vehicle.ui.chartge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.chartge.base.MyBaseAdapter;
import com.dallato.vehicle.ui.chartge.bean.ChargingRecordListBean;

import java.util.List;

public class ChargingRecordListAdapter<T> extends MyBaseAdapter {

    public ChargingRecordListAdapter(List list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh item inflates the layout and caches its eight text views; a recycled one
        // reads them back from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_charging_record_list, null);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_no = convertView.findViewById(R.id.tv_no);
            holder.tv_Voltage = convertView.findViewById(R.id.tv_Voltage);
            holder.tv_start_time = convertView.findViewById(R.id.tv_start_time);
            holder.tv_end_time = convertView.findViewById(R.id.tv_end_time);
            holder.tv_times = convertView.findViewById(R.id.tv_times);
            holder.tv_pay_type = convertView.findViewById(R.id.tv_pay_type);
            holder.tv_price = convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ChargingRecordListBean.RowsBean rowsBean = (ChargingRecordListBean.RowsBean) getItem(position);
        holder.tv_name.setText(rowsBean.getStationName());
        holder.tv_no.setText(rowsBean.getEquipmentCode());
        holder.tv_Voltage.setText(rowsBean.getPower() + "KW");
        // The start and end timestamps use TimeUtil's year-month-day-hour-minute pattern, and the
        // charge time goes through formatTwoDate2; the leading empty string turns each result into
        // text.
        holder.tv_start_time.setText("" + TimeUtil.formatDate(rowsBean.getStartTime(), TimeUtil.dateFormatYMDHM));
        holder.tv_end_time.setText("" + TimeUtil.formatDate(rowsBean.getEndTime(), TimeUtil.dateFormatYMDHM));
        holder.tv_times.setText("" + TimeUtil.formatTwoDate2(rowsBean.getChargeTime()));
        // Appending an empty string lets the pay method show whatever its value converts to as
        // text.
        holder.tv_pay_type.setText(rowsBean.getPayMethod()+"");
        holder.tv_price.setText(rowsBean.getTotalMoney() + "元");
        return convertView;
    }

    class ViewHolder {
        TextView tv_name, tv_no, tv_Voltage, tv_start_time, tv_end_time, tv_times, tv_pay_type, tv_price;

    }

    public void myNotifyDataSetChanged(List<ChargingRecordListBean.RowsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
