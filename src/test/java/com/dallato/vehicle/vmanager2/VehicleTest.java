package com.dallato.vehicle.vmanager2;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.PlatNumInfo;
import com.dallato.vehicle.constant.SimpleBackPage;
import com.dallato.vehicle.host.AppDriver;
import com.dallato.vehicle.ui.vmanager.vehicle.activity.ChaoBaoDetailActivity;
import com.dallato.vehicle.ui.vmanager.vehicle.activity.ChaoBaoManagerActivity;
import com.dallato.vehicle.ui.vmanager.vehicle.activity.ChaoBaoSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VehicleTest extends Vm2Base {

    @Test
    public void yearChecksOfAMonthAndDetail() throws Exception {
        Activity a = page(SimpleBackPage.CAR_YEAR_CHECK);
        settle();
        click(a, R.id.tv_select_time);
        pick(a, "year_month", daysAgo(-10)); // 粤B12345 is due in ten days
        settle();
        PlatNumInfo plate = new PlatNumInfo();
        plate.setPlateNumber("粤B12345");
        answer(a, R.id.et_plate, 9999, new Intent().putExtra("platNumber", plate));
        settle();
        assertEquals(1, listSize(a, R.id.recyclerView));
        tapRow(a, R.id.recyclerView, 0);
        Activity detail = driver.follow(3000);
        String shown = AppDriver.visibleText(detail);
        String due = new java.text.SimpleDateFormat("yyyy-MM-dd").format(daysAgo(-10).getTime());
        for (String s : new String[]{"粤B12345", "南山检测站", "86000", "南山分部", due}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
    }

    /** Tabs by maintenance type (keys 10, 20 ...), each listing its vehicles; a row opens its detail; search by plate. */
    @Test
    public void maintenanceDueByType() throws Exception {
        Activity a = driver.launch(ChaoBaoManagerActivity.class, null);
        settle();
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        assertEquals(6, tabs.getTabCount());
        assertEquals(a.getResources().getStringArray(R.array.vmanager_chaobao_query)[1], tabs.getTabAt(1).getText().toString());
        assertTrue(await(() -> shownList(a, "粤B12345") != null)); // wheel
        tabs.getTabAt(1).select();
        settle();
        RecyclerView list = shownList(a, "粤B67890"); // four-wheel alignment
        assertTrue(list != null);
        assertEquals(1, list.getAdapter().getItemCount());
        click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(ChaoBaoDetailActivity.class.getName(), started.getComponent().getClassName());
        Activity detail = open(started);
        String shown = AppDriver.visibleText(detail);
        for (String s : new String[]{tabs.getTabAt(1).getText().toString(), "粤B67890", "30000", "-210", "BY2024000002", "南山汽修厂"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }

        click(a, R.id.search_icon);
        Activity search = open(shadowOf(a).getNextStartedActivity());
        assertEquals(ChaoBaoSearchActivity.class, search.getClass());
        settle();
        PlatNumInfo plate = new PlatNumInfo();
        plate.setPlateNumber("粤B12345");
        answer(search, R.id.et_plate, 9999, new Intent().putExtra("platNumber", plate));
        settle();
        assertEquals(0, listSize(search, R.id.recyclerView)); // 粤B12345 has no alignment due
        plate.setPlateNumber("粤B67890");
        answer(search, R.id.et_plate, 9999, new Intent().putExtra("platNumber", plate));
        settle();
        assertEquals(1, listSize(search, R.id.recyclerView));
    }

    /** The shown list whose rows show that text; null when none does. */
    private static RecyclerView shownList(Activity a, String text) {
        layout(a.getWindow().getDecorView());
        List<RecyclerView> lists = new ArrayList<>();
        collect(a.getWindow().getDecorView(), RecyclerView.class, lists);
        for (RecyclerView l : lists) {
            List<TextView> texts = new ArrayList<>();
            collect(l, TextView.class, texts);
            for (TextView t : texts) {
                if (t.getText().toString().contains(text) && l.isShown()) {
                    return l;
                }
            }
        }
        return null;
    }
}
