/*
 * Fills a list with the area name of each ChargingCityBean, reusing item views through a
 * ViewHolder kept in the view tag. myNotifyDataSetChanged swaps in a new city list and redraws.
 */
package com.dallato.vehicle.ui.chartge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.chartge.base.MyBaseAdapter;
import com.dallato.vehicle.ui.chartge.bean.ChargingCityBean;

import java.util.List;

/**
 * @use 选择城市适配器
 */
public class SelectChargingCityAdapter extends MyBaseAdapter {

    public SelectChargingCityAdapter(List list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_select_charging_city, null);
            holder.tv_adapter_city = convertView.findViewById(R.id.tv_adapter_city);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ChargingCityBean rowsBean = (ChargingCityBean) getItem(position);
        // Appending an empty string turns a null area name into the text null instead of passing
        // null to setText.
        holder.tv_adapter_city.setText(rowsBean.getAreaName() + "");
        return convertView;
    }

    static class ViewHolder{
        TextView tv_adapter_city;
    }

    /**
     * Keeps the caller's list itself, not a copy, so the adapter reads whatever that list holds at
     * the next redraw.
     */
    public void  myNotifyDataSetChanged(List<ChargingCityBean> list){
        this.list = list;
        notifyDataSetChanged();
    }
}
