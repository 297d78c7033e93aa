package com.dallato.vehicle.ui.chartge.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the charging list adapters: holds the rows, the context and an inflater. Subclasses
 * only build their rows in getView; they may replace {@link #list} and call notifyDataSetChanged.
 */
public abstract class MyBaseAdapter extends BaseAdapter {
    protected List list;
    protected Context context;
    protected LayoutInflater inflater;

    public MyBaseAdapter(List list, Context context) {
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
