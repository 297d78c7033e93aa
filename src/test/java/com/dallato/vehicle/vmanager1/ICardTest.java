/*
 * Tests the IC card list: the scan filter, a card's detail, and paging twenty cards at a time by
 * pulling up. Store edits are made under the store's lock before the list opens.
 */
package com.dallato.vehicle.vmanager1;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import com.dallato.vehicle.R;
import com.dallato.vehicle.constant.SimpleBackPage;
import com.dallato.vehicle.ui.vmanager.icard.activity.ICCardDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dallato.vehicle.host.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ICardTest extends Vm1Base {

    @Test
    public void queryCardsAndOpenOne() {
        synchronized (server.store()) { // a nearly empty card
            server.store().find("icCards", "cardCode", "IC1000234502").put("balance", 0.75);
        }
        Activity a = open(SimpleBackPage.VMS_ICCARD_QUERY_LIST, -1);
        settle(a);
        // Two cards are seeded.
        assertEquals(2, listSize(a));
        // Scanning a card code narrows the list to that card.
        scan(a, R.id.ib_scaner, "IC1000234502");
        settle(a);
        assertEquals(1, listSize(a));
        String row = listText(a);
        assertTrue(row, row.contains("IC1000234502") && row.contains("0.75") && row.contains("粤B24680"));

        assertTrue(detail(a, 0, "IC1000234502", "0.75", "IC1000000001", "35800.00", "中国石化深圳分公司", "张伟")
                instanceof ICCardDetailActivity);
    }

    /** Twenty cards a page: pulling up at the end loads the next page, then there is no more. */
    @Test
    public void pagesOfTwenty() {
        synchronized (server.store()) {
            // Twenty-three added to the two seeded make 25: a page of 20, then 5, then nothing
            // more.
            for (int i = 1; i <= 23; i++) {
                JSONObject card = new JSONObject();
                card.put("cardCode", "IC9" + (1000 + i));
                card.put("cardType", "10");
                server.store().insert("icCards", card);
            }
        }
        Activity a = open(SimpleBackPage.VMS_ICCARD_QUERY_LIST, -1);
        settle(a);
        assertEquals(20, listSize(a));
        pullUp(a);
        assertEquals(25, listSize(a));
        pullUp(a);
        assertEquals(25, listSize(a));
    }

    /**
     * Scrolls to the last row, then drags up 400 px from 90% of the layout's height to trigger
     * loading more.
     */
    private static void pullUp(Activity a) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        list.scrollToPosition(listSize(a) - 1);
        idle();
        View layout = a.findViewById(R.id.refreshLayout);
        float x = layout.getWidth() / 2f, y = layout.getHeight() * 0.9f;
        drag(layout, x, y, x, y - 400);
        settle(a);
    }
}
