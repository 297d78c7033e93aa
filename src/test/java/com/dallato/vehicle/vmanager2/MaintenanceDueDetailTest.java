/*
 * Opens ChaoBaoManagerActivity, selects its second tab and taps the first row of that tab's list.
 * The detail screen it starts must title its mileage and remaining-mileage fields with the
 * four-wheel alignment strings.
 */
package com.dallato.vehicle.vmanager2;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.vmanager.vehicle.activity.ChaoBaoManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dallato.vehicle.host.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MaintenanceDueDetailTest extends Vm2Base {

    /** A four-wheel alignment row's detail names its mileages as four-wheel alignment ones. */
    @Test
    public void detailLabelsOfTheRecordsType() throws Exception {
        Activity a = driver.launch(ChaoBaoManagerActivity.class, null);
        // settle runs once before the tab change and once after, so the second tab's list holds
        // its rows when read.
        settle();
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(1).select();
        settle();
        ViewPager pager = a.findViewById(R.id.viewPager);
        RecyclerView list = layout((RecyclerView) ((FragmentPagerAdapter) pager.getAdapter())
                .getItem(1).getView().findViewById(R.id.recyclerView));
        click(list.findViewHolderForAdapterPosition(0).itemView);
        // The detail is started without a result, so it is taken from getNextStartedActivity
        // rather than through a result pairing.
        Activity detail = driver.open(shadowOf(a).getNextStartedActivity());
        assertEquals(a.getString(R.string.chaobao_silun_mile), text(detail, R.id.tv_baoyang_mile_title));
        assertEquals(a.getString(R.string.chaobao_silun_rest_mile), text(detail, R.id.tv_baoyang_rest_mile_title));
    }
}
