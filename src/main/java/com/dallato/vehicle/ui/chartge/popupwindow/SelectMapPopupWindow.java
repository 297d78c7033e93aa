/*
 * Offers a choice of installed navigation apps in a popup and reports the tapped row as an index.
 * At construction it asks MapUtil which of the three apps are installed, hides each missing one,
 * and swaps the whole list for a no-data view when none is present. That result is fixed at that
 * moment, so an app installed later only appears in a new instance. onClick maps view ids to
 * indexes for the listener.
 */
package com.dallato.vehicle.ui.chartge.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.chartge.utils.MapUtil;

public class SelectMapPopupWindow extends PopupWindow implements View.OnClickListener {

    private TextView tvTencent;
    private TextView tvGaode;
    private TextView tvBaidu;
    private TextView tvCancel;
    private LinearLayout ll_layout;
    private LinearLayout tv_no_data;

    private OnMapItemClickListener listener;

    public OnMapItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnMapItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Indexes: 0 cancel, 1 Tencent, 2 Gaode, 3 Baidu.
     */
    public interface OnMapItemClickListener {
        public void onMapItemClick(int index);
    }

    public SelectMapPopupWindow(Context context) {
        this(context, null);
    }

    public SelectMapPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);

        View mContentView = LayoutInflater.from(context).inflate(R.layout.popup_select_map, null);
        setContentView(mContentView);
        // This width is replaced by MATCH_PARENT at the end of the constructor; only the height
        // stays WRAP_CONTENT.
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        tvTencent = (TextView) mContentView.findViewById(R.id.tv_tencent);
        tvGaode = (TextView) mContentView.findViewById(R.id.tv_gaode);
        tvBaidu = (TextView) mContentView.findViewById(R.id.tv_baidu);
        tvCancel = (TextView) mContentView.findViewById(R.id.tv_cancel);
        tv_no_data = (LinearLayout) mContentView.findViewById(R.id.tv_no_data);
        ll_layout = (LinearLayout) mContentView.findViewById(R.id.ll_layout);
        tvTencent.setOnClickListener(this);
        tvGaode.setOnClickListener(this);
        tvBaidu.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        // ll_layout shows when at least one app is installed; otherwise only tv_no_data shows.
        if (MapUtil.isBaiduMapInstalled() || MapUtil.isGdMapInstalled() || MapUtil.isTencentMapInstalled()) {
            ll_layout.setVisibility(View.VISIBLE);
            tv_no_data.setVisibility(View.GONE);
        } else {
            ll_layout.setVisibility(View.GONE);
            tv_no_data.setVisibility(View.VISIBLE);
        }

        // Hiding individual rows keeps the remaining ones in their layout order.
        if (!MapUtil.isBaiduMapInstalled()) {
            tvBaidu.setVisibility(View.GONE);
        }

        if (!MapUtil.isGdMapInstalled()) {
            tvGaode.setVisibility(View.GONE);
        }

        if (!MapUtil.isTencentMapInstalled()) {
            tvTencent.setVisibility(View.GONE);
        }

        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View v) {
        // Nothing here dismisses the popup, cancel included; the listener has to do it. With a
        // null listener every tap is a no-op.
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (getListener() != null) {
                    listener.onMapItemClick(0);

                }
                break;
            case R.id.tv_tencent:
                if (getListener() != null) {
                    listener.onMapItemClick(1);

                }
                break;
            case R.id.tv_gaode:
                if (getListener() != null) {
                    listener.onMapItemClick(2);

                }
                break;
            case R.id.tv_baidu:
                if (getListener() != null) {
                    listener.onMapItemClick(3);

                }
                break;

        }
    }
}
