/*
 * Plays one alarm video passed in the launching Intent and lets the user share it. initData reads
 * the ArmVideoInfo extra and fills the player and the detail text views. The close and share
 * buttons go through onArmVideoClick, which opens a BottomArmShareDialog; the dialog calls back
 * into onDialogShareContent with the chosen target and URL. That callback records shareUrl and
 * shareType in fields, then either shares at once or requests storage permissions; once those are
 * granted, EasyPermissions invokes shareVidoeByType. The Jzvd player follows the activity
 * lifecycle, and Umeng share results arrive through onActivityResult.
 */
package com.dallato.vehicle.ui.armvideo.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.dallato.kylibrary.base.activities.BaseActivity;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.kylibrary.uitls.ImageLoader;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.app.AppOperator;
import com.dallato.vehicle.bean.ArmVideoInfo;
import com.dallato.vehicle.widget.BottomArmShareDialog;
import com.dallato.vehicle.widget.JzvdStdAutoCompleteAfterFullscreen;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ArmVideoPlayeActivity extends BaseActivity implements BottomArmShareDialog.OnDialogShareItemClickListener, EasyPermissions.RationaleCallbacks, EasyPermissions.PermissionCallbacks {

    private static final int RC_CAMERA_AND_EXTERNAL_STORAGE = 60111;
    /**
     * Both permissions are requested together; hasCameraPermission tests the read permission and
     * hasStoragePermission tests the write permission.
     */
    private static final String[] CAMERA_AND_EXTERNAL_STORAGE =
            {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    @BindView(R.id.videoplayer)
    JzvdStdAutoCompleteAfterFullscreen jcVideoPlayerStandard;
    @BindView(R.id.tv_plater)
    TextView mTvPlater;
    @BindView(R.id.tv_armtype)
    TextView mTvArmType;
    @BindView(R.id.tv_speed)
    TextView mTvSpeed;
    @BindView(R.id.tv_addr)
    TextView mTvAddr;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    /**
     * Null if the extra was missing or could not be read; the share paths check it before use.
     */
    private ArmVideoInfo armVideoInfo;
    private ProgressDialog dialog;
    /**
     * 0 shares to WeChat, 1 shares to QQ, and 2 copies the link. It keeps its last value when the
     * dialog id matches no case, or when armVideoInfo is null in the WeChat and QQ cases.
     */
    private int shareType = 0;
    /**
     * URL handed back by the share dialog; when it is empty, shareVidoeByType neither shares nor
     * copies anything.
     */
    String shareUrl = "";

    public static void show(Context context, ArmVideoInfo armVideoInfo) {
        Intent intent =
                new Intent(context, ArmVideoPlayeActivity.class);
        // initData reads the same key back with getParcelableExtra.
        intent.putExtra("armVideoInfo", armVideoInfo);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        // A failure to read the extra is printed and leaves armVideoInfo null, so no view is
        // filled.
        try {
            armVideoInfo = getIntent().getParcelableExtra("armVideoInfo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.armVideoInfo != null) {
            upDateArmView(armVideoInfo);
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Created here so that shareListener can show it while a share runs and close it
        // afterwards.
        dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading));
    }

    public void upDateArmView(ArmVideoInfo armVideoInfo) {
        // The null check uses the parameter, but the text views read the activity field, which
        // initData sets to the same object.
        AppOperator.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (armVideoInfo != null) {
                    jcVideoPlayerStandard.setUp(armVideoInfo.getVideoUrl(), "", 1);
                    ImageLoader.loadImage(getImageLoader(), jcVideoPlayerStandard.thumbImageView, armVideoInfo.getPicUrl(),
                            R.mipmap.ic_video_default, R.mipmap.ic_video_default);
                    mTvPlater.setText(ArmVideoPlayeActivity.this.armVideoInfo.getVehicleNo());
                    mTvArmType.setText(ArmVideoPlayeActivity.this.armVideoInfo.getEventType());
                    // The speed is turned into a string and inserted into the
                    // history_loction_speed format.
                    String speed = String.format(BaseApplication.context().getString(R.string.history_loction_speed), ArmVideoPlayeActivity.this.armVideoInfo.getSpeed() + "");
                    mTvSpeed.setText(speed);
                    mTvAddr.setText(ArmVideoPlayeActivity.this.armVideoInfo.getLocation());
                    mTvTime.setText(String.format(BaseApplication.context().getString(R.string.history_loction_time),
                            TimeUtil.formatDate(ArmVideoPlayeActivity.this.armVideoInfo.getRiskTime(), TimeUtil.dateFormatYMDHMS)));
                }
            }
        });
    }

    @OnClick({R.id.ib_close, R.id.tv_share_icon})
    public void onArmVideoClick(View view) {
        switch (view.getId()) {
            case R.id.ib_close:
                AppManager.getAppManager().finishActivity();
                // Asks AppManager to finish the activity, then releases every Jzvd player;
                // onDestroy releases them again.
                Jzvd.releaseAllVideos();
                break;
            case R.id.tv_share_icon:
                // A new dialog is created on each click; it receives the video URL and reports
                // back through onDialogShareContent.
                BottomArmShareDialog armShareDialog = new BottomArmShareDialog(this);
                armShareDialog.setOnDialogShareItemClickListener(this);
                if (armVideoInfo != null) {
                    armShareDialog.setShareUrl(armVideoInfo.getVideoUrl());
                }
                armShareDialog.show();
                break;
        }
    }

    @Override
    public void onDialogShareContent(Bundle data, int id) {
        if (data != null) {
            // A null bundle leaves the previous shareUrl in place.
            shareUrl = data.getString("share_url");
        }
        switch (id) {
            case R.id.ll_share_wx://分享微信
                if (armVideoInfo != null) {
                    shareType = 0;
                }
                break;
            case R.id.ll_share_qq://分享QQ
                if (armVideoInfo != null) {
                    shareType = 1;
                }
                break;
            case R.id.ll_share_link://链接
                shareType = 2;
                break;
        }

        // Shares at once only when both storage permissions are held. Otherwise the request goes
        // out, and once both are granted the annotation runs shareVidoeByType.
        if (hasCameraPermission() && hasStoragePermission()) {
            shareVidoeByType();
        } else {
            requestStoreCardPermisson();
        }
    }

    /**
     * Also invoked by EasyPermissions once every permission for this request code is granted.
     */
    @AfterPermissionGranted(RC_CAMERA_AND_EXTERNAL_STORAGE)
    public void shareVidoeByType() {
        // Depends on the shareType and shareUrl set by onDialogShareContent, so it must run after
        // that callback. Example: tapping QQ with a non-empty URL sets shareType to 1 and shares a
        // web link titled with the vehicle number, described as the event type, CRLF, then the
        // location.
        if (armVideoInfo != null) {
            switch (shareType) {
                case 0://分享微信
                    if (shareUrl != null && shareUrl.length() > 0) {
                        shareVideo(shareUrl, SHARE_MEDIA.WEIXIN, armVideoInfo.getVehicleNo(), armVideoInfo.getEventType() + "\r\n" + armVideoInfo.getLocation());
                    }
                    break;
                case 1:
                    if (shareUrl != null && shareUrl.length() > 0) {
                        shareVideo(shareUrl, SHARE_MEDIA.QQ, armVideoInfo.getVehicleNo(), armVideoInfo.getEventType() + "\r\n" + armVideoInfo.getLocation());
                    }
                    break;
                case 2://链接
                    if (shareUrl != null && shareUrl.length() > 0) {
                        // The link case copies the URL to the clipboard instead of opening a
                        // share.
                        TDevice.copyTextToBoard(shareUrl);
                    }
                    break;
            }
        }
    }

    /**
     * 进行内存卡权限申请
     */
    public void requestStoreCardPermisson() {
        // The hint string is the rationale EasyPermissions can show when asking.
        EasyPermissions.requestPermissions(this, getString(R.string.need_sdcard_store_permission_hint), RC_CAMERA_AND_EXTERNAL_STORAGE, CAMERA_AND_EXTERNAL_STORAGE);
    }

    //友盟分享回调
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // Shows the loading dialog while the Umeng share runs; each of the other three
            // callbacks closes it.
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ArmVideoPlayeActivity.this, "分享成功", Toast.LENGTH_LONG).show();
            SocializeUtils.safeCloseDialog(dialog);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(ArmVideoPlayeActivity.this, "分享失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
        }
    };

    //分享视频
    public void shareVideo(String videoUrl, SHARE_MEDIA shareMedia, String title, String discripter) {
        try {
            // The video URL is shared as a web link.
            UMWeb umWeb = new UMWeb(videoUrl);//视频链接
            umWeb.setTitle(title);
            umWeb.setDescription(discripter);
            // Any exception while building or starting the share is printed and nothing is shared;
            // otherwise the outcome reaches shareListener.
            new ShareAction(this)
                    .setPlatform(shareMedia)
                    .withMedia(umWeb)
                    .setCallback(shareListener)
                    .share();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Forwards every result to Umeng so that its share flow can finish and reach
            // shareListener.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // When the player consumes the back press, the activity stays open.
            if (Jzvd.backPress()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Exceptions from the player during pause and resume are only printed.
            Jzvd.goOnPlayOnPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            Jzvd.goOnPlayOnResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home button finishes the activity but still passes the item on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            Jzvd.releaseAllVideos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean hasStoragePermission() {
        return EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private boolean hasCameraPermission() {
        return EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls the grant or denial callbacks and, once
        // all permissions are granted, the annotated shareVidoeByType.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // The share runs from @AfterPermissionGranted once both are granted; calling it here too
        // shared twice (and shared on a partial grant).
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only a permanent denial opens the settings dialog; an ordinary denial simply drops the
        // share.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(getString(R.string.dialog_title))
                    .setRationale("需要开启对您手机的存储权限才能进行分享，是否现在开启")
                    .setNegativeButton(getString(R.string.need_dialog_cancle))
                    .setPositiveButton(getString(R.string.need_dialog_ok))
                    .build()
                    .show();

        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_armvideo_player;
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    /**
     * Rationale responses need no handling here, because the grant and denial callbacks decide the
     * outcome.
     */
    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onRationaleDenied(int requestCode) {

    }
}
