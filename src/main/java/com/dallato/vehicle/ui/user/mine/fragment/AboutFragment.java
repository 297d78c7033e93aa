/*
 * About screen that shows the app name and version and offers two actions, opening a download page
 * and checking for an update. On initData it asks the presenter for version info, which comes back
 * through versionInfoUpdateResult or loginError. The update check goes through KyVersionChecker:
 * checkUpdate builds one request with a token header and version parameters, parses the reply with
 * fastjson into versionInfoJson, and crateUIData turns the stored row into dialog data. The custom
 * dialog reads versionInfoJson and mVersion, so it depends on a reply having been parsed first.
 */
package com.dallato.vehicle.ui.user.mine.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.kyupdate.KyVersionChecker;
import com.dallato.kyupdate.builder.DownloadBuilder;
import com.dallato.kyupdate.builder.NotificationBuilder;
import com.dallato.kyupdate.builder.UIData;
import com.dallato.kyupdate.callback.CustomVersionDialogListener;
import com.dallato.kyupdate.callback.RequestVersionListener;
import com.dallato.kyupdate.core.http.HttpHeaders;
import com.dallato.kyupdate.core.http.HttpParams;
import com.dallato.kyupdate.core.http.HttpRequestMethod;
import com.dallato.kyupdate.widget.BaseDialog;
import com.dallato.vehicle.R;
import com.dallato.vehicle.api.UrlAddr;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.bean.AppVersionInfo;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.bean.VersionInfoJson;
import com.dallato.vehicle.constant.SimpleBackPage;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.user.mine.contract.AppVersionContract;
import com.dallato.vehicle.ui.user.mine.model.AppVersionModelImpl;
import com.dallato.vehicle.ui.user.mine.presenter.AppVersionPresenterImpl;
import com.dallato.vehicle.utils.KyeSharedPreference;
import com.dallato.vehicle.utils.UIHelper;

/**
 * 关于
 */
public class AboutFragment extends BaseMvpFragment<AppVersionPresenterImpl, AppVersionModelImpl> implements AppVersionContract.AppVersionView {
    @BindView(R.id.iv_app_icon)
    ImageView mIvAppIcon;
    @BindView(R.id.tv_app_name)
    TextView mTvAppName;
    @BindView(R.id.tv_version)
    TextView mTvAppVersion;
    private DownloadBuilder builder;//下载信息
    /**
     * Last version row taken from versionInfoJson; crateUIData and initDialog both read it.
     */
    private VersionInfoJson.VersionInfo mVersion;
    /**
     * Data from the last reply with code "0"; initDialog reads forcedUpdate and emergency from it.
     */
    private VersionInfoJson versionInfoJson;
    private int emergency = 0;//更新标识

    public AboutFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about;
    }

    @NonNull
    @Override
    protected AppVersionPresenterImpl BaseMvpPresenter() {
        return AppVersionPresenterImpl.newInstance();
    }

    @Override
    protected void initData() {
        super.initData();
        // Version info is requested every time initData runs; the result arrives through
        // versionInfoUpdateResult or loginError.
        checkDownLoadVersion();
    }

    /**
     * 获取更新内容
     */
    public void checkDownLoadVersion() {
        // With no presenter attached nothing is requested and no error is shown.
        if (mPresenter != null) {
            mPresenter.apiVersionUpdateInfo();
        }
    }

    @OnClick({R.id.rl_app_download, R.id.rl_app_update})
    public void AboutClick(View view) {
        // Fast repeat clicks on either row are rejected with a toast before the switch, in
        // addition to the debouncing set up by the click binding.
        if (TDevice.isFastClick()) {
            AppContext.showToast(R.string.tips_click_to_fast);
            return;
        }
        switch (view.getId()) {
            case R.id.rl_app_download://软件下载

                UIHelper.showSimpleBack(getActivity(), SimpleBackPage.DOWNLOAD);
                break;
            case R.id.rl_app_update://版本更新
                checkUpdate();
                break;
        }
    }


    /**
     * 进行库请求更新
     */
    public void checkUpdate() {
        // The request is built only once; later taps skip this block and reuse the stored builder
        // with the headers and parameters captured on the first tap.
        if (builder == null) {
            HttpParams httpParams = new HttpParams();
            // The version name string is what is sent under the versionCode parameter.
            httpParams.put("versionCode", TDevice.getVersionName());
            httpParams.put("systemType", "A");
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.put("token", KyeSharedPreference.getInstance().getApiToken());

            // The wait dialog opens before the request and is hidden in both the success and the
            // failure callback.
            showWaitDialog();
            builder = KyVersionChecker.getInstance().requestVersion()
                    .setRequestUrl(UrlAddr.getUrlAddr().getApiUrl(UrlAddr.getUrlAddr().API_CHECK_APP_VERSION))
                    .setRequestMethod(HttpRequestMethod.POSTJSON)
                    .setHttpHeaders(httpHeaders)
                    .setRequestParams(httpParams)
                    .request(new RequestVersionListener() {
                        @Nullable
                        @Override
                        public UIData onRequestVersionSuccess(String result) {
                            hideWaitDialog();
                            try {
                                // A TypeReference is used so the generic BaseRespose keeps
                                // VersionInfoJson as its data type.
                                BaseRespose<VersionInfoJson> lastReleaseInfoBaseRespose = JSON.parseObject(result, new TypeReference<BaseRespose<VersionInfoJson>>() {
                                }.getType());
                                if (lastReleaseInfoBaseRespose != null) {
                                    String code = lastReleaseInfoBaseRespose.code;
                                    // On code "0" the data is stored; null data also clears
                                    // mVersion, so crateUIData then reports that the app is up to
                                    // date.
                                    if ("0".equals(code)) {
                                        versionInfoJson = lastReleaseInfoBaseRespose.data;
                                        if (versionInfoJson == null) {
                                            mVersion = null;
                                        }
                                    } else if ("10403".equals(code)) {
                                        // Codes 10403 and 10404 get local messages, and loginError
                                        // sends them on to a new login.
                                        loginError(lastReleaseInfoBaseRespose.code, BaseApplication.context().getString(R.string.tip_api_token_outime));
                                    } else if ("10404".equals(code)) {
                                        loginError(lastReleaseInfoBaseRespose.code, BaseApplication.context().getString(R.string.tip_api_login_other));
                                    } else {
                                        // Other codes pass the server's msg to loginError, which
                                        // only shows it as a toast.
                                        loginError(lastReleaseInfoBaseRespose.code, lastReleaseInfoBaseRespose.msg);
                                    }
                                } else {
                                    loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                                }
                            } catch (Exception e) {
                                // Parse failures are shown as a toast but still fall through to
                                // crateUIData, which then uses whatever versionInfoJson and
                                // mVersion hold from an earlier reply.
                                e.printStackTrace();
                                loginError("000000", BaseApplication.context().getString(R.string.tips_parse_data_error));
                            }
                            // This runs for every reply, error codes included, so the UIData
                            // returned depends on the stored fields rather than on this reply
                            // alone.
                            return crateUIData();
                        }

                        @Override
                        public void onRequestVersionFailure(String message) {
                            hideWaitDialog();
                            // Request failures use code "000000" with the no-data message, so they
                            // never trigger the login redirect.
                            loginError("000000", BaseApplication.context().getString(R.string.error_view_no_data));
                        }
                    });
        }
        // This runs on every tap: new notification and dialog listeners are attached and
        // excuteMission is started again with the current activity.
        if (builder != null) {
            builder.setNotificationBuilder(createCustomNotification());
            builder.setCustomVersionDialogListener(createCustomDialogTwo());
            builder.excuteMission(getActivity());
        }
    }

    @Override
    public void versionInfoUpdateResult(AppVersionInfo versionInfo) {
        if (versionInfo != null) {
            // The version name goes into the app-name view and the version code into the version
            // view.
            mTvAppName.setText(versionInfo.getVersionName());
            mTvAppVersion.setText(versionInfo.getVersionCode());
        }
    }

    @Override
    public void loginError(String code, String massage) {
        // Both codes show the message, open LoginActivity and finish the hosting activity; any
        // other code only shows a toast.
        if ("10403".equals(code) || ("10404".equals(code))) {//登录失效，重新登录
            AppContext.showToast(massage);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishActivity(getActivity());
        } else {
            AppContext.showToast(massage);
        }
    }

    /***********************************版本更新*******start*****************************************/
    private UIData crateUIData() {
        // mVersion is replaced only when versionInfoJson is non-null, so it keeps the last row
        // received, unless a success reply without data cleared it.
        if (versionInfoJson != null) {
            mVersion = versionInfoJson.getRow();
        }
        // Without a row the user is told the app is up to date and null is returned.
        if (mVersion != null) {
            // The title is always the app name; the download URL and the text come from the row.
            UIData uiData = UIData.create();
            uiData.setTitle(getString(R.string.app_name));
            uiData.setDownloadUrl(mVersion.getApkUrl());
            uiData.setContent(mVersion.getUpdateContent());
            return uiData;
        } else {
            AppContext.showToast(R.string.update_have_lastest);
            return null;
        }
    }

    /**
     * 下载进度通知栏配置
     *
     * @return
     */
    private NotificationBuilder createCustomNotification() {
        // Download progress notification with ringtone, launcher icon, and the app name as ticker
        // and title.
        return NotificationBuilder.create()
                .setRingtone(true)
                .setIcon(R.mipmap.ic_launcher)
                .setTicker(BaseApplication.context().getString(R.string.app_name))
                .setContentTitle(BaseApplication.context().getString(R.string.app_name))
                .setContentText(getString(R.string.versionchecklib_download_progress));
    }


    /**
     * Returns a listener that builds the dialog from custom_update_layout; it cannot be dismissed
     * with the back key or by touching outside it.
     */
    private CustomVersionDialogListener createCustomDialogTwo() {
        return new CustomVersionDialogListener() {

            @Override
            public Dialog getCustomVersionDialog(Context context, UIData versionBundle) {
                //获取UI
                BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.custom_update_layout);
                // initDialog fills the dialog from the fields set by the last parsed reply, not
                // from the versionBundle argument.
                initDialog(baseDialog);
                baseDialog.setCancelable(false);
                baseDialog.setCanceledOnTouchOutside(false);
                return baseDialog;
            }
        };
    }

    /**
     * Fills the update dialog from versionInfoJson and mVersion. versionInfoJson must be non-null
     * here, because forcedUpdate is read from it before any null check.
     */
    public void initDialog(BaseDialog baseDialog) {
        TextView tv_title = baseDialog.findViewById(R.id.tv_title);
        TextView tv_update_desc = baseDialog.findViewById(R.id.tv_update_desc);
        TextView tv_msg = baseDialog.findViewById(R.id.tv_msg);
        // Lets long update text scroll inside tv_msg.
        tv_msg.setMovementMethod(ScrollingMovementMethod.getInstance());
        ImageView iv_cancel = baseDialog.findViewById(R.id.versionchecklib_version_dialog_cancel);
        //是否强制更新 0--否；1--是
        int forcedUpdate = versionInfoJson.getForcedUpdate();

        // When mVersion is null the title, texts and cancel icon keep their layout defaults.
        if (mVersion != null) {
            //当前版本是否可用 0--已停用
            int enabledFlag = mVersion.getEnabledFlag();
            //紧急更新标志 0--否；1--是
            emergency = versionInfoJson.getEmergency();
            // With enabledFlag 0 the disabled-version title and texts are shown. With emergency 1
            // the description is hidden and tv_msg switches to update_no_enable_error in #333333;
            // with emergency 0 the description stays visible above update_no_enable_tips in the
            // other color.
            if (enabledFlag == 0) {
                tv_title.setText(R.string.update_no_enable_title);
                tv_update_desc.setText(R.string.update_no_enable_desc);
                tv_msg.setTextColor(Color.parseColor("#FFFF5953"));
                tv_msg.setText(R.string.update_no_enable_tips);
                if (emergency == 1) {
                    tv_update_desc.setVisibility(View.GONE);
                    tv_msg.setText(R.string.update_no_enable_error);
                    tv_msg.setTextColor(Color.parseColor("#333333"));
                } else {
                    tv_update_desc.setVisibility(View.VISIBLE);
                }
            } else {
                // An enabled version shows the normal title and the row's own update text.
                tv_title.setText(R.string.update_title);
                tv_msg.setText(mVersion.getUpdateContent());
                tv_msg.setTextColor(Color.parseColor("#333333"));
            }

            // 是否能点击取消
            if (forcedUpdate == 0) {
                // The cancel icon is shown only when forcedUpdate is 0; any other value hides it.
                iv_cancel.setVisibility(View.VISIBLE);
            } else {
                iv_cancel.setVisibility(View.GONE);
            }


        }

    }
    /***********************************版本更新*******end*******************************************/

    @Override
    public void showLoading() {
        // Loading uses the same wait dialog that checkUpdate uses.
        showWaitDialog();
    }

    @Override
    public void stopLoading() {
        hideWaitDialog();
    }

    @Override
    public void showErrorTip(String message) {
        // Only shows a toast; unlike loginError it never redirects to login.
        AppContext.showToast(message);
    }
}
