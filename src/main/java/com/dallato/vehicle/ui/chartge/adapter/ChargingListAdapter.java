/*
 * Binds charging-station rows into list items showing the name, slow and quick voltages, price,
 * free quick and slow counts and a computed distance, and passes taps on two regions of each item
 * to an optional listener. getView reuses inflated views through a ViewHolder kept as the view
 * tag. Callers replace rows with myNotifyDataSetChanged and register taps with setListener.
 */
package com.dallato.vehicle.ui.chartge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.chartge.base.MyBaseAdapter;
import com.dallato.vehicle.ui.chartge.bean.ChargingSiteBean;
import com.dallato.vehicle.ui.chartge.utils.DistanceUtils;
import com.dallato.vehicle.utils.StringUtils;

import java.util.List;

public class ChargingListAdapter extends MyBaseAdapter {
    /**
     * Receives navigation taps; it may stay null, and both click handlers check it before calling.
     */
    private OnNavigationClickListener listener;

    public OnNavigationClickListener getListener() {
        return listener;
    }

    public void setListener(OnNavigationClickListener listener) {
        this.listener = listener;
    }


    public ChargingListAdapter(List list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means nothing is being recycled, so the layout is inflated and its
        // views looked up once and cached in the tag; recycled items read the holder back instead.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_charing_list, null);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_voltage = convertView.findViewById(R.id.tv_voltage);
            holder.tv_price = convertView.findViewById(R.id.tv_price);
            holder.tv_freeOfQuick = convertView.findViewById(R.id.tv_freeOfQuick);
            holder.tv_freeOfSlow = convertView.findViewById(R.id.tv_freeOfSlow);
            holder.tv_distance = convertView.findViewById(R.id.tv_distance);
            holder.ll_left = convertView.findViewById(R.id.ll_left);
            holder.ll_distance = convertView.findViewById(R.id.ll_distance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ChargingSiteBean.RowsBean rowsBean = (ChargingSiteBean.RowsBean) getItem(position);
        holder.tv_name.setText(rowsBean.getStationName());
        // The default text shows both voltages, and the checks below overwrite it in order, so the
        // last matching check wins when both are zero. A zero voltage shows as --V; for example,
        // slow 0 and quick 750 gives "  --V,  750V" after the label.
        holder.tv_voltage.setText(context.getString(R.string.chare_pile_satisfy_voltage) +"  "+ rowsBean.getVoltageOfSlow() + "V,  " + rowsBean.getVoltageOfQuick() + "V");
        if (rowsBean.getVoltageOfSlow() == 0) {
            holder.tv_voltage.setText(context.getString(R.string.chare_pile_satisfy_voltage) +"  --V,  " + rowsBean.getVoltageOfQuick() + "V");
        }
        if (rowsBean.getVoltageOfQuick() == 0) {
            holder.tv_voltage.setText(context.getString(R.string.chare_pile_satisfy_voltage) +"  " + rowsBean.getVoltageOfSlow() + "V,  --V");
        }
        if (rowsBean.getVoltageOfQuick() == 0 && rowsBean.getVoltageOfSlow() == 0) {
            holder.tv_voltage.setText(context.getString(R.string.chare_pile_satisfy_voltage) +"  --V,  --V");
        }
        // An empty price shows -- in place of the number so the label and unit still appear.
        if (StringUtils.isEmpty(rowsBean.getElecPrice())) {
            holder.tv_price.setText(context.getString(R.string.chare_pile_current_price)+"  --" + context.getResources().getString(R.string.chare_pile_yuan_du));
        } else {
            holder.tv_price.setText(context.getString(R.string.chare_pile_current_price)+ rowsBean.getElecPrice() + context.getResources().getString(R.string.chare_pile_yuan_du));

        }
        holder.tv_freeOfQuick.setText(rowsBean.getFreeOfQuick() + "");
        holder.tv_freeOfSlow.setText(rowsBean.getFreeOfSlow() + "");
        // The distance runs from the user coordinates held on the row to the station, longitude
        // first, and the double is appended unformatted before the unit text.
        double distance = DistanceUtils.getDistance(rowsBean.getMyLng(), rowsBean.getMyLat(), rowsBean.getStationLng(), rowsBean.getStationLat());
        holder.tv_distance.setText(distance + context.getResources().getString(R.string.chare_pile_tanse));
        // Listeners are set on every bind, not only at inflation, so a recycled item reports the
        // position it now shows; type 2 marks the distance area and type 1 the left area.
        holder.ll_distance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) getListener().onNavigationClick(position, 2);
            }
        });
        holder.ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) getListener().onNavigationClick(position, 1);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_name, tv_voltage, tv_price, tv_freeOfQuick, tv_freeOfSlow, tv_distance;
        LinearLayout ll_left, ll_distance;
    }

    /**
     * Keeps the caller's list itself rather than a copy, then redraws every visible item.
     */
    public void myNotifyDataSetChanged(List<ChargingSiteBean.RowsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public interface OnNavigationClickListener {
        public void onNavigationClick(int position, int type);
    }
}
