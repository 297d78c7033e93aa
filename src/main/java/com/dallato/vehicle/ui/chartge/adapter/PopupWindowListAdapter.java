/*
 * Shows a list of strings in a popup. The row at checkPosition is drawn in an accent color and the
 * rest in dark grey, and setCheckPosition moves that highlight and redraws the list.
 */
package com.dallato.vehicle.ui.chartge.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.chartge.base.MyBaseAdapter;

import java.util.List;

public class PopupWindowListAdapter<T> extends MyBaseAdapter {
    /**
     * Index of the highlighted row; a value outside the list range highlights nothing.
     */
    private int checkPosition;

    public PopupWindowListAdapter(List<T> list, Context context, int checkPosition) {
        super(list, context);
        this.checkPosition = checkPosition;
    }

    public int getCheckPosition() {
        return checkPosition;
    }

    public void setCheckPosition(int checkPosition) {
        this.checkPosition = checkPosition;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_popup_list, null);
            holder.tv_type_name = convertView.findViewById(R.id.tv_type_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Items are cast to String, so the list must hold only strings or this throws
        // ClassCastException.
        String name = (String) getItem(position);
        holder.tv_type_name.setText(name);
        // Both branches set a color because a recycled view keeps the color from the row it showed
        // before.
        if (checkPosition != position) {
            holder.tv_type_name.setTextColor(Color.parseColor("#333333"));
        } else {
            holder.tv_type_name.setTextColor(Color.parseColor("#5C44BA"));
        }

        return convertView;
    }

    static class ViewHolder {
        TextView tv_type_name;
    }
}
