/*
 * Shows charging stations as markers on a Baidu map inside a ChargingListActivity host, whose
 * areaCode, latitude and longitude fields it reads through casts, so any other host would throw
 * ClassCastException. A list request goes to the presenter, which calls back
 * showChargingListForMap; that converts and stores the stations, and showSiteIcon draws them. A
 * marker click enlarges its icon and asks for details, which showSiteDetails shows in a popup.
 * From that popup the user opens the site activity or a map-choice popup, and onMapItemClick then
 * launches navigation to the chosen station. The list, selected marker, details bean and the
 * isFirst/isRequest flags are shared state between these callbacks.
 */
package com.dallato.vehicle.ui.chartge.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ZoomControls;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.ui.chartge.activity.ChargingListActivity;
import com.dallato.vehicle.ui.chartge.activity.ScanerPlateActivity;
import com.dallato.vehicle.ui.chartge.activity.ViewElectricSiteDetailsActivity;
import com.dallato.vehicle.ui.chartge.bean.ChargingDetailsBean;
import com.dallato.vehicle.ui.chartge.bean.ChargingMapBean;
import com.dallato.vehicle.ui.chartge.contract.ChargingMapContract;
import com.dallato.vehicle.ui.chartge.model.ChargingMapModelImpl;
import com.dallato.vehicle.ui.chartge.popupwindow.ChargingDetailsPopupWindow;
import com.dallato.vehicle.ui.chartge.popupwindow.SelectMapPopupWindow;
import com.dallato.vehicle.ui.chartge.presenter.ChargingMapPresenter;
import com.dallato.vehicle.ui.chartge.user.UserData;
import com.dallato.vehicle.ui.chartge.utils.MapUtil;
import com.dallato.vehicle.ui.chartge.utils.UIUtils;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ChargingMapFragment extends BaseMvpFragment<ChargingMapPresenter, ChargingMapModelImpl> implements
        BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener, ChargingMapContract.ChargingMapView, ChargingDetailsPopupWindow.OnChargingDetailsClickListener, SelectMapPopupWindow.OnMapItemClickListener {

    /**
     * Created on the first showSiteDetails call and reused after that; it stays null until details
     * have arrived once.
     */
    private ChargingDetailsPopupWindow popupWindow;

    /**
     * Created on the first tag 1 click in onChargingClickListener and reused after that.
     */
    private SelectMapPopupWindow mapPopupWindow;

    /**
     * Details of the last clicked station; tag 2 opens it, and onMapItemClick reads the user's
     * position from it.
     */
    private ChargingDetailsBean bean;

    /**
     * True from initData until the first non-empty draw after a request, which centres on the user
     * at zoom 15 instead of fitting the bounds; an empty result also clears it.
     */
    private boolean isFirst;

    /**
     * Set by each list delivery and cleared only after a bounds fit. After the first centring it
     * stays true, so the next redraw (for example from a map click) fits all markers.
     */
    private boolean isRequest;


    /** 所有的覆盖物 */
    List<OverlayOptions> options;

    @BindView(R.id.map_view)
    MapView map_view;

    @BindView(R.id.layout)
    RelativeLayout layout;

    BaiduMap baiduMap;

    /**
     * Marker shown with the big icon; the next marker click restores its normal icon, and its
     * markerId picks the navigation target.
     */
    private Marker marker;


    /**
     * Replaced by each delivery; a station's index here is its marker's markerId, so markers must
     * be redrawn whenever the list changes.
     */
    private List<ChargingMapBean> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_charging_map;
    }

    @Override
    protected void initData() {
        super.initData();
        isFirst = true;
        baiduMap = map_view.getMap();
        // 隐藏比例尺
        map_view.showScaleControl(false);
        //删除百度地图缩放控制
        map_view.showZoomControls(false);
        // 隐藏百度地图logo或缩放控件
        View child = map_view.getChildAt(1);
        // Picks the second child by position and hides it only if it is an ImageView or
        // ZoomControls; INVISIBLE keeps its layout space.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        baiduMap.setOnMarkerClickListener(this);
        baiduMap.setOnMapClickListener(this);
    }

    public void requestData(String province, String city){
        // Fetches only when the host has a non-empty area code; otherwise it clears the overlays
        // and leaves list as it is.
        if (((ChargingListActivity)getActivity()).areaCode != null && ((ChargingListActivity)getActivity()).areaCode.length() > 0){
            mPresenter.requestChargingForMap(province, city);
        }else {
            baiduMap.clear();
        }
    }

    private LatLngBounds mBaiduLatLngBounds = null;

    /**
     * Rebuilds every marker from list, then moves the camera only while a request is pending.
     */
    private void showSiteIcon() {
        baiduMap.clear();
        options = new ArrayList<>();
        // 定义地理坐标的范围
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (int i = 0; i < list.size(); i++) {
            ChargingMapBean siteBean = list.get(i);
            // 经纬度
            LatLng ll = new LatLng(siteBean.getStationLat(), siteBean.getStationLng());
            MarkerOptions oo = new MarkerOptions().position(ll);
            oo.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_charging_v2));
            Bundle bundle = new Bundle();
            // 设置数据
            bundle.putInt("markerId", i);
            oo.extraInfo(bundle);
            options.add(oo);
            bounds.include(ll);
        }
        // For example, the first delivery centres on the host position; a later redraw fits bounds
        // that include every station, so with three stations the map frames all three.
        if (isRequest){
            if (options.size() > 0) {
                baiduMap.addOverlays(options);
                if (isFirst){
                    isFirst = false;
                    LatLng latLng = new LatLng(((ChargingListActivity) getActivity()).latitude, ((ChargingListActivity) getActivity()).longitude);
                    MapStatusUpdate u1 = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(15).build());
                    baiduMap.setMapStatus(u1);
                }else{
                    mBaiduLatLngBounds = bounds.build();
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(mBaiduLatLngBounds));
                    isRequest = false;
                }
            }else {
                // A pending request with no stations moves no camera, but still ends the
                // first-load centring.
                isFirst = false;
            }
        }
        baiduMap.addOverlays(options);
    }
    @Override
    public boolean onMarkerClick(Marker marker1) {
        if (marker != null) {
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_charging_v2));
        }
        marker = marker1;
        // Falls back to index 0 when the extra info has no markerId.
        int position = marker1.getExtraInfo().getInt("markerId", 0);
        marker1.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_charging_big_v2));
        LatLng ll = new LatLng(list.get(position).getStationLat(), list.get(position).getStationLng());
        MapStatusUpdate u1 = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(ll).zoom(15).build());
        baiduMap.setMapStatus(u1);
        // The station code is turned into a string by concatenation; the answer arrives in
        // showSiteDetails.
        mPresenter.requestSiteDetailsForMap("" + list.get(position).getStationCode());

        return false;
    }

    private void dismissAllPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        if (mapPopupWindow != null&& mapPopupWindow.isShowing()){
            mapPopupWindow.dismiss();
        }
        // Redraws and forgets the selection only when both popups exist and neither is showing, so
        // if either was never created the big icon stays.
        if (popupWindow != null && mapPopupWindow != null && !popupWindow.isShowing() && !mapPopupWindow.isShowing()){
            showSiteIcon();
            marker = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden){
            dismissAllPopupWindow();
        }else{
            if (((ChargingListActivity) getActivity()).areaCode != null && ((ChargingListActivity) getActivity()).areaCode.length() > 0){
                // Reloads with the area code and the host's voltage filter, as every other reload does.
                mPresenter.requestChargingForMap(((ChargingListActivity) getActivity()).areaCode, ((ChargingListActivity) getActivity()).voltageFilter);
            }
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // showSiteIcon clears again and redraws every marker with the normal icon, so the enlarged
        // marker goes back to normal.
        baiduMap.clear();
        showSiteIcon();
        if (popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        baiduMap.clear();
        showSiteIcon();
        if (popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        return false;
    }

    @Override
    public void showLoading() {
        showWaitDialog();
    }

    @Override
    public void stopLoading() {
        hideWaitDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        AppContext.showToast(msg);
    }

    @NonNull
    @Override
    protected ChargingMapPresenter BaseMvpPresenter() {
        return new ChargingMapPresenter();
    }

    @Override
    public void onChargingClickListener(int tag) {
        // Tag 1 swaps the details popup for the map-choice popup; tag 2 opens the details activity
        // when a bean is present; any other tag does nothing.
        switch (tag){
            case 1:
                if (popupWindow != null && popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
                if (mapPopupWindow == null){
                    mapPopupWindow = new SelectMapPopupWindow(getActivity());
                    mapPopupWindow.setListener(this);
                    mapPopupWindow.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
                }else{
                    mapPopupWindow.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
                }
                break;
            case 2:
                if (bean != null){
                    Intent intent = new Intent(getActivity(), ViewElectricSiteDetailsActivity.class);
                    intent.putExtra("bean", bean);
                    intent.putExtra("chargingTag", 1);
                    startActivity(intent);
                }
                break;
        }
    }

    @OnClick({R.id.rl_scan_code, R.id.iv_location})
    void onClick(View view){
        switch (view.getId()) {
            case R.id.rl_scan_code:
                // The area code is copied to UserData before the emptiness check, so an empty code
                // is stored too.
                UserData.areaCode = ((ChargingListActivity) getActivity()).areaCode;
                if (StringUtils.isEmpty(((ChargingListActivity) getActivity()).areaCode)) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.chare_pile_location_no), Toast.LENGTH_SHORT).show();
                } else {
                    ScanerPlateActivity.show(getActivity());
                }
                break;
            case R.id.iv_location:
                mapMobileMyLocation();
                break;
        }
    }

    /**
     * 设置地图中心点为用户当前定位位置
     */
    public void mapMobileMyLocation() {
        // A zero latitude or longitude counts as having no fix, so a point exactly on the equator
        // or prime meridian is also skipped.
        if (baiduMap == null || ((ChargingListActivity) getActivity()).latitude == 0.0 || ((ChargingListActivity) getActivity()).longitude == 0.0) {
            return;
        }
        LatLng myLatLng = new LatLng(((ChargingListActivity) getActivity()).latitude, ((ChargingListActivity) getActivity()).longitude);
        MyLocationData.Builder accuracyCircleFillColor = new MyLocationData.Builder();
        MyLocationData locationData = accuracyCircleFillColor.longitude(myLatLng.longitude).latitude(myLatLng.latitude).build();
        // FOLLOWING mode with direction enabled and a null icon, so the SDK default marker is
        // used.
        baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, null));
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setMyLocationData(accuracyCircleFillColor.build());

        MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(myLatLng).zoom(15).build());
        baiduMap.setMapStatus(u);
    }

    @Override
    public void showChargingListForMap(List<ChargingMapBean> list) {
        this.list = list;
        for (int i = 0; i < this.list.size(); i++) {
            ChargingMapBean bean = this.list.get(i);
            double[] longLati = MapUtil.gaoDeToBaidu(bean.getStationLat(), bean.getStationLng());
            bean.setStationLat(longLati[1]);
            bean.setStationLng(longLati[0]);
        }
        isRequest = true;
        // An empty list clears the map (its markers' indexes would point past the list) and
        // shows a toast.
        if (list.size() == 0){
            baiduMap.clear();
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.chare_pile_data_no), Toast.LENGTH_SHORT).show();
            isFirst = false;
            return;
        }else{
            showSiteIcon();
        }
    }

    @Override
    public void loginError(String code, String msg) {
        // These four codes toast the token message, finish every activity and open login; any
        // other code just shows msg.
        if ("100201".equals(code) || "100202".equals(code) || "10403".equals(code) || "10404".equals(code)){
            AppContext.showToast(R.string.tip_api_token_outime);
            AppManager.getAppManager().finishAllActivity();
            LoginActivity.show(getActivity());
        }else {
            AppContext.showToast(msg);
        }
    }

    @Override
    public void showSiteDetails(ChargingDetailsBean bean) {
        this.bean = bean;
        // The station stays in GCJ-02 as the server sends it; the user's Baidu (bd09ll) position is
        // converted to GCJ-02 beside it. Without a location fix no user position is set.
        if (((ChargingListActivity) getActivity()).latitude == 0.0 || ((ChargingListActivity) getActivity()).longitude == 0.0) {
        }else {
            // bdToGaoDe returns the same order as the other MapUtil calls: longitude at index 0
            // and latitude at index 1.
            double[] longLati1 = MapUtil.bdToGaoDe(((ChargingListActivity) getActivity()).latitude, ((ChargingListActivity) getActivity()).longitude);
            this.bean.setMyLat(longLati1[1]);
            this.bean.setMyLng(longLati1[0]);
        }
        if (popupWindow == null) {
            popupWindow = new ChargingDetailsPopupWindow(getActivity());
        }
        popupWindow.setBean(this.bean);
        // The listener is set again on every show, along with the new bean.
        popupWindow.setOnChargingDetailsClickListener(this);
        // Anchors at the bottom, raised by 10 dp converted to pixels.
        popupWindow.showAtLocation(layout, Gravity.BOTTOM, 0, UIUtils.dip2px(getActivity(), 10));
    }

    @Override
    public void onMapItemClick(int tag) {
        // With no selected marker, the first station is the destination. The start is the user's
        // GCJ-02 position from the shown station's bean, as MapUtil takes it.
        int position = 0;
        if (marker != null){
            // Returns 0 if the marker has no markerId.
            position = marker.getExtraInfo().getInt("markerId");
        }
        switch (tag){
            case 1:
                // Tags 1 and 2 convert the station with bdToGaoDe first, and tag 3 passes it
                // unchanged. bean is non-null here, because this popup opens only from the details
                // popup that showSiteDetails filled.
                double[] longLati = MapUtil.bdToGaoDe(list.get(position).getStationLat(), list.get(position).getStationLng());
                MapUtil.openTencentMap(getActivity(),
                        bean.getMyLat(), bean.getMyLng(), getString(R.string.chare_pile_my_local),
                        longLati[1], longLati[0], list.get(position).getStationName());
                break;
            case 2:
                double[] longLati1 = MapUtil.bdToGaoDe(list.get(position).getStationLat(), list.get(position).getStationLng());
                MapUtil.openGaoDeNavi(getActivity(),
                        bean.getMyLat(), bean.getMyLng(), getString(R.string.chare_pile_my_local),
                        longLati1[1], longLati1[0], list.get(position).getStationName());
                break;
            case 3:
                MapUtil.openBaiDuNavi2(getActivity(),
                        bean.getMyLat(), bean.getMyLng(), getString(R.string.chare_pile_my_local),
                        list.get(position).getStationLat(), list.get(position).getStationLng(), list.get(position).getStationName());
                break;
        }
        // Closes both popups, which also redraws the markers and clears marker when both popups
        // exist.
        dismissAllPopupWindow();
    }
}
