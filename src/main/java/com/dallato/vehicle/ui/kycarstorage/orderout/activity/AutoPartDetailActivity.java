/*
 * Shows the detail of a parts order hand-off in one of two forms, chosen by the integer "type"
 * extra. Callers start it through one of the two show overloads, which pass an employee or a sale
 * record and ask for a result. initWidget reads the type, sets the title and adds the matching
 * fragment. initData then reads the matching serializable extra and pushes it into that fragment
 * through the shared interface field. The data step depends on the field set while adding the
 * fragment; if the field is still null, the data is silently skipped.
 */
package com.dallato.vehicle.ui.kycarstorage.orderout.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallato.kylibrary.base.activities.BaseActivity;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.ui.kycarstorage.orderout.bean.AutoPartSaleInfo;
import com.dallato.vehicle.ui.kycarstorage.orderout.fragment.GetOrderUserInfoFragment;
import com.dallato.vehicle.ui.kycarstorage.orderout.fragment.OrderInfoFragment;
import com.dallato.vehicle.ui.kycarstorage.orderout.interf.IAutoPartOrderAndUserInfoInterf;
import com.dallato.vehicle.ui.vmanager.driver.bean.EmployeeInfo;

/**
 * 获得订单--签名确认
 */
public class AutoPartDetailActivity extends BaseActivity {

    @BindView(R.id.top_title)
    TextView mTopTitleView;

    /**
     * Holds the screen mode: 1 means order or sale info, 2 means the receiving user. initWidget
     * overwrites it from the intent, so a missing "type" extra becomes -1 rather than this
     * default.
     */
    private int autoPartType = 2;
    /**
     * Holds the fragment chosen by type, seen through the interface that accepts either payload.
     * It is cast back to Fragment when it is added.
     */
    private IAutoPartOrderAndUserInfoInterf iAutoPartOrderAndUserInfoInterf = null;

    /**
     * 展示获得的人的信息
     *
     * @param mAP_activity
     * @param type
     * @param getOrderUser
     */
    public static void show(Activity mAP_activity, int type, EmployeeInfo getOrderUser) {
        // The caller must pass type 2 with an employee, because case 2 of updateDataByType reads
        // only "employee_info". For example, show(a, 2, e) sets the user-detail title, adds
        // GetOrderUserInfoFragment and hands e to updateAutoPartGetOrderUser.
        Intent intent = new Intent(mAP_activity, AutoPartDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("employee_info", getOrderUser);
        mAP_activity.startActivityForResult(intent, 1000);
    }

    /**
     * 展示订单和派车数量信息
     *
     * @param mAP_activity
     * @param type
     * @param autoPartSaleInfo
     */
    public static void show(Activity mAP_activity, int type, AutoPartSaleInfo autoPartSaleInfo) {
        // Pair this overload with type 1, since case 1 reads only "auto_part_sale_info". It uses
        // request code 1001, so the caller can tell this result from the employee form, which uses
        // 1000.
        Intent intent = new Intent(mAP_activity, AutoPartDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("auto_part_sale_info", autoPartSaleInfo);
        mAP_activity.startActivityForResult(intent, 1001);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_autopart_order_tips;
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        try {
            Intent intent = getIntent();
            autoPartType = intent.getIntExtra("type", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //添加订单fragment
        addFragmentByType(autoPartType);
    }

    /**
     * Type 1 picks OrderInfoFragment and type 2 picks GetOrderUserInfoFragment, each with its own
     * title. Any other value matches neither case, so no title is set and the field stays null.
     */
    private void addFragmentByType(int type) {
        switch (type) {
            case 1:
                mTopTitleView.setText(R.string.vehicle_part_order_out_detail);
                iAutoPartOrderAndUserInfoInterf = OrderInfoFragment.newInstance();
                break;

            case 2:
                mTopTitleView.setText(R.string.vehicle_part_get_user_detail);
                iAutoPartOrderAndUserInfoInterf = GetOrderUserInfoFragment.newInstance();
                break;

            default:
                break;
        }
        addFragment(R.id.main_container, (Fragment) iAutoPartOrderAndUserInfoInterf);
    }

    @Override
    protected void initData() {
        super.initData();

        updateDataByType(autoPartType);
    }

    /**
     * An extra of the wrong class throws ClassCastException, which is caught and printed. In that
     * case, as with a missing extra or a null fragment field, the fragment receives no data.
     */
    private void updateDataByType(int type) {
        Intent intent = getIntent();
        switch (type) {
            case 1:
                try {
                    AutoPartSaleInfo autoPartSaleInfo = (AutoPartSaleInfo) intent.getSerializableExtra("auto_part_sale_info");
                    if (autoPartSaleInfo != null && iAutoPartOrderAndUserInfoInterf != null) {
                        iAutoPartOrderAndUserInfoInterf.updateAutoPartGetOrderInfo(autoPartSaleInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 2:
                try {
                    EmployeeInfo employeeInfo = (EmployeeInfo) intent.getSerializableExtra("employee_info");
                    if (employeeInfo != null && iAutoPartOrderAndUserInfoInterf != null) {
                        iAutoPartOrderAndUserInfoInterf.updateAutoPartGetOrderUser(employeeInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Only left_back is bound. Finishing goes through AppManager instead of calling finish()
     * directly.
     */
    @OnClick({R.id.left_back})
    public void onAccidentDetailClick(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                AppManager.getAppManager().finishActivity(this);
                break;

            default:
                break;
        }
    }

}
