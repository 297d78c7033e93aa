package com.dallato.vehicle.market;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dallato.vehicle.R;
import com.dallato.vehicle.constant.SimpleBackPage;
import com.dallato.vehicle.host.AppDriver;
import com.dallato.vehicle.ui.common.SimpleBackActivity;
import com.dallato.vehicle.ui.market.bookcar.activity.BookUserCarActivity;
import com.dallato.vehicle.utils.KyeSharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The market's search screen: past customers for a booking, and IC cards for the IC card page. */
@RunWith(RobolectricTestRunner.class)
public class MarketSearchTest extends MarketBase {

    @Test
    public void pickingAPastCustomerWhoseAddressTheServerResolves() {
        signIn("KY1004");
        synchronized (server.store()) { // a customer the server has no place for
            server.store().insert("taxiCustomers", JSON.parseObject("{customerId:'C0099', customerName:'深圳宝安测试科技有限公司',"
                    + " customerShortName:'宝安测试', customerAddress:'广东省深圳市宝安区新安街道', customerResource:'20'}"));
        }
        Activity book = driver.launch(BookUserCarActivity.class, new Intent(RuntimeEnvironment.getApplication(), BookUserCarActivity.class));
        type(book.findViewById(R.id.et_sloc), "南山");
        waitFor(() -> popup() != null);
        pickHint(0);
        settle(200);

        book.findViewById(R.id.tv_kh_right).performClick();
        Activity search = driver.follow(5000);
        type(search.findViewById(R.id.et_site_text), "宝安测试");
        RecyclerView found = search.findViewById(R.id.recyclerView);
        waitFor(() -> AppDriver.visibleText(search).contains("深圳宝安测试科技有限公司"));
        row(found, "深圳宝安测试科技有限公司").performClick();
        waitFor(search::isFinishing);
        returnResult(book, search);

        // the server resolves the customer's address, then the route is known
        waitFor(() -> AppDriver.visibleText(book).contains("About 7."));
        String shown = AppDriver.visibleText(book);
        assertTrue(shown, shown.contains("深圳宝安测试科技有限公司") && shown.contains("广东省深圳市宝安区新安街道"));
        assertTrue(KyeSharedPreference.getInstance().getSearchKeyList().contains("宝安测试"));
    }

    @Test
    public void searchingAnIcCardFillsTheIcCardPage() {
        signIn("KY1001");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SimpleBackActivity.class)
                .putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, SimpleBackPage.VMS_ICCARD_QUERY_LIST.getValue());
        Activity cards = driver.launch(SimpleBackActivity.class, open);
        settle(300);
        cards.findViewById(R.id.et_plate).performClick();
        Activity search = driver.follow(5000);
        type(search.findViewById(R.id.et_site_text), "IC10");
        RecyclerView found = search.findViewById(R.id.recyclerView);
        waitFor(() -> AppDriver.visibleText(search).contains("IC1000234502"));
        row(found, "IC1000234502").performClick();
        waitFor(search::isFinishing);
        returnResult(cards, search);

        waitFor(() -> "IC1000234502".contentEquals(((TextView) cards.findViewById(R.id.et_plate)).getText()));
        assertEquals("IC1000234502", KyeSharedPreference.getInstance().getSearchIDCardKeyList().get(0));
    }

    /** Hands the finished screen's result to the screen that started it. */
    private static void returnResult(Activity caller, Activity finished) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        settle(100);
    }
}
