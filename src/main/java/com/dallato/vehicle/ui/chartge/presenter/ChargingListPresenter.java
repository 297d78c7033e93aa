/*
 * Loads one page of charging stations near a given position and passes the rows and the page total
 * to the view. requestGetChargingList checks for an attached model and view and for network
 * access, then sends the paging, area and coordinate arguments to the model. The listener shows
 * loading on start and stops it on success or error. Before a successful page is displayed, the
 * caller's converted position is written into every row; other response codes go to loginError.
 */
package com.dallato.vehicle.ui.chartge.presenter;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.chartge.bean.ChargingSiteBean;
import com.dallato.vehicle.ui.chartge.contract.ChargingListContract;
import com.dallato.vehicle.ui.chartge.model.ChargingListModelImpl;
import com.dallato.vehicle.ui.chartge.utils.MapUtil;

import java.util.ArrayList;
import java.util.List;

public class ChargingListPresenter extends ChargingListContract.ChargingListPresenter {


    @Override
    public void onStart() {

    }

    @Override
    public void requestGetChargingList(int pageNo, int pageSize, String areaCode, double lon, double lat, String provinceCode, String cityCode) {
        // No model or view means no request and no callback; the call simply returns.
        if (null == mIModel || null == mIView) {
            return;
        }
        // Offline calls report code "404" with the network-error text and skip the request, so
        // showLoading is never triggered.
        if (!TDevice.hasInternet()) {
            if (null != mIView) {
                mIView.loginError("404", BaseApplication.context().getString(R.string.tip_network_error));
            }
            return;
        }
        mIModel.requestChargingList(pageNo, pageSize, areaCode, lon, lat, provinceCode, cityCode, new ChargingListModelImpl.OnRequestChargingListListener() {
            @Override
            public void requestChargingListSuccess(BaseRespose<ChargingSiteBean> respose) {
                // The callback runs after the request returns, so the view is checked again rather
                // than relying on the check made before the call.
                if (null != mIView) {
                    mIView.stopLoading();
                }
                try {
                    if (null!=respose){
                        if ("0".equals(respose.code)){
                            ChargingSiteBean chargingSiteBean=respose.data;
                            // These defaults apply when data is null: an empty list and a page
                            // total of -1, so the view is still called once for the page.
                            List<ChargingSiteBean.RowsBean> rowsBeans=new ArrayList();
                            int pageTotal=-1;
                            if(null!=chargingSiteBean){
                                pageTotal=chargingSiteBean.getPageTotal();
                                rowsBeans=chargingSiteBean.getRows();
                            }
                            if (rowsBeans.size()>0){
                                // Each row is given the caller's Baidu (bd09ll) position converted
                                // to GCJ-02, the system of the station coordinates; 0 (no fix) stays 0.
                                double[] my = lat == 0 ? new double[2] : MapUtil.bdToGaoDe(lat, lon);
                                // The same converted pair is written into every row, read as index
                                // 0 for longitude and index 1 for latitude. Only lat is tested, so
                                // lat 0 with lon 116.4 still gives myLat 0 and myLng 0.
                                for (ChargingSiteBean.RowsBean rowsBean:rowsBeans){
                                    rowsBean.setMyLat(my[1]);
                                    rowsBean.setMyLng(my[0]);
                                }
                            }
                            // The view receives the rows and the page total even when the list is
                            // empty.
                            if (null!=mIView){
                                mIView.showListData(rowsBeans,pageTotal);
                            }
                        }else if ("10403".equals(respose.code)) {
                            if (null != mIView) {
                                mIView.loginError(respose.code, BaseApplication.context().getString(R.string.tip_api_token_outime));
                            }
                        } else if ("10404".equals(respose.code)) {
                            if (null != mIView) {
                                mIView.loginError(respose.code, BaseApplication.context().getString(R.string.tip_api_login_other));
                            }
                        } else {
                            if (null != mIView) {
                                mIView.loginError(respose.code, respose.msg);
                            }
                        }
                    }else {
                        if (null != mIView) {
                            mIView.loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if (null != mIView) {
                        mIView.loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                    }
                }
            }

            @Override
            public void onStart() {
                if (null != mIView) {
                    mIView.showLoading();
                }
            }

            @Override
            public void loginError(String errorCode, String errorMassage) {
                if (null != mIView) {
                    mIView.stopLoading();
                    mIView.loginError(errorCode, errorMassage);
                }
            }
        });
    }

    /**
     * @Description 获取Model
     */
    @Override
    public ChargingListContract.ChargingListModel getModel() {
        // A new model object is created on each call.
        return new ChargingListModelImpl();
    }
}
