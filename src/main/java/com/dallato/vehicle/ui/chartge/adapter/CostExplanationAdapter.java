/*
 * Lists the price periods of a charging pile, with each row showing a start and end clock time and
 * the sum of electricity price and service price. Each period ends where the next item starts, and
 * the last period wraps round to end at the start of the first.
 */
package com.dallato.vehicle.ui.chartge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.chartge.base.MyBaseAdapter;
import com.dallato.vehicle.ui.chartge.bean.ChargingPileBean;

import java.math.BigDecimal;
import java.util.List;

public class CostExplanationAdapter extends MyBaseAdapter {
    public CostExplanationAdapter(List list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_cost_explanation, null);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_price = convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ChargingPileBean.PolicyInfoListBean policyInfoListBean = (ChargingPileBean.PolicyInfoListBean) getItem(position);
        String startTime;
        String endTime;
        // For the last item the end time comes from item 0. For example, periods starting 00:00,
        // 08:00 and 22:00 show the last row as 22:00-00:00.
        if (position < list.size() - 1) {
            ChargingPileBean.PolicyInfoListBean policyInfoListBean1 = (ChargingPileBean.PolicyInfoListBean) getItem(position + 1);
            startTime = policyInfoListBean.getStartTime();
            endTime = policyInfoListBean1.getStartTime();
        } else {
            ChargingPileBean.PolicyInfoListBean policyInfoListBean1 = (ChargingPileBean.PolicyInfoListBean) getItem(0);
            startTime = policyInfoListBean.getStartTime();
            endTime = policyInfoListBean1.getStartTime();
        }
        // Takes the first four characters of each time and puts a colon after the second, so
        // "083000" becomes "08:30"; a time shorter than four characters throws
        // StringIndexOutOfBoundsException.
        StringBuilder sb = new StringBuilder(startTime.substring(0,4));
        sb.insert(2,":");
        StringBuilder sb2 = new StringBuilder(endTime.substring(0,4));
        sb2.insert(2,":");
        holder.tv_time.setText(sb.toString() + "-" + sb2.toString());
        // Going through Double.toString into BigDecimal adds the decimal forms exactly, so 0.1
        // plus 0.2 prints 0.3 rather than a binary rounding tail.
        BigDecimal elecPrice = new BigDecimal(Double.toString(policyInfoListBean.getElecPrice()));
        BigDecimal sevicePrice = new BigDecimal(Double.toString(policyInfoListBean.getSevicePrice()));
        BigDecimal price = elecPrice.add(sevicePrice);
        holder.tv_price.setText(price + context.getResources().getString(R.string.chare_pile_yuan_du));

        return convertView;
    }

    static class ViewHolder {
        TextView tv_time, tv_price;
    }
}
