/*
 * Runs the "outgoing vehicle info" screen for one parts sale, with AutoPartOutOrderListFragment
 * doing the work. initWidget creates the fragment and keeps it as an IAutoPartOrderInfoInterf.
 * initData hands it the sale record from the "autoPartSaleInfo" extra. The commit button, activity
 * results and the finish check all go to that same fragment. Both the back button and the hardware
 * back key go through onBackCancleRecord, which asks the fragment before it leaves.
 */
package com.dallato.vehicle.ui.kycarstorage.orderout.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import butterknife.OnClick;

import com.dallato.kylibrary.base.activities.BaseActivity;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.DialogHelper;
import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.kycarstorage.orderout.bean.AutoPartSaleInfo;
import com.dallato.vehicle.ui.kycarstorage.orderout.fragment.AutoPartOutOrderListFragment;
import com.dallato.vehicle.ui.kycarstorage.orderout.interf.IAutoPartOrderInfoInterf;

/**
 * 零配件出车--出车信息
 */
public class AutoPartOrderInfoActivity extends BaseActivity {

    /**
     * The single fragment this screen drives. Every handler checks it for null before use.
     */
    private IAutoPartOrderInfoInterf mIAutoPartOrderInfoInterf;

    /**
     * 跳转
     *
     * @param mOutCarActivity
     * @param autoPartSaleInfo
     */
    public static void show(Activity mOutCarActivity, AutoPartSaleInfo autoPartSaleInfo) {
        Intent intent = new Intent(mOutCarActivity, AutoPartOrderInfoActivity.class);
        intent.putExtra("autoPartSaleInfo", autoPartSaleInfo);
        // Request code 10012 lets the launching activity recognise this screen's result.
        mOutCarActivity.startActivityForResult(intent, 10012);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_autopart_orderinfo;
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mIAutoPartOrderInfoInterf = AutoPartOutOrderListFragment.newInstance();
        addFragment(R.id.main_container, (Fragment) mIAutoPartOrderInfoInterf);
    }

    @Override
    protected void initData() {
        super.initData();

        // Stays null when the extra is missing or of the wrong class. The null check below then
        // skips the update.
        AutoPartSaleInfo autoPartSaleInfo = null;
        try {
            Intent intent = getIntent();
            autoPartSaleInfo = (AutoPartSaleInfo) intent.getSerializableExtra("autoPartSaleInfo");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mIAutoPartOrderInfoInterf != null && autoPartSaleInfo != null) {
            mIAutoPartOrderInfoInterf.updateAutoPartOrderInfo(autoPartSaleInfo);
        }
    }

    @OnClick({R.id.left_back, R.id.tv_commit})
    public void onAccidentDetailClick(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                onBackCancleRecord();
                break;

            case R.id.tv_commit:
                if (mIAutoPartOrderInfoInterf != null) {
                    // Commit logic lives in the fragment. The activity only forwards the tap.
                    mIAutoPartOrderInfoInterf.requestCommitAutoPartOrderInfo();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are forwarded with no filtering on request code or data, so the fragment gets
        // every result, including cancellations with null data.
        if (mIAutoPartOrderInfoInterf != null) {
            ((Fragment) mIAutoPartOrderInfoInterf).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is taken here: the dialog or finish below decides whether to leave.
            onBackCancleRecord();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * When isAllFinish(0) returns true, a confirm dialog is shown: its positive action finishes
     * the screen and its negative action only dismisses it. When it returns false, or there is no
     * fragment, the screen finishes at once.
     */
    private void onBackCancleRecord() {
        if (mIAutoPartOrderInfoInterf != null) {
            boolean isAllFinish = mIAutoPartOrderInfoInterf.isAllFinish(0);
            if (isAllFinish) {
                DialogHelper.getConfirmDialog(this,
                        BaseApplication.context().getString(R.string.vpart_order_back_error),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).create().show();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

}
