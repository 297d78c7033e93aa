/*
 * Home tab screen: an MVP fragment with a WeatherPresenterImpl presenter and a grid of menu
 * entries that homeMenuClick routes to feature activities. Most entries open their activity
 * directly. The charging entry instead asks the presenter for the current charging order, and the
 * WeatherView callbacks showCurrentOrder and loginError then choose which screen to open. The
 * presenter hooks showLoading, stopLoading and showErrorTip map to the base wait dialog and
 * toasts. The weather views change only through upDateView, which posts its work to the UI thread.
 */
package com.dallato.vehicle.ui.main.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.kylibrary.interf.OnTabReselectListener;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.api.UrlAddr;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.bean.WeatherInfo;
import com.dallato.vehicle.ui.armvideo.activity.ArmVideoListActivity;
import com.dallato.vehicle.ui.chartge.activity.ChargingListActivity;
import com.dallato.vehicle.ui.chartge.activity.ChargingRecordDetailsActivity;
import com.dallato.vehicle.ui.chartge.activity.ChargingStatusActivity;
import com.dallato.vehicle.ui.chartge.activity.ElectricPileChargingActivity;
import com.dallato.vehicle.ui.chartge.bean.CurrentOrderBean;
import com.dallato.vehicle.ui.kycarstorage.orderout.activity.AutopartsSalesActivity;
import com.dallato.vehicle.ui.market.main.activity.MarkerMainActivity;
import com.dallato.vehicle.ui.monitor.activity.MonitorActivity;
import com.dallato.vehicle.ui.track.activity.HistoryActivity;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.vmanager.main.activity.VManagerActivity;
import com.dallato.vehicle.ui.weather.contract.WeatherContract;
import com.dallato.vehicle.ui.weather.model.WeatherModelImpl;
import com.dallato.vehicle.ui.weather.presenter.WeatherPresenterImpl;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * @Title: HomeFragment
 * @Description: 主页 fragment
 */
public class HomeFragment extends BaseMvpFragment<WeatherPresenterImpl,WeatherModelImpl> implements OnTabReselectListener,WeatherContract.WeatherView{

    /**
     * Filled by HomeFragment_ViewBinding and set back to null by its unbind, so upDateView works
     * only while the view is bound.
     */
    @BindView(R.id.iv_weather)
    ImageView mIvWeatehrIcon;//天气Icon
    @BindView(R.id.tv_tips_words)
    TextView mTvTipsWords;//提示
    @BindView(R.id.tv_weather_du)
    TextView mTvWeatherDu;//温度
    @BindView(R.id.tv_weather_desc)
    TextView mTvWeatherDesc;//天气描述1
    @BindView(R.id.tv_weather_desc2)
    TextView mTvWeatherDesc2;//天气描述2


    /**
     * Overwritten by every showCurrentOrder call, including with null when the response carries no
     * data.
     */
    public CurrentOrderBean currentOrderBean;//当前充电订单

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * One handler for all eight menu entries. A new entry needs its id in this list and a case
     * below.
     */
    @OnClick({R.id.ll_cars_location,R.id.ll_cars_tack,
                R.id.ll_cars_fengxian,R.id.ll_cars_vms,R.id.ll_cars_charget,R.id.ll_cars_market,R.id.ll_cars_ku,
                R.id.ll_cars_install})
    public void homeMenuClick(View view){
        switch (view.getId()){
            case R.id.ll_cars_location:
                // The location, track and fengxian entries are blocked when UrlAddr reports
                // isHDTest: a toast is shown and the method returns before anything opens.
                if(UrlAddr.getUrlAddr().isHDTest()) {
                    AppContext.showToast(R.string.have_no_authto_open);
                    return;
                }

                // Only the location entry clears the app cache before opening its screen.
                doubleClearIds();
                MonitorActivity.show(getActivity());
                break;
            case R.id.ll_cars_tack:
                if(UrlAddr.getUrlAddr().isHDTest()) {
                    AppContext.showToast(R.string.have_no_authto_open);
                    return;
                }
                HistoryActivity.show(getActivity());
                break;
            case R.id.ll_cars_fengxian:
                if(UrlAddr.getUrlAddr().isHDTest()) {
                    AppContext.showToast(R.string.have_no_authto_open);
                    return;
                }
                ArmVideoListActivity.show(getActivity());
                break;
            case R.id.ll_cars_vms:
                VManagerActivity.show(getActivity());
                break;
            case R.id.ll_cars_charget:
                // Charging opens nothing here; navigation waits for the presenter's callback, so
                // the tap does nothing when mPresenter is null.
                if(mPresenter !=null) {
                    mPresenter.requestCurrentOrderInfo();
                }
                break;
            case R.id.ll_cars_market:
                // The analytics event is sent before navigation, and only when user info is stored
                // (see countClickMarkerTimes).
                countClickMarkerTimes();
                MarkerMainActivity.show(getActivity());
                break;
            case R.id.ll_cars_ku:
                AutopartsSalesActivity.show(getActivity());
                break;
            case R.id.ll_cars_install:
                // The install entry only shows a not-available message.
                AppContext.showToast(getActivity().getString(R.string.tips_function_no));
                break;
        }
    }

    /**
     * 显示当前充电订单处理
     */
    @Override
    public void showCurrentOrder(BaseRespose<CurrentOrderBean> data) {
        // data itself must be non-null. Only a null data field falls through to the charging list.
        currentOrderBean = data.data;
        if (currentOrderBean != null) {
            // Status routing: 2 opens ElectricPileChargingActivity. 1 opens ChargingStatusActivity
            // with status, orderNo, areaCode, plateNumber and qrCode extras. 4 opens
            // ChargingRecordDetailsActivity with tag 2 and orderNo. Any other status, or no order,
            // opens ChargingListActivity.
            if(currentOrderBean.getStatus()==2){
                ElectricPileChargingActivity.show(getActivity(),
                        currentOrderBean.getOrderNo(),currentOrderBean.getPlateNumber(),
                        currentOrderBean.getStatus());
            }else if(currentOrderBean.getStatus()==1){
                Intent intent = new Intent(getActivity(), ChargingStatusActivity.class);
                intent.putExtra("status", currentOrderBean.getStatus());
                intent.putExtra("orderNo", currentOrderBean.getOrderNo());
                intent.putExtra("areaCode", currentOrderBean.getAreaCode());
                intent.putExtra("plateNumber", currentOrderBean.getPlateNumber());
                intent.putExtra("qrCode", currentOrderBean.getQrCode());
                startActivity(intent);

            }else if(currentOrderBean.getStatus()==4){
                Intent intent =new Intent(getActivity(),ChargingRecordDetailsActivity.class);
                intent.putExtra("tag", 2);
                intent.putExtra("orderNo", currentOrderBean.getOrderNo());
                startActivity(intent);
            }else {
                ChargingListActivity.show(getActivity());
            }
        }else{
            ChargingListActivity.show(getActivity());
        }
    }

    /**
     * Weather data reaching this callback is not displayed.
     */
    @Override
    public void callBackWeather(WeatherInfo weatherInfo) {
    }

    @Override
    public void onTabReselect() {

    }

    /**
     * Delegates to AppContext.clearCache. In this class only the location entry calls it.
     */
    public void doubleClearIds() {
        AppContext.getInstance().clearCache();//清除缓存
    }

    /**
     * 更新天气数据
     * @param weatherType 天气的状态值，为了切换不同的天气图标
     * @param nowDu
     * @param desc1
     * @param desc2
     */
    public void upDateView(final String weatherType, final String nowDu, final String desc1, final String desc2){
        // runOnUiThread lets worker threads call this method. getActivity() must be non-null, so
        // the fragment has to be attached.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIvWeatehrIcon.setImageResource(R.mipmap.ic_weather_cloud);
                mTvWeatherDu.setText(nowDu);
                mTvWeatherDesc.setText(desc1);
                mTvWeatherDesc2.setText(desc2);
            }
        });

    }

    @NonNull
    @Override
    protected WeatherPresenterImpl BaseMvpPresenter() {
        // Factory hook through which the base class obtains this fragment's presenter.
        return WeatherPresenterImpl.newInstance();
    }

    @Override
    public void loginError(String respCode, String erroMsg) {
        // Any of the four listed codes shows the tip_api_token_outime toast, finishes every
        // activity tracked by AppManager and then starts LoginActivity. Any other code opens the
        // charging list, so a failed charging request still lands on a screen.
        if("100201".equals(respCode) || "100202".equals(respCode)||"10403".equals(respCode) || "10404".equals(respCode)){
            AppContext.showToast(R.string.tip_api_token_outime);
            AppManager.getAppManager().finishAllActivity();
            LoginActivity.show(getActivity());
        }else{
            ChargingListActivity.show(getActivity());
        }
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

    /**
     * 点击计算当前点击营销情况
     */
    private void countClickMarkerTimes() {
        // No event is sent when AppContext holds no user info.
        UserInfo userInfo = AppContext.getInstance().getUserInfo();
        if(userInfo !=null){
            Map<String, String> map = new HashMap<>();
            // One timestamp feeds both values, so they carry the same formatted time. For user
            // name abc, name becomes abc_ followed by that time, and time becomes time_ followed
            // by it.
            long time = System.currentTimeMillis();
            map.put("time" ,"time_"+TimeUtil.formatDate(time,TimeUtil.dateFormatYMDHMS ));
            map.put("name", userInfo.getUserName() + "_"+TimeUtil.formatDate(time,TimeUtil.dateFormatYMDHMS));
            //友盟量化统计
            MobclickAgent.onEvent(getActivity(),"marketclick", map);
        }

    }
}
