/*
 * Clicks every VMMenuInfo child of the vehicle-management menu grid in turn and compares each
 * started intent with the expected array. A Class entry must be the started component; a
 * SimpleBackPage entry must start SimpleBackActivity with that page's value under BUNDLE_KEY_PAGE.
 * Pages whose fragment class sits in an oil, repair, tires, vehicle or vmad package are also
 * opened and checked for title and fragment type.
 */
package com.dallato.vehicle.vmanager2;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.dallato.vehicle.R;
import com.dallato.vehicle.constant.SimpleBackPage;
import com.dallato.vehicle.ui.common.SimpleBackActivity;
import com.dallato.vehicle.ui.vmanager.location.activity.VMUploadLocActivity;
import com.dallato.vehicle.ui.vmanager.main.activity.VManagerActivity;
import com.dallato.vehicle.ui.vmanager.main.bean.VMMenuInfo;
import com.dallato.vehicle.ui.vmanager.vehicle.activity.ChaoBaoManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dallato.vehicle.constant.SimpleBackPage.*;
import static com.dallato.vehicle.host.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends Vm2Base {

    /** Each entry of the vehicle-management menu opens its page (or its own screen), in menu order. */
    @Test
    public void everyEntryOpensItsScreen() throws Exception {
        // Order must match the grid: more menu entries than listed here throws an index error,
        // fewer fails the final count check.
        Object[] expected = {CARSWIPE, BATTERY_MANAGER, CARHYG, VEHICLE_ACCIDENT, VMUploadLocActivity.class, VEHICLE_ADVERISE,
                CARHYG_PHOTO, CARTIRES, ACCIDENT, REPAIR_PHOTO, ADPHOTO,
                OILMANAGER, VMS_EXTERNAL_OIL_UPLOAD_TICKET, OIlDEPOT, KYOIL, VMS_ICCARD_QUERY_LIST,
                REPAIR, REPAIR_QUERY, CAR_YEAR_CHECK, ChaoBaoManagerActivity.class};
        Activity menu = driver.launch(VManagerActivity.class, null);
        RecyclerView grid = menu.findViewById(R.id.recyclerView);
        layout(grid);
        int i = 0;
        for (int c = 0; c < grid.getChildCount(); c++) {
            if (!(grid.getChildAt(c).getTag() instanceof VMMenuInfo)) {
                continue; // a section header
            }
            click(grid.getChildAt(c));
            // getNextStartedActivity removes the intent it returns, so each click is checked
            // against its own start only.
            Intent started = shadowOf(menu).getNextStartedActivity();
            if (expected[i] instanceof Class) {
                assertEquals("entry " + i, ((Class<?>) expected[i++]).getName(), started.getComponent().getClassName());
                continue;
            }
            SimpleBackPage page = (SimpleBackPage) expected[i++];
            assertEquals("entry " + i, SimpleBackActivity.class.getName(), started.getComponent().getClassName());
            // The extra defaults to 0 when absent, so a missing page key fails for any page whose
            // value isn't 0.
            assertEquals("entry " + i, page.getValue(), started.getIntExtra("BUNDLE_KEY_PAGE", 0));
            // The package must appear as a whole dotted segment, so a class under a .oil. package
            // matches while a name merely containing oil does not.
            if (page.getClz().getName().matches(".*\\.(oil|repair|tires|vehicle|vmad)\\..*")) { // this area's pages
                Activity shown = driver.open(started);
                assertEquals(shown.getString(page.getTitle()), text(shown, R.id.top_title));
                assertTrue(page.getClz().isInstance(((FragmentActivity) shown).getSupportFragmentManager()
                        .findFragmentById(R.id.simple_back_container)));
                // The opened page's load finishes before the next menu click.
                settle();
            }
        }
        assertEquals(expected.length, i);
    }
}
