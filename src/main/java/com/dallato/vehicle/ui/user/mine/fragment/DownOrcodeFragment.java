/*
 * Shows a download QR code image and lets the user copy the app's download link. On data setup it
 * asks AppVersionPresenterImpl for version info, and the presenter answers through
 * versionInfoUpdateResult. That callback keeps the web URL for the copy button and loads the QR
 * image into ivOrCode. Login failures with two specific error codes send the user to the login
 * screen, while other errors only raise a toast.
 */
package com.dallato.vehicle.ui.user.mine.fragment;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.kylibrary.uitls.ImageLoader;
import com.dallato.vehicle.R;
import com.dallato.vehicle.api.UrlAddr;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.app.AppOperator;
import com.dallato.vehicle.bean.AppVersionInfo;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.user.mine.contract.AppVersionContract;
import com.dallato.vehicle.ui.user.mine.model.AppVersionModelImpl;
import com.dallato.vehicle.ui.user.mine.presenter.AppVersionPresenterImpl;

public class DownOrcodeFragment
        extends BaseMvpFragment<AppVersionPresenterImpl, AppVersionModelImpl>
        implements AppVersionContract.AppVersionView {
    @BindView(R.id.iv_orcode)
    ImageView ivOrCode;

    /**
     * Both URLs start empty, so before any answer arrives no image is loaded and the copy button
     * reports an error; only versionInfoUpdateResult fills them.
     */
    private String copyUrl = "";
    private String orCodeUrl = "";

    @Override
    protected void initData() {
        super.initData();
        // The request is skipped when mPresenter is null, which leaves both URLs empty.
        if (mPresenter != null)
            mPresenter.apiVersionUpdateInfo();
    }

    @Override
    public void versionInfoUpdateResult(AppVersionInfo versionInfo) {
        try {
            if (versionInfo != null) {
                copyUrl = versionInfo.getApkWebUrl();
                orCodeUrl = versionInfo.getApkQrCodeUrl();
            } else {
                // On a null result the previous URLs are kept, so with nothing stored yet no image
                // is loaded and the copy button shows an error toast.
                AppContext.showToast(R.string.mine_version_info_faile);
            }
            if (orCodeUrl.length() > 0)
                AppOperator.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoader.loadImage(getImgLoader(), ivOrCode, UrlAddr.getUrlAddr().getApiUrl(orCodeUrl),
                                R.mipmap.ic_update_data, R.mipmap.ic_update_data);
                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loginError(String errorCode, String errorMsg) {
        // Codes 10403 and 10404 show the message, open LoginActivity and close the host activity;
        // any other code only shows the message.
        if ("10403".equals(errorCode) || "10404".equals(errorCode)) {
            AppContext.showToast(errorMsg);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishActivity(getActivity());
        } else
            AppContext.showToast(errorMsg);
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
    protected AppVersionPresenterImpl BaseMvpPresenter() {
        return AppVersionPresenterImpl.newInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_update_ui;
    }

    @OnClick({R.id.btn_copy_url})
    public void btnClickDown(View view) {
        // Copies the stored web URL to the clipboard through TDevice; before a successful version
        // answer the URL is empty, so the user sees mine_download_error instead.
        if (copyUrl.length() > 0)
            TDevice.copyTextToBoard(copyUrl);
        else
            AppContext.showToast(R.string.mine_download_error);
    }
}
