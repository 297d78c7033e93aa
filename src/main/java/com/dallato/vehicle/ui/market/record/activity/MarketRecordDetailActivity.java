/*
 * Shows the detail of one market record. show() passes a title and a parcelable
 * DispatchOrNoDispatchInfo and starts the screen for a result. initWidget builds the bar title,
 * and initSubViewData picks one of three detail fragments by the "showType" extra, adds it, and
 * hands it the record. Activity results received here are forwarded to that fragment, so it can
 * react to screens it opens.
 */
package com.dallato.vehicle.ui.market.record.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.dallato.kylibrary.base.activities.BaseTitleActivity;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.market.main.bean.DispatchOrNoDispatchInfo;
import com.dallato.vehicle.ui.market.record.fragment.MarketDispatchRecordInfoFragment;
import com.dallato.vehicle.ui.market.record.fragment.MarketDriverOutRecordInfoFragment;
import com.dallato.vehicle.ui.market.record.fragment.MarketPrepareRecordInfoFragment;
import com.dallato.vehicle.ui.market.record.interf.IMarketRecordDetailInterf;

public class MarketRecordDetailActivity extends BaseTitleActivity {
    private int showType = 0;
    private IMarketRecordDetailInterf mMarketRecordDetailInfoInter = null;
    /**
     * Record to display, read from the "dispatchInfo" extra; stays null when the extra is absent
     * or reading fails.
     */
    private DispatchOrNoDispatchInfo dispatchOrNoDispatchInfo = null;

    public static void show(Activity mContext, String title, DispatchOrNoDispatchInfo data) {
        Intent intent = new Intent(mContext, MarketRecordDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("dispatchInfo", data);
        // Starts for a result, so the calling activity receives the outcome in its
        // onActivityResult with request code 9999.
        mContext.startActivityForResult(intent, 9999);
    }

    @Override
    public int getSubViewLayout() {
        return R.layout.base_marker_activity;
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        String type = BaseApplication.context().getString(R.string.market_record_title_desc);
        StringBuilder stringBuilder = new StringBuilder();
        String pageTitle = "";
        try {
            Intent intent = getIntent();
            if (intent != null) {
                pageTitle = intent.getStringExtra("title");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same title rule as the list screen: a title "X" gives "X" plus the description suffix,
        // and an empty title leaves only the suffix.
        if (pageTitle.length() > 0) {
            stringBuilder.append(pageTitle);
            stringBuilder.append(type);
        } else stringBuilder.append(type);

        changeTopTitleBackGround(stringBuilder.toString(), true);
    }

    @Override
    public void initSubViewData() {
        Intent intent = getIntent();
        try {
            // getExtras() returns null when the intent carries no extras; the resulting exception
            // is caught and printed, leaving showType 0 and the record null.
            Bundle intentBundle = intent.getExtras();
            // "showType" defaults to 0 when absent, which selects the prepare-record detail
            // fragment.
            showType = intentBundle.getInt("showType", 0);
            dispatchOrNoDispatchInfo = intentBundle.getParcelable("dispatchInfo");

        } catch (Exception e) {
            e.printStackTrace();
        }
        // 0, 1 and 2 pick the prepare, drive-out and dispatch detail fragments; other values
        // create none.
        switch (showType) {
            case 0:

                mMarketRecordDetailInfoInter = MarketPrepareRecordInfoFragment.newInstance();
                break;
            case 1:
                mMarketRecordDetailInfoInter = MarketDriverOutRecordInfoFragment.newInstance();
                break;
            case 2:
                mMarketRecordDetailInfoInter = MarketDispatchRecordInfoFragment.newInstance();
                break;
        }
        addFragment(R.id.main_container, (Fragment) mMarketRecordDetailInfoInter);
        // The record is handed over right after the fragment is added; with no record the fragment
        // receives no data from this screen.
        if (dispatchOrNoDispatchInfo != null) {
            mMarketRecordDetailInfoInter.updateMarketRecordDetainInfo(dispatchOrNoDispatchInfo);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded by a cast to Fragment because every fragment created above is
        // added as a Fragment.
        if (mMarketRecordDetailInfoInter != null)
            ((Fragment) mMarketRecordDetailInfoInter).onActivityResult(requestCode, resultCode, data);
    }
}
