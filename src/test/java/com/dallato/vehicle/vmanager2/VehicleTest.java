/*
 * Robolectric tests of the vehicle-management screens, run against the backend server and
 * signed-in account that Vm2Base sets up for each test. The form tests open a page, answer the
 * plate picker through answer(), pick photos and tap submit; they then read the rows and file
 * records the server stored. The month-list tests narrow a list by picker month and plate, then
 * open the first row's detail and check its texts. The maintenance test walks the tabbed pager, a
 * row's detail screen and the plate search screen.
 */
package com.dallato.vehicle.vmanager2;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.dallato.vehicle.R;
import com.dallato.vehicle.constant.SimpleBackPage;
import com.dallato.vehicle.ui.vmanager.vehicle.activity.ChaoBaoDetailActivity;
import com.dallato.vehicle.ui.vmanager.vehicle.activity.ChaoBaoManagerActivity;
import com.dallato.vehicle.ui.vmanager.vehicle.activity.ChaoBaoSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.dallato.vehicle.host.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Tyre photos, vehicle adverts, annual inspections, maintenance due by type. */
@RunWith(RobolectricTestRunner.class)
public class VehicleTest extends Vm2Base {

    /**
     * The picker answer shared by the tyre and advert tests; its second entry, 40002, is the
     * vehicleId the stored rows are later filtered by.
     */
    private static final Intent VEHICLE = new Intent().putExtra("vehicleId", new String[]{"粤B67890", "40002", "10"});

    @Test
    public void tyrePhotos() throws Exception {
        Activity a = driver.page(SimpleBackPage.CARTIRES);
        answer(a, R.id.rl_plate, 10011, VEHICLE);
        // A first tap with no photos must only raise the upload tip toast; the real upload comes
        // after pickPhotos.
        click(a, R.id.btn_repair);
        assertEquals(a.getString(R.string.tire_upload_photo_tips), lastToast());
        pickPhotos(a, 3);
        click(a, R.id.btn_repair);
        assertTrue(await(a::isFinishing));
        // get(0) throws if the submit stored no tyre row for vehicle 40002, so a missing record
        // fails here rather than on a null.
        JSONObject t = rows("tyreChanges", r -> "40002".equals(r.getString("vehicleId"))).get(0);
        // No step on this screen types an uploader, so this checks the name the server records for
        // the submitted row.
        assertEquals("张伟", t.getString("uploader"));
        assertEquals(3, files("vms_vehicle_tyre_code", t.getString("id")));
    }

    @Test
    public void advertPhotos() throws Exception {
        Activity a = driver.page(SimpleBackPage.ADPHOTO);
        click(a, R.id.btn_repair);
        // The checks run in order: with no vehicle chosen the vehicle tip wins, and only once a
        // vehicle is answered does the missing type tip appear.
        assertEquals(a.getString(R.string.car_swipe_scaner_hint), lastToast());
        answer(a, R.id.rl_plate_title, 10011, VEHICLE);
        click(a, R.id.btn_repair);
        assertEquals(a.getString(R.string.vmanager_adphoto_type_hint), lastToast());
        click(a, R.id.rl_ad_type);
        // The tv_day entry of the type dialog is the choice that must arrive on the server as
        // photoType "20".
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_day));
        type(a, R.id.tv_adphoto_desc, "车尾新广告");
        pickPhotos(a, 2);
        click(a, R.id.btn_repair);
        // Two photos are refused with the picture error; after a second pick the upload goes
        // through and three file records are expected.
        assertEquals(a.getString(R.string.picture_tie_upload_error), lastToast());
        pickPhotos(a, 3);
        click(a, R.id.btn_repair);
        assertTrue(await(a::isFinishing));
        JSONObject ad = rows("adverts", r -> "40002".equals(r.getString("vehicleId"))).get(0);
        assertEquals("20", ad.getString("photoType"));
        assertEquals("车尾新广告", ad.getString("remark"));
        assertEquals("张伟", ad.getString("loader"));
        assertEquals(3, files("vms_vehicle_ad_img_code", ad.getString("id")));
    }

    @Test
    public void advertsOfAMonthAndDetail() throws Exception {
        // Gives ad record 60081 one file, which is what the detail's single list row at the end
        // counts.
        storeFile("vms_vehicle_ad_img_code", "60081");
        Activity a = driver.page(SimpleBackPage.VEHICLE_ADVERISE);
        // daysAgo(12) picks the month holding the date twelve days back, which early in a month is
        // the previous one.
        assertEquals(1, narrow(a, daysAgo(12), 9999, plate("粤B12345")));
        assertEquals(1, listSize(detail(a, "粤B12345", "赵磊", "南山分部", "张伟"), R.id.recyclerView));
    }

    @Test
    public void yearChecksOfAMonthAndDetail() throws Exception {
        Activity a = driver.page(SimpleBackPage.CAR_YEAR_CHECK);
        // daysAgo subtracts its argument, so -10 gives a time ten days ahead.
        assertEquals(1, narrow(a, daysAgo(-10), 9999, plate("粤B12345"))); // 粤B12345 is due in ten days
        String due = new java.text.SimpleDateFormat("yyyy-MM-dd").format(daysAgo(-10));
        detail(a, "粤B12345", "南山检测站", "86000", "南山分部", due);
    }

    /** Tabs by maintenance type (keys 10, 20 ...), each listing its vehicles; a row opens its detail; search by plate. */
    @Test
    public void maintenanceDueByType() throws Exception {
        Activity a = driver.launch(ChaoBaoManagerActivity.class, null);
        settle();
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        assertEquals(6, tabs.getTabCount());
        assertEquals(a.getResources().getStringArray(R.array.vmanager_chaobao_query)[1], tabs.getTabAt(1).getText().toString());
        assertEquals(1, shownList(a).getAdapter().getItemCount()); // wheel: 粤B12345
        tabs.getTabAt(1).select();
        settle();
        RecyclerView list = shownList(a); // four-wheel alignment: 粤B67890
        // Without a layout pass the list has no view holders, and
        // findViewHolderForAdapterPosition(0) would return null.
        layout(list);
        assertEquals(1, list.getAdapter().getItemCount());
        click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(ChaoBaoDetailActivity.class.getName(), started.getComponent().getClassName());
        Activity detail = driver.open(started);
        assertShows(detail, tabs.getTabAt(1).getText().toString(), "粤B67890", "30000", "-210", "BY2024000002", "南山汽修厂");

        click(a, R.id.search_icon);
        Activity search = driver.open(shadowOf(a).getNextStartedActivity());
        assertEquals(ChaoBaoSearchActivity.class, search.getClass());
        settle();
        answer(search, R.id.et_plate, 9999, plate("粤B67890"));
        settle();
        assertEquals(1, listSize(search, R.id.recyclerView));
    }

    /** The list of the tab shown. */
    private static RecyclerView shownList(Activity a) {
        ViewPager pager = a.findViewById(R.id.viewPager);
        // This works only because the adapter's getItem returns the fragment the pager already
        // shows, whose view exists; a fresh fragment would have no view.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView().findViewById(R.id.recyclerView);
    }
}
