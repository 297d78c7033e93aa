package com.dallato.vehicle.market;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.dallato.vehicle.R;
import com.dallato.vehicle.constant.SimpleBackPage;
import com.dallato.vehicle.host.AppDriver;
import com.dallato.vehicle.ui.market.bookcar.activity.BookUserCarActivity;
import com.dallato.vehicle.utils.KyeSharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dallato.vehicle.host.AppDriver.runFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        runFor(200);

        book.findViewById(R.id.tv_kh_right).performClick();
        search(book, "宝安测试", "深圳宝安测试科技有限公司");

        // the server resolves the customer's address, then the route is known
        waitFor(() -> AppDriver.visibleText(book).contains("About 7."));
        String shown = AppDriver.visibleText(book);
        assertTrue(shown, shown.contains("深圳宝安测试科技有限公司") && shown.contains("广东省深圳市宝安区新安街道"));
        assertTrue(KyeSharedPreference.getInstance().getSearchKeyList().contains("宝安测试"));
    }

    @Test
    public void searchingAnIcCardFillsTheIcCardPage() {
        signIn("KY1001");
        Activity cards = driver.page(SimpleBackPage.VMS_ICCARD_QUERY_LIST);
        runFor(300);
        cards.findViewById(R.id.et_plate).performClick();
        search(cards, "IC10", "IC1000234502");

        waitFor(() -> "IC1000234502".equals(AppDriver.text(cards, R.id.et_plate)));
        assertEquals("IC1000234502", KyeSharedPreference.getInstance().getSearchIDCardKeyList().get(0));
    }

    /** On the search screen the caller opened: types, taps the row that shows the text and hands the pick back. */
    private void search(Activity caller, String typed, String shown) {
        Activity search = driver.follow(5000);
        type(search.findViewById(R.id.et_site_text), typed);
        waitFor(() -> AppDriver.visibleText(search).contains(shown));
        row(search.findViewById(R.id.recyclerView), shown).performClick();
        waitFor(search::isFinishing);
        AppDriver.returnResult(caller, search);
    }
}
