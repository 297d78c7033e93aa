/*
 * Drives the vehicle pickup and return screen. Scanning a vehicle code (request 1000) returns a
 * SwipeInfo that switches labels, time and mileage between pickup and return mode, and the driver
 * picker (request 1001) refreshes the selected drivers kept per user in KyeSharedPreference.
 * Tapping the swipe button validates plate, driver and mileage, then calls the presenter's Go or
 * Back upload; the result returns through callBackSwipeResultInfo or loginError. Screen updates go
 * through uiHandler as UiThread runnables keyed by an int code, while swipeInfo, userInfo and
 * swipeWithOtherDriverId carry state between these steps.
 */
package com.dallato.vehicle.ui.vmanager.carswipe.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppConfig;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.ui.checkcode.activity.ScanerCodeActivity;
import com.dallato.vehicle.ui.common.SimpleBackActivity;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.vmanager.carswipe.bean.SwipeInfo;
import com.dallato.vehicle.ui.vmanager.carswipe.contract.VMCarSwipeContract;
import com.dallato.vehicle.ui.vmanager.carswipe.model.VMCarSwipeModelImpl;
import com.dallato.vehicle.ui.vmanager.carswipe.presenter.VMCarSwipePresenterImpl;
import com.dallato.vehicle.ui.vmanager.driver.activity.DriverSelectedActivity;
import com.dallato.vehicle.ui.vmanager.driver.bean.VMDriverInfo;
import com.dallato.vehicle.utils.DataUtils;
import com.dallato.vehicle.utils.KyeSharedPreference;

import java.util.ArrayList;
import java.util.List;

public class CarSwipeFragment extends BaseMvpFragment<VMCarSwipePresenterImpl , VMCarSwipeModelImpl> implements VMCarSwipeContract.VMCarSwipeView {

    // view
    @BindView(R.id.tv_driver_name)
    TextView mTvDriverName;
    @BindView(R.id.tv_card_name)
    TextView mTvCardName;
    @BindView(R.id.tv_mile)
    EditText mTvMile;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.btn_car_swipe)
    Button mBtnSwipe;
    @BindView(R.id.tv_scaner_plate)
    TextView mTvScanerPlate;
    @BindView(R.id.tv_mile_title)
    TextView mTvMileTitle;
    @BindView(R.id.tv_time_title)
    TextView mTvTimeTitle;
    @BindView(R.id.tv_driver_title)
    TextView mTvDriverTitle;

    // common
    protected SimpleBackActivity activity = null;
    // data
    private static final int UI_THREAD_SWIPE_UPDATE = 1;
    /**
     * Codes dispatched by UiThread.run; together with UI_THREAD_SWIPE_UPDATE they only need to
     * differ from each other.
     */
    private static final int UI_THREAD_SHOW_UPDATE_DRIVER = 0;
    private static final int UI_THREAD_SHOW_LOADING = 3;
    private static final int UI_THREAD_STOP_LOADING = 4;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * runnables posted from showLoading or stopLoading run there rather than on the caller's
     * thread.
     */
    private Handler uiHandler = new Handler();
    // info
    protected SwipeInfo swipeInfo;
    /**
     * Stays null until the driver list is first refreshed; while it is null, the pickup uploads in
     * checkUpdateSwipeCar are not sent.
     */
    protected UserInfo userInfo;
    /**
     * Dash-joined ids of the checked drivers, rebuilt by updateCarSwipeDriverView and sent as the
     * last argument of the pickup upload.
     */
    protected String swipeWithOtherDriverId = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a SimpleBackActivity or this cast throws ClassCastException; the
        // reference is used to start the scanner.
        activity = (SimpleBackActivity) context;
    }

    @NonNull
    @Override
    protected VMCarSwipePresenterImpl BaseMvpPresenter() {
        return VMCarSwipePresenterImpl.newInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vmanager_carswipe;
    }

    @Override
    protected void initData() {
        super.initData();
        // 添加扫描车牌号监听
        mTvScanerPlate.addTextChangedListener(this.swipeTextWatcher);
        DataUtils.setEditTextNumLimit((mTvMile));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes drivers on every resume, so a history changed on another screen shows when the
        // user comes back here.
        uiHandler.post(new UiThread(UI_THREAD_SHOW_UPDATE_DRIVER));
    }

    /**
     * Runnable carrying one of the UI_THREAD_* codes; it runs on uiHandler's thread, and an
     * unknown code does nothing.
     */
    private class UiThread implements Runnable{
        private int what = 0;

        public UiThread(int what) {
            this.what = what;
        }

        @Override
        public void run() {
            switch (what) {
                case UI_THREAD_SHOW_UPDATE_DRIVER: // 更新司机
                    userInfo = AppContext.getInstance().getUserInfo();
                    if (userInfo != null) {
                        // Driver history is stored per user under AppConfig.getConfigId(openuId,
                        // 1); a null list leaves the driver view unchanged.
                        List<VMDriverInfo> list = KyeSharedPreference.getInstance().getCarSwipeSelectedDriverHistoryByUserId(AppConfig.getConfigId(userInfo.getOpenuId() , 1));
                        if (list != null) {
                            // An empty history is seeded with the logged-in user as a checked,
                            // writable self driver and saved back, so the first visit already
                            // shows a driver and later visits read a non-empty list.
                            if (list.size() == 0) {
                                VMDriverInfo driverInfo = new VMDriverInfo();
                                driverInfo.setCheck(true);
                                driverInfo.setSelf(true);
                                driverInfo.setWriteFlag(true);
                                driverInfo.setVmId(userInfo.getOpenuId());
                                driverInfo.setVmDesc(userInfo.getUserCode());
                                driverInfo.setVmDriverType(0);
                                driverInfo.setEmployeeNumber(userInfo.getUserCode());
                                driverInfo.setVmDriverName(userInfo.getUserName());
                                list.add(driverInfo);
                                KyeSharedPreference.getInstance().saveCarSwipeSelectdDriverHistoryByUserId(
                                        AppConfig.getConfigId(userInfo.getOpenuId() , 1) , list);
                            }
                            updateCarSwipeDriverView(list);
                        }
                    }
                    break;
                case UI_THREAD_SWIPE_UPDATE: // 更新相关数据
                    // Both modes show the device time at the moment this update runs, not the time
                    // the upload is sent.
                    long currTime = TimeUtil.getDateLongMills();
                    if (swipeInfo != null) {
                        String plateNumber = swipeInfo.getPlateNumber();
                        if (!TextUtils.isEmpty(plateNumber)) {
                            mTvScanerPlate.setText(plateNumber);
                        }
                        boolean isCbaCar = false;// 是否为三方车
                        String extractCarType = swipeInfo.getTempVehicleAttributeType();
                        // Only "30" counts as a third-party car, and the flag matters only in
                        // pickup mode, where it unlocks the mileage field.
                        if (extractCarType != null && extractCarType.length() > 0 && "30".equals(extractCarType)) { // 三方车
                            isCbaCar = true;
                        }
                        // 送车
                        if ("10".equals(swipeInfo.getReturnFlag())) {
                            // 以GPS提车、送车距离的差值加上本地提车里程进行计算
                            mTvMileTitle.setText(R.string.car_swipe_back_mile);
                            mTvCardName.setText(R.string.car_swipe_back_status);
                            mTvTimeTitle.setText(R.string.car_swipe_back_time);
                            mTvMile.setEnabled(true);
                            mTvDriverTitle.setText(R.string.car_swipe_driver_back);
                            mTvTime.setText(TimeUtil.formatDate(currTime , TimeUtil.dateFormat));
                            // E.g. startGpsKm 1200.5, returnGpsKm 1250.5 and startKm 8000 give km
                            // 50.0 and the text "8050.0"; a negative difference leaves the field
                            // empty, and checkUpdateSwipeCar then refuses the return until a
                            // mileage is typed.
                            double km = swipeInfo.getReturnGpsKm() - swipeInfo.getStartGpsKm();
                            String mileTxt = "";
                            if (km >= 0) {
                                mileTxt +=(km + swipeInfo.getStartKm());
                            }
                            mTvMile.setText(mileTxt);
                        }
                        // 提车
                        else {
                            mTvMileTitle.setText(R.string.car_swipe_go_mile);
                            mTvCardName.setText(R.string.car_swipe_go_status);
                            mTvTimeTitle.setText(R.string.car_swipe_go_time);
                            // Pickup mileage is editable only for a third-party car; otherwise the
                            // prefilled returnKm text is sent as it stands.
                            mTvMile.setEnabled(isCbaCar);
                            mTvDriverTitle.setText(R.string.car_swipe_driver_go);
                            mTvMile.setText(swipeInfo.getReturnKm()+"");
                            mTvTime.setText(TimeUtil.formatDate(currTime , TimeUtil.dateFormat));
                        }
                        String mileString = mTvMile.getText().toString();
                        // Places the cursor after the prefilled text so the user edits from its
                        // end.
                        mTvMile.setSelection(mileString.length());
                    }
                    break;
                case UI_THREAD_SHOW_LOADING:
                    showWaitDialog(R.string.loading);
                    break;
                case UI_THREAD_STOP_LOADING:
                    hideWaitDialog();
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick({R.id.rl_driver , R.id.rl_car_scaner , R.id.btn_car_swipe})
    public void onCarSwipeClick(View view) {
        switch (view.getId()) {
            case R.id.rl_car_scaner: // 汽车码
                show(activity , 1000);
                break;
            case R.id.rl_driver: // 司机
                // The picker must finish with result code 1001 as well, or onActivityResult
                // ignores it and the driver view is not refreshed.
                DriverSelectedActivity.show(getActivity()  , 1001 , 1);
                break;
            case R.id.btn_car_swipe: // 刷卡
                checkUpdateSwipeCar();
                break;
            default:
                break;
        }
    }

    /**
     * Starts the scanner from the host activity, so the result arrives in the activity's
     * onActivityResult and reaches this fragment only if the host passes it on; the "type" extra 9
     * is read by ScanerCodeActivity.
     */
    public void show(Activity activity, int requestCode) {
        Intent intent = new Intent(activity ,ScanerCodeActivity.class);
        intent.putExtra("type" , 9);
        activity.startActivityForResult(intent , requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 1000, so the scanner screen reports
        // success by using 1000 as its result code too.
        if (requestCode == 1000 && resultCode == 1000) {
            if (data != null) {
                // Overwrites any earlier record; if the extra is missing, swipeInfo becomes null,
                // the screen keeps its old text and a later swipe goes through the plain-plate
                // pickup branch.
                swipeInfo = (SwipeInfo) data.getSerializableExtra("swipeInfo");
                if (swipeInfo != null) {
                    uiHandler.post(new UiThread(UI_THREAD_SWIPE_UPDATE));
                }
            }
        } else if (requestCode == 1001 && resultCode == 1001) {
            uiHandler.post(new UiThread(UI_THREAD_SHOW_UPDATE_DRIVER));
        }
    }

    @Override
    public void loginError(String retCode, String retMsg) {
        // Codes "100201" and "100202" mean the token expired: the login screen opens and
        // AppManager finishes the current activity, while other codes only show retMsg.
        if ("100201".equals(retCode) || "100202".equals(retCode)) {
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishActivity();
        } else {
            AppContext.showToast(retMsg);
        }
    }

    @Override
    public void callBackSwipeResultInfo(BaseRespose resultInfo) {
        if (resultInfo != null) {
            // Code "0" is success and closes the screen; any other code keeps it open so the user
            // can retry, and a null response is ignored.
            if (resultInfo.code.equals("0")) { // 刷卡成功
                AppContext.showToast(R.string.car_swipe_back_success);
                getActivity().finish();
            } else {
                AppContext.showToast(resultInfo.msg);
            }
        }
    }

    @Override
    public void showLoading() {
        // Posting lets the presenter call this from any thread while the dialog is shown on
        // uiHandler's thread.
        uiHandler.post(new UiThread(UI_THREAD_SHOW_LOADING));
    }

    @Override
    public void stopLoading() {
        uiHandler.post(new UiThread(UI_THREAD_STOP_LOADING));
    }

    @Override
    public void showErrorTip(String retMsg) {
        AppContext.showToast(retMsg);
    }

    /**
     * Checks run in the order plate, driver, then mileage (return only), and the first failure
     * shows a toast and stops. Pickup or return is chosen from swipeInfo's returnFlag; without a
     * scanned record, the typed plate is sent as a pickup.
     */
    public void checkUpdateSwipeCar() {
        String plate = mTvScanerPlate.getText().toString().trim();
        String driverName = "";
        try {
            if (mTvDriverName != null) {
                // The tag holds the dash-joined names from updateCarSwipeDriverView; if no tag was
                // set, getTag returns null, the call throws and the catch falls back to the
                // visible text.
                driverName = mTvDriverName.getTag().toString();
            }
        }catch (Exception e){
            e.printStackTrace();
            driverName = mTvDriverName.getText().toString().trim();
        }

        if (plate.length() == 0) {
            AppContext.showToast(R.string.car_swipe_scaner_hint);
            return;
        }
        if (driverName.length() == 0) {
            AppContext.showToast(R.string.car_swipe_driver_error);
            return;
        }
        // StringBuffer.append writes "null" for a null name, so a driver without a name yields
        // text such as "null" or "A-null", which is rejected here.
        if (driverName.contains("null")) {
            AppContext.showToast(R.string.car_swipe_driver_error_hint);
            return;
        }
        String mileText = mTvMile.getText().toString().trim();
        if (swipeInfo != null) {
            // 送车
            if ("10".equals(swipeInfo.getReturnFlag())) {
                // A mileage is required only when returning; a pickup may be sent with empty
                // mileage text.
                if (mileText.length() == 0 ) {
                    AppContext.showToast(R.string.car_swipe_mile_error);
                    return;
                }
                // The return call below reads userInfo directly, so it is loaded from AppContext
                // first if it was never set.
                if (userInfo == null) {
                    userInfo = AppContext.getInstance().getUserInfo();
                }

                if (mPresenter != null) {
                    // Arguments are positional: plate, open id, user name, mileage text, manage
                    // code and an empty string fill the openId, token, value, swipeStatus,
                    // cardNumber and gpsNum slots.
                    mPresenter.requestUploadSwipeCarDataForBack(swipeInfo.getPlateNumber(), userInfo.getOpenuId() , userInfo.getUserName() , mileText, swipeInfo.getManageCode(), "");
                }

            } else {
                if (mPresenter != null && userInfo != null) {
                    // Pickup sends plate, open id, user name, the fixed status "60", mileage text,
                    // the dash-joined driver names, an empty string and the dash-joined driver
                    // ids, in that order.
                    mPresenter.requestUploadSwipeCarDataForGo(swipeInfo.getPlateNumber(), userInfo.getOpenuId() , userInfo.getUserName() , "60" , mileText , driverName ,"" ,  swipeWithOtherDriverId);
                }
            }
        } else {
            if (mPresenter != null && userInfo != null) {
                mPresenter.requestUploadSwipeCarDataForGo(plate, userInfo.getOpenuId() , userInfo.getUserName() , "60" , mileText , driverName ,"" , swipeWithOtherDriverId);
            }
        }
    }

    /**
     * Keeps only drivers that are both checked and writable, in list order. E.g. A (id 7) and B
     * (id 9) give the visible text "A,B", the tag "A-B" and swipeWithOtherDriverId "7-9".
     */
    public void updateCarSwipeDriverView(List<VMDriverInfo> list) {
        // Cleared first, so when no driver qualifies the pickup upload sends no ids, while the
        // name text and tag keep their previous values.
        swipeWithOtherDriverId = "";
        StringBuffer sb = new StringBuffer("");
        StringBuffer stringBuffer = new StringBuffer("");
        StringBuffer tagBuffer = new StringBuffer("");
        StringBuffer tagBuffer01 = new StringBuffer("");
        List<String> listName = new ArrayList<>();
        List<String> listId = new ArrayList<>();
        for (int i = 0; i < list.size(); i ++) {
            VMDriverInfo driverInfo = list.get(i);
            if (driverInfo.isCheck()) { // 选中
                if (driverInfo.isWriteFlag()) {
                    String name = driverInfo.getVmDriverName();
                    String id = driverInfo.getVmId();
                    listName.add(name);
                    listId.add(id);
                }
            }
        }

        if (listName.size() > 0) {
            for (int i = 0 ; i < listName.size() ; i++) {
                sb.append(listName.get(i));
                stringBuffer.append(listId.get(i));
                if (i < listName.size() - 1) {
                    sb.append(",");
                    stringBuffer.append(",");
                } else {
                    sb.append("");
                    stringBuffer.append("");
                }
            }
        }
        if (listName.size() > 0) {
            for (int i = 0 ; i < listName.size();i++) {
                tagBuffer.append(listName.get(i));
                tagBuffer01.append(listId.get(i));
                if (i < listName.size() - 1) {
                    tagBuffer.append("-");
                    tagBuffer01.append("-");
                } else {
                    tagBuffer.append("");
                    tagBuffer01.append("");
                }
            }
        }
        if (sb.length() > 0) {
            mTvDriverName.setText(sb.toString());
            mTvDriverName.setTag(tagBuffer.toString());
            swipeWithOtherDriverId = tagBuffer01.toString();
        }
    }

    /**
     * Registered on the plate field in initData, it enables the swipe button only while that field
     * holds text; whitespace alone enables it, but checkUpdateSwipeCar trims the plate and rejects
     * it if empty.
     */
    private TextWatcher swipeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.toString().length() > 0) {
                mBtnSwipe.setEnabled(true);
            } else {
                mBtnSwipe.setEnabled(false);
            }
        }
    };
}
