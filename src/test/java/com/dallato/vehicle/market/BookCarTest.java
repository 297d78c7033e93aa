package com.dallato.vehicle.market;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.dallato.vehicle.R;
import com.dallato.vehicle.host.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.dallato.vehicle.host.AppDriver.dialog;
import static com.dallato.vehicle.host.AppDriver.runFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booking cars from the prepare tab: a new customer visit, and more trips for an open dispatch. */
@RunWith(RobolectricTestRunner.class)
public class BookCarTest extends MarketBase {

    @Test
    public void bookingACustomerVisitWithThePickedCustomerStartAndRoute() {
        // KY1004 books the new visit; its order panel must become visible before the go-order
        // button is pressed.
        View page = home("KY1004", 0);
        waitFor(() -> page.findViewById(R.id.ll_market_order).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.btn_market_go_order).performClick();
        Activity book = driver.follow(5000);
        int before = bookings().size();

        // nothing filled in: the check stops it before any call
        footer(book).findViewById(R.id.btn_user_order).performClick();
        assertNotNull(dialog());
        dialog().dismiss();
        runFor(300);
        assertEquals(before, bookings().size());

        fillTrip(book, "腾讯计算", "宝安");
        type(footer(book).findViewById(R.id.tv_reason), "product demo");
        footer(book).findViewById(R.id.btn_user_order).performClick();

        waitFor(book::isFinishing);
        // 8888 is the result code the booking screen must finish with.
        assertEquals(8888, shadowOf(book).getResultCode());
        toast(R.string.market_order_success);
        JSONObject trip = bookings().get(before);
        assertEquals("10004", trip.getString("userId"));
        // The customer id and name and the start address come from the first hint picked for each
        // in fillTrip.
        assertEquals("C0001", trip.getString("customerId"));
        assertEquals("腾讯", trip.getString("customerName"));
        assertEquals("宝安分部", trip.getString("startAddress"));
        assertEquals(22.5553, trip.getDoubleValue("startLatitude"), 1e-9);
        assertEquals("广东省深圳市南山区科技中一路腾讯大厦", trip.getString("meetAddress"));
        assertEquals("product demo", trip.getString("meetReason"));
        // Arrival minus booking time must equal the minutes shown; for example, a shown 25 means
        // 1,500,000 ms.
        assertEquals(routeMinutes * 60_000L, trip.getLongValue("arrivalTime") - trip.getLongValue("bookingTime"));
    }

    @Test
    public void addingATripToTheOpenDispatch() {
        Activity add = addTripToTheOpenDispatch();
        int before = bookings().size();

        fillTrip(add, "华为技术", "南山");
        footer(add).findViewById(R.id.btn_user_order).performClick();

        waitFor(add::isFinishing);
        toast(R.string.market_dispatch_update_success);
        JSONObject trip = bookings().get(before);
        // The new trip joins the open dispatch, so it carries that dispatch's code.
        assertEquals("DD2024000102", trip.getString("dispatchCode"));
        assertEquals("C0002", trip.getString("customerId"));
        assertEquals("南山分部", trip.getString("startAddress"));
        // the dispatch's reason and order type carry over
        assertEquals("商务拜访", trip.getString("meetReason"));
        assertEquals("10", trip.getString("bookingType"));
    }

    /** On an "other" order (type 20) a customer name typed by hand is taken, and the trip is added. */
    @Test
    public void addingATripWithATypedCustomerNameToAnOtherOrder() {
        // Both stored bookings are switched to type 20 before the screen loads them, so the
        // dispatch opens as an other order.
        change("taxiBookings", "YC2024000093", "bookingType", "20");
        change("taxiBookings", "YC2024000094", "bookingType", "20");
        Activity add = addTripToTheOpenDispatch();
        int before = bookings().size();

        // The name is typed without picking a hint, so the free text itself must be what is
        // stored.
        type(add.findViewById(R.id.et_khname), "陈先生");
        type(add.findViewById(R.id.et_sloc), "南山");
        waitFor(() -> popup() != null && popup().getCount() == 1);
        pickHint(0);
        runFor(100);
        // The end is picked on a separate address screen; returnResult passes its result back to
        // the add screen.
        add.findViewById(R.id.tv_eloc_rights).performClick();
        Activity picker = driver.follow(5000);
        waitFor(() -> AppDriver.text(picker, R.id.tv_address).length() > 0);
        picker.findViewById(R.id.tv_address_ok).performClick();
        AppDriver.returnResult(add, picker);
        // Waits until the route distance is shown before submitting.
        waitFor(() -> Pattern.compile("About [0-9.]+ km").matcher(AppDriver.visibleText(add)).find());
        footer(add).findViewById(R.id.btn_user_order).performClick();

        waitFor(add::isFinishing);
        JSONObject trip = bookings().get(before);
        assertEquals("陈先生", trip.getString("customerName"));
        assertEquals("DD2024000102", trip.getString("dispatchCode"));
        assertEquals("20", trip.getString("bookingType"));
    }

    /** Opens "add trip" for KY1001's open dispatch, DD2024000102, once its third trip row shows. */
    private Activity addTripToTheOpenDispatch() {
        View page = home("KY1001", 0);
        waitFor(() -> page.findViewById(R.id.rl_bottom_dispath).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.tv_add_driver).performClick();
        Activity add = driver.follow(5000);
        // DD2024000102 has two trips, so the new one is the third
        waitFor(() -> AppDriver.visibleText(add).contains(text(R.string.market_add_usercar_khtitle, "3")));
        return add;
    }

    /**
     * Minutes of the route fillTrip last read from the screen; 0 until fillTrip runs.
     */
    private long routeMinutes;

    /** Types a customer and a start, picks the first hint of each and waits for the route. */
    private void fillTrip(Activity book, String customer, String start) {
        type(book.findViewById(R.id.et_khname), customer);
        waitFor(() -> popup() != null && popup().getCount() == 1);
        pickHint(0);
        // A short run lets the customer pick settle before the start field is typed.
        runFor(100);
        type(book.findViewById(R.id.et_sloc), start);
        waitFor(() -> popup() != null && popup().getCount() == 1);
        pickHint(0);
        // Group 1 is the number after the distance, taken as the route's minutes.
        Pattern route = Pattern.compile("About [0-9.]+ km, (\\d+)");
        waitFor(() -> route.matcher(AppDriver.visibleText(book)).find());
        // Matches again because the waiting lambda does not keep its matcher.
        Matcher m = route.matcher(AppDriver.visibleText(book));
        assertTrue(m.find());
        routeMinutes = Long.parseLong(m.group(1));
    }

    /** Scrolls the trip list to its footer (reason and done button). */
    private static View footer(Activity book) {
        RecyclerView list = book.findViewById(R.id.recyclerView);
        // Scrolling to the last adapter position makes the list bind the footer row holding the
        // reason field and the done button.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> book.findViewById(R.id.btn_user_order) != null);
        // Returns the window's decor view so callers find footer views wherever the list placed
        // them.
        return book.getWindow().getDecorView();
    }

    private List<JSONObject> bookings() {
        // Copies the list while holding the store's monitor, so it does not change while it is
        // read.
        synchronized (server.store()) {
            return new ArrayList<>(server.store().list("taxiBookings"));
        }
    }
}
