/*
 * Drives SearchActivity under Robolectric against a local BackendServer, launching it with a
 * searchType extra and checking the rows and result each type produces. The helpers form a chain:
 * open() launches and idles, and type() sets the keyword and waits for the RecyclerView adapter to
 * report items. rows() reads the laid-out rows' text, and pick() clicks a row and returns the
 * result extras, after checking that the result code equals the type passed in. History is kept
 * per type in KyeSharedPreference, and a revoked token sends both tested types to LoginActivity.
 */
package com.dallato.vehicle.search;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.PlatNumInfo;
import com.dallato.vehicle.bean.SiteInfo;
import com.dallato.vehicle.host.AppDriver;
import com.dallato.vehicle.server.BackendServer;
import com.dallato.vehicle.ui.search.activity.SearchActivity;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilCodeInfo;
import com.dallato.vehicle.utils.KyeSharedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The search picker; the types differ in the server call they make. */
@RunWith(RobolectricTestRunner.class)
public class SearchPickerTest {

    private BackendServer server;
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        // Sign-in is left to each test, since KY1001 and KY1002 see different sites.
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        driver.finishAll();
        server.stop();
    }

    @Test
    public void plateSearchPicksAVehicleAndKeepsItInHistory() {
        AppDriver.signIn(server, "KY1001");
        Activity search = open(1000);
        type(search, "粤B6");
        assertEquals("粤B67890", rows(search));
        // Picking stores the plate in this type's history, which the reopened search below lists.
        Bundle picked = pick(search, 0, 1000);
        assertEquals("40002", ((PlatNumInfo) picked.getParcelable("platNumber")).getVmsId());

        Activity again = open(1000);
        AppDriver.runUntil(() -> rows(again).contains("粤B67890"), 5_000);
        // In the reopened search the row at index 1 holds 粤B67890; clicking it copies the plate
        // into the search field.
        list(again).getChildAt(1).performClick();
        assertEquals("粤B67890", AppDriver.text(again, R.id.et_site_text));
    }

    @Test
    public void vehicleDepotAndSiteSearchesUseTheirOwnLookups() {
        AppDriver.signIn(server, "KY1002");
        Activity vehicles = open(9999);
        type(vehicles, "B24");
        assertEquals("粤B24680", rows(vehicles));
        assertEquals("粤B24680", ((PlatNumInfo) pick(vehicles, 0, 9999).getParcelable("platNumber")).getPlateNumber());

        Activity depots = open(8888);
        type(depots, "宝安");
        assertEquals("宝安油库", rows(depots));
        // The depot result travels as a Serializable under oilCodeInfo; the other types use
        // Parcelable extras.
        assertEquals("OD44030002", ((OilCodeInfo) pick(depots, 0, 8888).getSerializable("oilCodeInfo")).getBranchCode());

        Activity sites = open(10002);
        type(sites, "南");
        // The keyword matches only a site belonging to KY1002.
        assertEquals("the user's own sites", "南山分部", rows(sites));
        assertEquals("30002", ((SiteInfo) pick(sites, 0, 10002).getParcelable("SiteInfo")).getNodeId());
    }

    @Test
    public void siteSearchListsOnlyTheSitesWhoseNameHasTheKeyword() {
        AppDriver.signIn(server, "KY1001");
        Activity sites = open(10002);
        type(sites, "宝安");
        assertEquals("宝安分部", rows(sites));

        ((EditText) sites.findViewById(R.id.et_site_text)).setText("天河");
        // An unmatched keyword must both empty the list and show the no-data text, allowing up to
        // ten seconds.
        assertTrue(AppDriver.runUntil(() -> rows(sites).isEmpty() && AppDriver.text(sites, R.id.kylibrary_empty_text)
                .equals(sites.getString(R.string.kylibrary_empty_nodata)), 10_000));
    }

    @Test
    public void cancelClearHistoryAndDeadToken() {
        String token = AppDriver.signIn(server, "KY1001");
        // Seeds history for type 1000, so the search opens with that row already listed.
        KyeSharedPreference.getInstance().saveHistoryByUserId("粤B12345", 1000);
        Activity search = open(1000);
        AppDriver.runUntil(() -> rows(search).contains("粤B12345"), 5_000);
        // Clicking a history row opens a confirm dialog; its positive button clears the stored
        // history.
        list(search).getChildAt(0).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the clear run before the preference is read.
        AppDriver.idle();
        assertTrue(KyeSharedPreference.getInstance().getHistoryByUserId(1000).isEmpty());

        search.findViewById(R.id.btn_search_cancle).performClick();
        AppDriver.runUntil(search::isFinishing, 2_000);
        // Cancel finishes with the type as result code and no extras.
        assertEquals(1000, shadowOf(search).getResultCode());
        assertTrue(shadowOf(search).getResultIntent().getExtras() == null
                || shadowOf(search).getResultIntent().getExtras().isEmpty());

        AppDriver.endToken(server, token);
        // Each type must react to the dead token by finishing and opening LoginActivity within ten
        // seconds.
        for (int type : new int[]{1000, 9999}) {
            Activity dead = open(type);
            ((EditText) dead.findViewById(R.id.et_site_text)).setText("粤B");
            assertTrue(type + "", driver.follow(10_000) instanceof LoginActivity);
            assertTrue(dead.isFinishing());
        }
    }

    private Activity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        intent.putExtra("searchType", type);
        Activity a = driver.launch(SearchActivity.class, intent);
        AppDriver.idle();
        return a;
    }

    private static void type(Activity search, String text) {
        ((EditText) search.findViewById(R.id.et_site_text)).setText(text);
        // Waits up to ten seconds for the adapter, rather than the laid-out children, to report
        // results.
        AppDriver.runUntil(() -> list(search).getAdapter().getItemCount() > 0, 10_000);
    }

    private static Bundle pick(Activity search, int row, int type) {
        list(search).getChildAt(row).performClick();
        // The click finishes the activity, so the result is read only after isFinishing turns
        // true.
        AppDriver.runUntil(search::isFinishing, 2_000);
        assertEquals(type, shadowOf(search).getResultCode());
        return shadowOf(search).getResultIntent().getExtras();
    }

    private static RecyclerView list(Activity search) {
        return search.findViewById(R.id.recyclerView);
    }

    /** The rows the list shows, one a line. */
    private static String rows(Activity search) {
        RecyclerView list = list(search);
        StringBuilder out = new StringBuilder();
        // Only a visible list counts; a hidden one reads as empty, which the no-data check relies
        // on.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row is either a bare TextView or a layout whose text sits in tv_platenum.
            out.append(((TextView) (row instanceof TextView ? row : row.findViewById(R.id.tv_platenum))).getText()).append('\n');
        }
        // Trimming drops the trailing newline, so a single row compares equal to its plain text.
        return out.toString().trim();
    }
}
