/*
 * Checks the market record screens opened from the home's right title action: the month's booking,
 * drive-out and dispatch lists, a booking's detail with rating and deleting, and the month's
 * drive-out totals. A @Before step rewrites seeded dispatch and booking times to now, so lists
 * filtered to the current month include them; JUnit runs it after MarketBase's startServer, so the
 * store exists. Each test opens a list through records(), follows into a row's detail, acts there,
 * and checks both the stored records and the detail's result code.
 */
package com.dallato.vehicle.market;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.host.AppDriver;
import com.dallato.vehicle.widget.KyStartBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dallato.vehicle.host.AppDriver.dialog;
import static com.dallato.vehicle.host.AppDriver.runFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The market records of the month (bookings, drive-outs, dispatches) and a booking's detail. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest extends MarketBase {

    /** Puts the seeded records the lists show into this month, whatever day the test runs. */
    @Before
    public void thisMonth() {
        // Three dispatches and two bookings get the same current time; other seeded records keep
        // their stored times.
        long now = System.currentTimeMillis();
        for (String code : new String[]{"DD2024000100", "DD2024000101", "DD2024000102"}) {
            change("taxiDispatches", code, "useTime", now);
        }
        change("taxiDispatches", "DD2024000101", "startTime", now);
        change("taxiDispatches", "DD2024000102", "startTime", now);
        change("taxiBookings", "YC2024000101", "bookingTime", now);
        change("taxiBookings", "YC2024000103", "bookingTime", now);
    }

    /** Opens the records of a home tab from the home's right title. */
    private Activity records(String account, int tab) {
        home(account, tab);
        runFor(100);
        // The home is run briefly before its right title action is tapped; follow returns the
        // records screen that tap starts.
        main.findViewById(R.id.right_action).performClick();
        return driver.follow(5000);
    }

    @Test
    public void bookingRecordsShowEachRecordOnceAndAnEndedDispatchCanBeRated() {
        Activity list = records("KY1001", 0);
        // The expected tip uses the current month's formatted date with the counts 5 and 2, and
        // the list must hold 5 rows.
        String tips = text(R.string.market_record_tips, TimeUtil.formatDate(System.currentTimeMillis(),
                TimeUtil.dateFormatYMOfChinese), 5, 2);
        TextView top = list.findViewById(R.id.tv_top_tips);
        waitFor(() -> tips.contentEquals(top.getText()));
        // Re-checking after a second catches a later load overwriting the tip or adding duplicate
        // rows.
        runFor(1000);
        assertEquals(tips, top.getText().toString());
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals(5, rows.getAdapter().getItemCount());

        // This row lists two customers; rating its ended dispatch must store score "4.0" and the
        // comment on both of its bookings.
        row(rows, "华为技术有限公司,比亚迪股份有限公司").performClick();
        Activity detail = driver.follow(5000);
        assertTrue(AppDriver.visibleText(detail).contains("DD2024000101"));
        detail.findViewById(R.id.discussBtn).performClick();
        Dialog rate = dialog();
        ((KyStartBar) rate.findViewById(R.id.discuss_kystart)).setStarMark(4);
        type(rate.findViewById(R.id.et_book_cancledesc), "on time");
        rate.findViewById(R.id.top_right).performClick();

        waitFor(detail::isFinishing);
        assertEquals(9999, shadowOf(detail).getResultCode());
        for (String code : new String[]{"YC2024000091", "YC2024000092"}) {
            assertEquals("4.0", booking(code).getString("score"));
            assertEquals("on time", booking(code).getString("comment"));
        }
    }

    @Test
    public void deletingABookingThatIsNotDispatchedYet() {
        Activity list = records("KY1001", 0);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getChildCount() > 0);
        row(rows, "深圳市腾讯计算机系统有限公司").performClick();
        Activity detail = driver.follow(5000);
        // A booking not yet dispatched shows no sign button; deleting it removes the booking from
        // the store.
        assertEquals(View.GONE, detail.findViewById(R.id.signBtn).getVisibility());
        detail.findViewById(R.id.cancleBtn).performClick();
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(detail::isFinishing);
        assertNull(booking("YC2024000101"));
        assertEquals(9999, shadowOf(detail).getResultCode());
    }

    @Test
    public void driveOutAndDispatchRecordsAndTheMonthsDriveOutTotals() {
        Activity driveOuts = records("KY1003", 1);
        RecyclerView rows = driveOuts.findViewById(R.id.recyclerView);
        waitFor(() -> AppDriver.visibleText(driveOuts).contains("DD2024000101"));
        runFor(1000);
        // After a second's run the drive-out list must still hold two rows, with 48 shown in the
        // started dispatch's row and in the month's totals.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(AppDriver.visibleText(row(rows, "DD2024000101")).contains("48"));

        Activity dispatches = records("KY1003", 2);
        RecyclerView dispatchRows = dispatches.findViewById(R.id.recyclerView);
        waitFor(() -> AppDriver.visibleText(dispatches).contains("粤B24680"));
        runFor(1000);
        assertEquals(2, dispatchRows.getAdapter().getItemCount());

        home("KY1003", 1).findViewById(R.id.rl_read_more).performClick();
        Activity month = driver.follow(5000);
        waitFor(() -> AppDriver.visibleText(month).contains("48"));
        RecyclerView days = month.findViewById(R.id.recyclerView);
        assertEquals(1, days.getAdapter().getItemCount());
    }
}
