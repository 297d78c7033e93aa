package com.dallato.vehicle.main;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;

import com.alibaba.fastjson.JSONObject;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.host.AppDriver;
import com.dallato.vehicle.server.BackendServer;
import com.dallato.vehicle.ui.didi.service.BDLocationServiceImpl;
import com.dallato.vehicle.ui.main.activity.MainActivity;
import com.dallato.vehicle.utils.KyeSharedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MainActivity's DiDi job: with the DiDi driver app installed it starts the location recording,
 * reports the install once, then reads yesterday's attendance, sums the recorded mileage between
 * the two shifts from tb_didi, uploads it (vms.parttime.save) and clears those rows.
 */
@RunWith(RobolectricTestRunner.class)
public class DiDiJobTest {

    /**
     * One hour in milliseconds; row times are offsets from the current clock, so they fall
     * relative to the shifts the signed-in employee had yesterday.
     */
    private static final long HOUR = 3_600_000L;

    private BackendServer server;
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        driver.finishAll();
        server.stop();
    }

    @Test
    public void mileageBetweenShiftsIsUploadedAndCleared() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo didi = new PackageInfo();
        didi.packageName = "com.sdu.didi.gsui";
        // Registering a package under this name is what the job treats as the driver app being
        // installed; later in the test it is removed to reach the other branch.
        shadowOf(app.getPackageManager()).installPackage(didi);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppDriver.signIn(server, "KY1001"); // employee 20001: shifts yesterday from -44h to -35h and from -30h
        long now = System.currentTimeMillis();
        // Empties tb_didi so the counts and the rows() string below see only the five rows
        // inserted here.
        AppContext.getDb().delete("tb_didi", null, null);
        // The rows at -34 h, -32 h and -31 h lie after the first shift ends at -35 h and before
        // the second begins at -30 h, so only they count toward the upload.
        row("20001", now - 34 * HOUR, "3.5");
        row("20001", now - 32 * HOUR, "4.25");
        row("20001", now - 31 * HOUR, "5");
        row("20001", now - 20 * HOUR, "100");  // after the second shift began
        row("20002", now - 33 * HOUR, "50");   // another user

        driver.launch(MainActivity.class, null);
        assertTrue(AppDriver.runUntil(() -> partTimes().size() >= 2, 10_000));
        // Gives the job time to delete the counted rows after uploading; the outcome is asserted
        // by the rows() check further down, not here.
        AppDriver.runUntil(() -> rows().size() < 5, 5000);

        List<JSONObject> saved = partTimes();
        assertEquals(2, saved.size());
        assertEquals("10", saved.get(0).getString("didiInstall")); // the one-off install report
        assertNull(saved.get(0).get("km"));
        assertEquals("10", saved.get(1).getString("didiInstall"));
        assertEquals(72.0, saved.get(1).getDoubleValue("km"), 0.001); // 3.5 + 4.25 + 5, whole km, + the 60 the code adds
        // The three counted rows are gone; the later row and the other user's row remain, in the
        // duid-then-dtime order rows() uses.
        assertEquals("[20001:100, 20002:50]", rows().toString());

        // The location recording must have been started as a service whose component is
        // BDLocationServiceImpl.
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull(service);
        assertEquals(BDLocationServiceImpl.class.getName(), service.getComponent().getClassName());
        assertTrue(KyeSharedPreference.getInstance().getDidiLocFlag());

        // without DiDi the mileage goes up as "20", and no install report is made
        driver.finishAll();
        shadowOf(app.getPackageManager()).removePackage("com.sdu.didi.gsui");
        // A new row between the shifts: 7.9 as whole kilometres is 7, plus 60 gives the 67
        // asserted below.
        row("20001", now - 33 * HOUR, "7.9");
        driver.launch(MainActivity.class, null);
        assertTrue(AppDriver.runUntil(() -> partTimes().size() >= 3, 10_000));
        // Runs half a second more so an unwanted extra upload, such as a second install report,
        // would show up in the size check.
        AppDriver.runFor(500);
        saved = partTimes();
        assertEquals(3, saved.size());
        assertEquals("20", saved.get(2).getString("didiInstall"));
        assertEquals(67.0, saved.get(2).getDoubleValue("km"), 0.001);
        assertFalse(KyeSharedPreference.getInstance().getDidiLocFlag());
    }

    @Test
    public void theLocationServiceRecordsEachStretchInKilometres() {
        AppDriver.signIn(server, "KY1001");
        AppContext.getDb().delete("tb_didi", null, null);
        // The first fix; once started, the service should store one row for it.
        AppDriver.locate(22.5400, 113.9300);
        Robolectric.buildService(BDLocationServiceImpl.class, new Intent("com.dallato.vehicle.ui.didi.service"))
                .create().startCommand(0, 1);
        assertTrue(AppDriver.runUntil(() -> rows().size() == 1, 5_000));
        // Lets 1.5 s of looper time pass between the two fixes.
        AppDriver.runFor(1_500);
        // 0.0192 degrees of latitude at about 111.2 km per degree is about 2.135 km, inside the
        // 0.02 tolerance of 2.14.
        AppDriver.locate(22.5592, 113.9300); // 2.14 km north
        assertTrue(AppDriver.runUntil(() -> rows().size() == 2, 5_000));
        // Ordered by dmile, the last row holds the largest stored distance, the stretch just
        // moved.
        Cursor c = AppContext.getDb().rawQuery("select dmile from tb_didi order by dmile", null);
        c.moveToLast();
        assertEquals(2.14, c.getDouble(0), 0.02);
        c.close();
    }

    private static void row(String uid, long time, String mile) {
        ContentValues values = new ContentValues();
        values.put("dtime", TimeUtil.formatDate(time, TimeUtil.dateFormatYMDHMS));
        values.put("dmile", mile);
        values.put("duid", uid);
        values.put("dstatus", 0);
        AppContext.getDb().insert("tb_didi", values);
    }

    private static List<String> rows() {
        List<String> out = new ArrayList<>();
        // Each row becomes "duid:dmile", sorted by user then time, so a whole table can be
        // compared as one string.
        Cursor c = AppContext.getDb().rawQuery("select duid, dmile from tb_didi order by duid, dtime", null);
        while (c.moveToNext()) {
            out.add(c.getString(0) + ":" + c.getString(1));
        }
        c.close();
        return out;
    }

    private List<JSONObject> partTimes() {
        // The matching records are copied while holding the store's monitor, so the returned list
        // does not change as the test reads it.
        synchronized (server.store()) {
            return new ArrayList<>(server.store().where("partTimes", r -> "10001".equals(r.getString("userId"))));
        }
    }
}
