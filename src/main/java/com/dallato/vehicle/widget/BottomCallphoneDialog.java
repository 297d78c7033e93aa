/*
 * Bottom sheet listing the drivers of one device so the user can call one of them. Tapping a row
 * asks for confirmation, and then requestCallDriver sends the call record with the logged-in
 * user's id and the driver's name and mobile. Only a response code of "0" opens the phone dialer
 * for that driver. Other codes, empty or unparsable responses and network failures end in a toast.
 */
package com.dallato.vehicle.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.DialogHelper;
import com.dallato.vehicle.R;
import com.dallato.vehicle.api.remote.KyeVehicleApi;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppOperator;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.bean.DevicesInfo;
import com.dallato.vehicle.bean.DriverInfoJson;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.ui.monitor.adapter.DriverListAdapter;
import com.dallato.vehicle.utils.UIHelper;
import com.dallato.vehicle.widget.dialog.BottomDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class BottomCallphoneDialog extends BottomDialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener, View.OnClickListener {

    private DevicesInfo devicesInfo = null;
    private DriverListAdapter driverListAdapter = null;
    /**
     * The adapter receives this same list, so rows appear by adding to it and then notifying the
     * adapter.
     */
    private List<DriverInfoJson> mData = new ArrayList<>();
    private ListView mListView;
    ImageButton mIvClose;

    /**
     * devicesInfo is stored before initView because initView reads its driver list once to fill
     * the rows.
     */
    public BottomCallphoneDialog(@NonNull Context context, int height, DevicesInfo devicesInfo) {
        super(context, true);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.subview_bottom_call_driver_phone, null, false);
        setContentView(view);
        setDevicesInfo(devicesInfo);
        initView(view);
    }

    public DevicesInfo getDevicesInfo() {
        return devicesInfo;
    }

    public void setDevicesInfo(DevicesInfo devicesInfo) {
        this.devicesInfo = devicesInfo;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initView(View view) {
        driverListAdapter = new DriverListAdapter(getContext(), mData);
        mIvClose=view.findViewById(R.id.iv_close);
        mListView = view.findViewById(R.id.dialog_list);
        mListView.setAdapter(driverListAdapter);
        mIvClose.setOnClickListener(this);
        // With no device, or with a device whose driver list is null or empty, the list stays
        // empty.
        if (getDevicesInfo() != null) {
            List<DriverInfoJson> driverList = getDevicesInfo().getDriver();
            if (driverList != null && driverList.size() > 0) {
                mData.addAll(driverList);
            }
            driverListAdapter.notifyDataSetChanged();
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Held as final so the confirm callback, which runs later, calls the driver tapped
                // at this position.
                final DriverInfoJson mAdapterItem = mData.get(position);
                String tips = BaseApplication.context().getString(R.string.tips_call_phone);
                DialogHelper.getConfirmDialog(getContext(), tips, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        requestCallDriver(mAdapterItem);
                    }
                }).create().show();
            }
        });

        // When the list is at its top, it lets ancestors intercept the touch stream; otherwise it
        // keeps the gesture for its own scrolling. Returning false leaves the list's normal touch
        // handling in place.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!mListView.canScrollVertically(-1)) {
                    mListView.requestDisallowInterceptTouchEvent(false);
                } else {
                    mListView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // The close button goes through onDismiss with the dialog itself, which dismisses the
        // sheet.
        this.onDismiss(this);
    }

    public void requestCallDriver(final DriverInfoJson devicesInfo) {


        // With no user, or with an empty user code, no request is sent and nothing is shown.
        UserInfo user = AppContext.getInstance().getUserInfo();
        if (user == null || user.getUserCode().length() <= 0) {
            return;
        }
        AsyncHttpResponseHandler asyncHttpResponseHandler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // The body is decoded with the platform default charset and parsed into
                // BaseRespose with fastjson.
                String respinfo = new String(bytes);
                try {
                    BaseRespose respose = JSON.parseObject(respinfo, new TypeReference<BaseRespose>() {
                    }.getType());
                    if (respose != null) {
                        // Code "0" is the only success: the dialer opens with the driver's mobile,
                        // and placing the call itself is left to the user.
                        if ("0".equals(respose.code)) {
                            //拨打电话
                            UIHelper.callPhone(getContext(), devicesInfo.getDriverMobile());
                        } else {
                            loginError(respose.code, respose.msg);
                        }
                    } else {
                        // A null parse result and a parse exception both report code 000000, each
                        // with its own message.
                        String message = BaseApplication.context().getString(R.string.error_view_no_data);
                        loginError("000000", message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String message = BaseApplication.context().getString(R.string.tips_parse_data_error);
                    loginError("000000", message);
                }
            }

            @Override
            public void onFailure(final int i, final Header[] headers, final byte[] bytes, Throwable throwable) {
                // The toast is posted to the main thread before it is shown.
                AppOperator.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        String message = BaseApplication.context().getString(R.string.tips_service_faile);
                        AppContext.showToast(message);
                    }
                });
            }
        };
        // A null driver means the handler is built but no request goes out.
        if (devicesInfo != null) {
            KyeVehicleApi.apiVehicleUserCall(user.getId(), devicesInfo.getDriverName(), devicesInfo.getDriverMobile(), asyncHttpResponseHandler);
        }
    }

    /**
     * Every code, 10403 and 10404 included, ends in a toast of msg; the code only picks which
     * branch shows it.
     */
    public void loginError(String code, String msg) {
        if ("10403".equals(code) || "10404".equals(code)) {
            AppContext.showToast(msg);
        } else {
            AppContext.showToast(msg);
        }
    }
}
