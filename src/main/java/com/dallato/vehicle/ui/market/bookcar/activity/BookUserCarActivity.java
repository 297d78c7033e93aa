/*
 * Hosts the car-user selection screen. show starts it for result with request code 8888 and its
 * extras, and initSubViewData reads them back. It picks one of two fragments by whether a document
 * code was passed, then hands the values to that fragment through IBookUserCarInterf. Activity
 * results and the title's left click are passed on to the fragment, and orderUserCarBackResult
 * returns a bundle with result code 8888 before finishing through AppManager.
 */
package com.dallato.vehicle.ui.market.bookcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.dallato.kylibrary.base.activities.BaseTitleActivity;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.ui.market.bookcar.fragment.BookAddUserCarFragment;
import com.dallato.vehicle.ui.market.bookcar.fragment.BookUserCarFragment;
import com.dallato.vehicle.ui.market.bookcar.interf.IBookUserCarInterf;
import com.dallato.vehicle.ui.vmanager.location.bean.PositionInfo;

/**
 * 用车人选择
 */

public class BookUserCarActivity extends BaseTitleActivity {
    /**
     * Set in initSubViewData and null before that, which is why the forwarding methods check it.
     */
    private IBookUserCarInterf iBookUserCarInterf = null;

    /**
     * Only the position is sent, so initSubViewData gets a null documentCode and shows the plain
     * user-selection fragment.
     */
    public static void show(Activity activity, PositionInfo positionInfo) {
        Intent intent = new Intent(activity, BookUserCarActivity.class);
        intent.putExtra("myposition", positionInfo);
        activity.startActivityForResult(intent, 8888);
    }

    public static void show(Activity activity, String documentCode, int maxdays, String businessType, String myreason, PositionInfo positionInfo) {
        Intent intent = new Intent(activity, BookUserCarActivity.class);
        intent.putExtra("documentCode", documentCode);
        // maxdays is stored under khNumber, the key initSubViewData reads back into maxDays.
        intent.putExtra("khNumber", maxdays);
        intent.putExtra("bookType", businessType);
        intent.putExtra("myposition", positionInfo);
        intent.putExtra("myreason", myreason);
        activity.startActivityForResult(intent, 8888);
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @Override
    public int getSubViewLayout() {
        return R.layout.base_marker_activity;
    }

    @Override
    public void initSubViewData() {
        setSwipeBackEnable(false);
        // extras that could not be read keep these defaults
        int maxDays = 0;
        String documentCode = "";
        String businessType = "10";
        String myreason = "";
        PositionInfo positionInfo = null;
        try {
            Intent intent = getIntent();
            documentCode = intent.getStringExtra("documentCode");
            // A missing khNumber gives 10, not the 0 set above; for example, the one-argument show
            // leads to maxDays of 10.
            maxDays = intent.getIntExtra("khNumber", 10);
            // getStringExtra returns null for an absent key, so businessType becomes null and the
            // "10" default survives only if an earlier line threw.
            businessType = intent.getStringExtra("bookType");
            myreason = intent.getStringExtra("myreason");
            positionInfo = (PositionInfo) intent.getSerializableExtra("myposition");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null or empty code selects BookUserCarFragment with the order title; any non-empty
        // code selects BookAddUserCarFragment with the add-record title.
        if (documentCode == null || documentCode.length() == 0) {
            changeTopTitleBackGround(BaseApplication.context().getString(R.string.market_order_user_title), true);
            iBookUserCarInterf = BookUserCarFragment.newInstance();
        } else {
            changeTopTitleBackGround(BaseApplication.context().getString(R.string.market_record_detail_add), true);
            iBookUserCarInterf = BookAddUserCarFragment.newInstance();
        }
        // Both fragment types must be support Fragments that implement IBookUserCarInterf, since
        // this cast and the one in onActivityResult rely on it.
        addFragment(R.id.main_container, (Fragment) iBookUserCarInterf);
        // Values are passed as read, so the fragment may receive nulls for the strings and the
        // position.
        iBookUserCarInterf.onAddUserCarByDocCode(documentCode, maxDays, businessType, myreason, positionInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on whatever its request code, so the hosted fragment also sees
        // results delivered to this activity.
        if (iBookUserCarInterf != null) {
            ((Fragment) iBookUserCarInterf).onActivityResult(requestCode, resultCode, data);
        }
    }

    public void orderUserCarBackResult(Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // The result code is 8888 rather than RESULT_OK, so the caller has to match 8888 as
        // resultCode as well as requestCode.
        setResult(8888, intent);
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public void onBaseLeftClick() {
        // Handling of the title's left button is left to the fragment, and a click before the
        // fragment exists does nothing.
        if (iBookUserCarInterf != null) {
            iBookUserCarInterf.onLeftClick();
        }
    }
}
