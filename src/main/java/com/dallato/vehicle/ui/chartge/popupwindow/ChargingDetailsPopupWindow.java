/*
 * Shows a small popup with one charging station's name, address, free fast and slow counts and
 * distance, and forwards taps on its two actions. The constructor inflates the layout and wires
 * the clicks, so the views exist before setBean fills them. The owner supplies data through
 * setBean and reacts through OnChargingDetailsClickListener.
 */
package com.dallato.vehicle.ui.chartge.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.chartge.bean.ChargingDetailsBean;
import com.dallato.vehicle.ui.chartge.utils.DistanceUtils;

public class ChargingDetailsPopupWindow extends PopupWindow {

    /**
     * Last bean shown; setBean both stores and renders it.
     */
    private ChargingDetailsBean bean;

    public ChargingDetailsBean getBean() {
        return bean;
    }

    public void setBean(ChargingDetailsBean bean) {
        this.bean = bean;
        // A null bean is stored, but the views keep whatever text they showed before.
        if (getBean() != null) {
            tv_name.setText(getBean().getStationName());
            tv_address.setText(getBean().getAddress());
            // Concatenating with "" makes a String, so a numeric count is displayed as text
            // instead of being read by setText(int) as a resource id.
            tv_fast.setText("" + getBean().getFreeOfQuick());
            tv_slow.setText("" + getBean().getFreeOfSlow());
            // The user and the station are both in GCJ-02 in the bean.
            tv_distance.setText(DistanceUtils.getDistance(getBean().getMyLng(), getBean().getMyLat(), getBean().getStationLng(), getBean().getStationLat()) + "KM");
        }
    }

    private LinearLayout ll_go;
    private TextView tv_details;
    private TextView tv_name;
    private TextView tv_address;
    private TextView tv_fast;
    private TextView tv_slow;
    private TextView tv_distance;


    private OnChargingDetailsClickListener onChargingDetailsClickListener;

    public OnChargingDetailsClickListener getOnChargingDetailsClickListener() {
        return onChargingDetailsClickListener;
    }

    public void setOnChargingDetailsClickListener(OnChargingDetailsClickListener onChargingDetailsClickListener) {
        this.onChargingDetailsClickListener = onChargingDetailsClickListener;
    }

    /**
     * Receives 1 for the go button and 2 for the details text.
     */
    public interface OnChargingDetailsClickListener {
        public void onChargingClickListener(int index);
    }

    /**
     * Chains to the two-argument constructor with no attributes.
     */
    public ChargingDetailsPopupWindow(Context context) {
        this(context, null);
    }

    public ChargingDetailsPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_charging_details, null);
        ll_go = (LinearLayout) view.findViewById(R.id.ll_go);
        tv_details = (TextView) view.findViewById(R.id.tv_details);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        tv_fast = (TextView) view.findViewById(R.id.tv_fast);
        tv_slow = (TextView) view.findViewById(R.id.tv_slow);
        tv_distance = (TextView) view.findViewById(R.id.tv_distance);
        setContentView(view);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // A transparent background, so the window draws only its own layout.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        ll_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing; the popup does not dismiss itself for
                // either action.
                if (getOnChargingDetailsClickListener() != null) {
                    onChargingDetailsClickListener.onChargingClickListener(1);
                }
            }
        });
        tv_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnChargingDetailsClickListener() != null) {
                    onChargingDetailsClickListener.onChargingClickListener(2);
                }
            }
        });

    }


}
