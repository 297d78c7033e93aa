package com.dallato.vehicle.vmanager1;

import android.app.Activity;

import com.dallato.vehicle.R;
import com.dallato.vehicle.constant.SimpleBackPage;
import com.dallato.vehicle.ui.vmanager.icard.activity.ICCardDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ICardTest extends Vm1Base {

    @Test
    public void queryCardsAndOpenOne() {
        Activity a = open(SimpleBackPage.VMS_ICCARD_QUERY_LIST, -1);
        settle(a);
        assertEquals(2, listSize(a, R.id.recyclerView));
        scan(a, R.id.ib_scaner, "IC1000234502");
        settle(a);
        assertEquals(1, listSize(a, R.id.recyclerView));
        String row = listText(a, R.id.recyclerView);
        assertTrue(row, row.contains("IC1000234502") && row.contains("860.00") && row.contains("粤B24680"));

        assertTrue(detail(a, 0, "IC1000234502", "860.00", "IC1000000001", "35800.00", "中国石化深圳分公司", "张伟")
                instanceof ICCardDetailActivity);
    }
}
