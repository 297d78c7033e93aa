/*
 * Turns a list of KHintInfo entries into one-TextView rows, one row per entry. The constructor
 * keeps the caller's list itself, and getCount, getItem and getView all read that list, so later
 * edits to it show once the adapter is notified. getView reuses rows through a holder in the view
 * tag and builds each label from the entry's pop type and customer resource. It also stores the
 * entry under a keyed tag, so code holding the row can read the entry back.
 */
package com.dallato.vehicle.ui.market.bookcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.market.bookcar.bean.KHintInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @类的作用 显示客户信息的提示列表
 * @类名 KHPopuWindowAdapter
 */
public class KHPopuWindowAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The empty list is replaced in the constructor; a null data argument leaves mData null, and
     * getCount then throws NullPointerException.
     */
    private List<KHintInfo> mData = new ArrayList<>();

    public KHPopuWindowAdapter(Context context, List<KHintInfo> data) {
        mContext = context;
        mData = data;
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
        // The id is just the position, so it changes when entries are added or removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        KHintInfo info = mData.get(position);
        PopViewItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_market_edithint_item, null, false);
            holder = new PopViewItemHolder();
            holder.mTvPopItem = (TextView) convertView.findViewById(R.id.tv_market_hint);
            convertView.setTag(holder);
        } else {
            holder = (PopViewItemHolder) convertView.getTag();
        }

        // Read again for every row; indexes 0 and 1 are used below, so the array needs at least
        // two entries.
        String[] customFromStr = BaseApplication.context().getResources().getStringArray(R.array.market_custom_from);

        StringBuilder tvStrBuilder = new StringBuilder();
        // Pop type 0 adds a source suffix. Resource "10" gives the short name with array entry 0,
        // so short name A and entry X give "A(X)". Any other resource gives khName with entry 1.
        // Other pop types show khName alone.
        if (info.getPopType() == 0) {
            if ("10".equals(info.getCustomerResource())) {
                tvStrBuilder.append(info.getCustomerShortName());
                tvStrBuilder.append("(");
                tvStrBuilder.append(customFromStr[0]);
                tvStrBuilder.append(")");
            } else {
                tvStrBuilder.append(info.getKhName());
                tvStrBuilder.append("(");
                tvStrBuilder.append(customFromStr[1]);
                tvStrBuilder.append(")");
            }
        } else {
            tvStrBuilder.append(info.getKhName());
        }
        holder.mTvPopItem.setText(tvStrBuilder.toString());

        convertView.setTag(R.id.tv_market_hint, info);//此处使用了不同于holder的TAG值，避免覆盖holder

        return convertView;
    }

    class PopViewItemHolder {
        TextView mTvPopItem;
    }

}
