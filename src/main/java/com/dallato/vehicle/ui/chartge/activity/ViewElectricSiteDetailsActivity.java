/*
 * Shows the details of one station and lets the user start external navigation to it. The static
 * show method puts a station bean and an integer tag into the Intent. initData reads the tag back,
 * casts the "bean" extra to one of two bean types according to that tag, and fills the text views.
 * The tag and the chosen bean stay in fields because onMapItemClick later reads coordinates and
 * the station name from the same bean. The navigation button creates one SelectMapPopupWindow the
 * first time it is tapped, and that popup reports the chosen row back through onMapItemClick.
 */
package com.dallato.vehicle.ui.chartge.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallato.kylibrary.base.activities.BaseActivity;
import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.chartge.bean.ChargingDetailsBean;
import com.dallato.vehicle.ui.chartge.bean.ChargingSiteBean;
import com.dallato.vehicle.ui.chartge.popupwindow.SelectMapPopupWindow;
import com.dallato.vehicle.ui.chartge.utils.DistanceUtils;
import com.dallato.vehicle.ui.chartge.utils.MapUtil;

/**
 * 充电/换电站点信息
 */
public class ViewElectricSiteDetailsActivity extends BaseActivity implements SelectMapPopupWindow.OnMapItemClickListener {


    /**
     * These views are assigned by the ViewBinding constructor from the matching layout ids. The
     * _low views are filled from the ...OfSlow getters and the _quick views from the ...OfQuick
     * getters.
     */
    @BindView(R.id.tv_site_name)
    TextView tv_site_name;
    @BindView(R.id.tv_site_address)
    TextView tv_site_address;
    @BindView(R.id.tv_businessHours)
    TextView tv_businessHours;
    @BindView(R.id.tv_char_price_low)
    TextView tv_char_price_low;
    @BindView(R.id.tv_service_price_low)
    TextView tv_service_price_low;
    @BindView(R.id.tv_Voltage_low)
    TextView tv_Voltage_low;
    @BindView(R.id.tv_power_low)
    TextView tv_power_low;
    @BindView(R.id.tv_totals_low)
    TextView tv_totals_low;
    @BindView(R.id.tv_idle_low)
    TextView tv_idle_low;
    @BindView(R.id.tv_char_price_quick)
    TextView tv_char_price_quick;
    @BindView(R.id.tv_service_price_quick)
    TextView tv_service_price_quick;
    @BindView(R.id.tv_Voltage_quick)
    TextView tv_Voltage_quick;
    @BindView(R.id.tv_power_quick)
    TextView tv_power_quick;
    @BindView(R.id.tv_totals_quick)
    TextView tv_totals_quick;
    @BindView(R.id.tv_idle_quick)
    TextView tv_idle_quick;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_parking_fee)
    TextView tv_parking_fee;
    /**
     * Used only as the anchor when the map popup is shown at the bottom of the screen.
     */
    @BindView(R.id.layout)
    LinearLayout layout;

    /**
     * Built on the first navigation tap and reused on every later tap.
     */
    private SelectMapPopupWindow mapPopupWindow;
    /**
     * Only one of bean and bean2 is assigned, chosen by chargingTag; the other stays null.
     */
    private ChargingDetailsBean bean;
    private ChargingSiteBean.RowsBean bean2;
    /**
     * A value of 1 selects bean and 2 selects bean2; both initData and onMapItemClick branch on
     * it.
     */
    private int chargingTag;

    @Override
    protected int getContentView() {
        return R.layout.activity_view_electris_site_details;
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }



    @Override
    protected void initData() {
        super.initData();
        if(null != getIntent()){
             // Defaults to 0 when the extra is absent. With 0 neither branch below runs, so the
             // views keep their layout text.
             chargingTag = getIntent().getIntExtra("chargingTag",0);
            if(chargingTag==1){
                bean = (ChargingDetailsBean) getIntent().getSerializableExtra("bean");
                // Prefixing "" turns the getter result into a String; a null result shows as the
                // text "null".
                tv_site_name.setText(""+bean.getStationName());
                tv_site_address.setText(""+bean.getAddress());
                tv_businessHours.setText(""+bean.getBusinessHours());
                // DistanceUtils.getDistance takes longitude before latitude, first for the user
                // and then for the station; the chare_pile_tanse string is appended after the
                // result.
                tv_distance.setText(DistanceUtils.getDistance(bean.getMyLng(), bean.getMyLat(), bean.getStationLng(), bean.getStationLat())+ getResources().getString(R.string.chare_pile_tanse));
            }else  if(chargingTag==2){
                bean2 = (ChargingSiteBean.RowsBean) getIntent().getSerializableExtra("bean");
                tv_site_name.setText(""+bean2.getStationName());
                tv_site_address.setText(""+bean2.getAddress());
                tv_businessHours.setText(""+bean2.getBusinessHours());
                tv_distance.setText(DistanceUtils.getDistance(bean2.getMyLng(), bean2.getMyLat(), bean2.getStationLng(), bean2.getStationLat())+ getResources().getString(R.string.chare_pile_tanse));
            }
            // A second check on the same tag fills the fast and slow price blocks. Prices get the
            // chare_pile_yuan_du suffix, voltage gets "V" and power gets "KW", so a voltage of 380
            // shows as "380V". The idle and total counts are shown bare.
            if(chargingTag==1){
                tv_char_price_quick.setText(bean.getElecPriceOfQuick()+ getResources().getString(R.string.chare_pile_yuan_du));
                tv_service_price_quick.setText(bean.getServicePriceOfQuick()+ getResources().getString(R.string.chare_pile_yuan_du));
                tv_Voltage_quick.setText(bean.getVoltageOfQuick()+"V");
                tv_power_quick.setText(bean.getPowerOfQuick()+"KW");
                tv_idle_quick.setText(""+bean.getFreeOfQuick());
                tv_totals_quick.setText(""+bean.getCountOfQuick());

                tv_char_price_low.setText(bean.getElecPriceOfSlow()+ getResources().getString(R.string.chare_pile_yuan_du));
                tv_service_price_low.setText(bean.getServicePriceOfSlow()+ getResources().getString(R.string.chare_pile_yuan_du));
                tv_Voltage_low.setText(bean.getVoltageOfSlow()+"V");
                tv_power_low.setText(bean.getPowerOfSlow()+"KW");
                tv_idle_low.setText(""+bean.getFreeOfSlow());
                tv_totals_low.setText(""+bean.getCountOfSlow());
                tv_parking_fee.setText(""+bean.getParkFee());
            }else  if(chargingTag==2){
                tv_char_price_quick.setText(bean2.getElecPriceOfQuick()+ getResources().getString(R.string.chare_pile_yuan_du));
                tv_service_price_quick.setText(bean2.getServicePriceOfQuick()+ getResources().getString(R.string.chare_pile_yuan_du));
                tv_Voltage_quick.setText(bean2.getVoltageOfQuick()+"V");
                tv_power_quick.setText(bean2.getPowerOfQuick()+"KW");
                tv_idle_quick.setText(""+bean2.getFreeOfQuick());
                tv_totals_quick.setText(""+bean2.getCountOfQuick());

                tv_char_price_low.setText(bean2.getElecPriceOfSlow()+ getResources().getString(R.string.chare_pile_yuan_du));
                tv_service_price_low.setText(bean2.getServicePriceOfSlow()+ getResources().getString(R.string.chare_pile_yuan_du));
                tv_Voltage_low.setText(bean2.getVoltageOfSlow()+"V");
                tv_power_low.setText(bean2.getPowerOfSlow()+"KW");
                tv_idle_low.setText(""+bean2.getFreeOfSlow());
                tv_totals_low.setText(""+bean2.getCountOfSlow());
                tv_parking_fee.setText(""+bean2.getParkFee());
            }

        }

    }

    /**
     * Starts the screen for one station: tag 1 with a ChargingDetailsBean, tag 2 with a
     * ChargingSiteBean.RowsBean.
     */
    public static void show(Context context, int chargingTag, Serializable bean) {
        // The extra keys "bean" and "chargingTag" must match the keys initData reads. The bean's
        // class must also match the tag, or the cast in initData fails.
        Intent intent = new Intent(context, ViewElectricSiteDetailsActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("chargingTag", chargingTag);
        context.startActivity(intent);
    }

    @OnClick({R.id.ll_back, R.id.tv_navigation})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_navigation:
                // The listener is attached only once, when the popup is created; later taps just
                // show the same popup again.
                if (mapPopupWindow == null) {
                    mapPopupWindow = new SelectMapPopupWindow(this);
                    mapPopupWindow.setListener(this);
                    mapPopupWindow.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
                } else {
                    mapPopupWindow.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onMapItemClick(int position) {
        // Position 0 opens nothing. Positions 1, 2 and 3 call openTencentMap, openGaoDeNavi and
        // openBaiDuNavi. Each call passes latitude before longitude, the reverse of DistanceUtils,
        // for the user and then for the station, along with a "my location" label and the station
        // name.
        switch (position) {
            case 0:
                break;
            case 1:
                if(chargingTag ==1) {
                    MapUtil.openTencentMap(this, bean.getMyLat() ,bean.getMyLng(), getString(R.string.chare_pile_my_local), bean.getStationLat(),bean.getStationLng(),bean.getStationName());
                }else{
                    MapUtil.openTencentMap(this, bean2.getMyLat() ,bean2.getMyLng(), getString(R.string.chare_pile_my_local), bean2.getStationLat(),bean2.getStationLng(),bean2.getStationName());
                }
                break;
            case 2:
                if(chargingTag ==1) {
                MapUtil.openGaoDeNavi(this, bean.getMyLat() ,bean.getMyLng(), getString(R.string.chare_pile_my_local), bean.getStationLat(),bean.getStationLng(),bean.getStationName());
              }else{
                    MapUtil.openGaoDeNavi(this, bean2.getMyLat() ,bean2.getMyLng(), getString(R.string.chare_pile_my_local), bean2.getStationLat(),bean2.getStationLng(),bean2.getStationName());
               }
                break;
            case 3:
                if(chargingTag ==1) {
                MapUtil.openBaiDuNavi(this, bean.getMyLat() ,bean.getMyLng(), getString(R.string.chare_pile_my_local), bean.getStationLat(),bean.getStationLng(),bean.getStationName());
             }else {
                    MapUtil.openBaiDuNavi(this, bean2.getMyLat() ,bean2.getMyLng(), getString(R.string.chare_pile_my_local), bean2.getStationLat(),bean2.getStationLng(),bean2.getStationName());
              }
                break;
        }
        // Runs after every position, including 0 and unmatched values, so the popup always closes
        // once a row is picked.
        if (mapPopupWindow != null && mapPopupWindow.isShowing()) {
            mapPopupWindow.dismiss();
        }
    }

}
