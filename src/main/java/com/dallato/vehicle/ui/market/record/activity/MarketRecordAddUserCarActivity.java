/*
 * Hosts the add-user-car fragment in the shared marker container layout, with a fixed title and
 * back navigation enabled. initWidget sets the title, and initSubViewData creates the fragment and
 * adds it to the main container.
 */
package com.dallato.vehicle.ui.market.record.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dallato.kylibrary.base.activities.BaseTitleActivity;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.market.record.fragment.MarketUserCarAddFragment;
import com.dallato.vehicle.ui.market.record.interf.IMarketUserCarAdd;

public class MarketRecordAddUserCarActivity extends BaseTitleActivity {
    public static void show(Context context) {
        Intent intent = new Intent(context, MarketRecordAddUserCarActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getSubViewLayout() {
        return R.layout.base_marker_activity;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        changeTopTitleBackGround(BaseApplication.context().getString(R.string.market_record_detail_add), true);

    }

    @Override
    public void initSubViewData() {
        // A new fragment instance is made on each setup and added to R.id.main_container.
        marketUserCarAdd = MarketUserCarAddFragment.newInstance();
        addFragment(R.id.main_container, (Fragment) marketUserCarAdd);
    }

    /**
     * Held only as the IMarketUserCarAdd interface type and cast to Fragment when added.
     */
    private IMarketUserCarAdd marketUserCarAdd = null;

    @Override
    protected boolean isCanGoBack() {
        return true;
    }
}
