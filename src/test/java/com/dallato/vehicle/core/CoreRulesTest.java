/*
 * Checks the helpers the app's lists and jobs rely on: TimeUtil's parsing and formatting,
 * GpsUtils' datum conversions, KyeSharedPreference's encrypted token and AESUtil, and ACache
 * expiry. setUp pins the default time zone to Asia/Shanghai and tearDown restores the saved one,
 * so wall-clock strings and day boundaries do not depend on the machine running the tests. The
 * tests share no state of their own, and each one works on its own keys.
 */
package com.dallato.vehicle.core;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.gps.GpsPoint;
import com.dallato.kylibrary.gps.GpsUtils;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.utils.ACache;
import com.dallato.vehicle.utils.AESUtil;
import com.dallato.vehicle.utils.KyeSharedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules the jobs rest on: the dates the month queries and the track check send, the durations
 * the stop and charge lists show, the map datum conversions, the token kept encrypted, and the
 * cache entries that expire.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    /**
     * Holds the machine's zone so tearDown can put it back for later test classes.
     */
    private TimeZone zone;

    @Before
    public void setUp() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void monthQueriesSpanTheWholePickedMonth() {
        // The month pickers show "yyyy年MM月"; the list models send first day 00:00:00 to last day 23:59:59.
        long feb = TimeUtil.getDatelongMills(TimeUtil.dateFormatYMOfChinese, "2024年02月");
        // The month text parses to midnight on the 1st in the pinned zone.
        assertEquals("2024-02-01 00:00", TimeUtil.formatDate(feb, TimeUtil.dateFormat));
        // feb + 20 days is 2024-02-21, whose month still starts on the 1st.
        assertEquals("2024-02-01", TimeUtil.getFirstDayOfMonth(feb + 20 * 24 * HOUR, TimeUtil.dateFormatYMD));
        // 2024 is a leap year, so the month ends on the 29th.
        assertEquals("2024-02-29 23:59:59", TimeUtil.getLastDayOfMonth(feb, TimeUtil.dateFormatYMD + " 23:59:59"));
        long lateDec = TimeUtil.getDatelongMills(TimeUtil.dateFormat, "2023-12-31 23:30");
        // 23:30 on Dec 31 must not roll into January at the year's end.
        assertEquals("2023-12-01", TimeUtil.getFirstDayOfMonth(lateDec, TimeUtil.dateFormatYMD));
        assertEquals("2023-12-31 23:59:59", TimeUtil.getLastDayOfMonth(lateDec, TimeUtil.dateFormatYMD + " 23:59:59"));
        // 365 days before 2024-02-01 is 2023-02-01, and 2023 is not a leap year, so the month ends
        // on the 28th.
        assertEquals("2023-02-28", TimeUtil.getLastDayOfMonth(feb - 365 * 24 * HOUR, TimeUtil.dateFormatYMD));
        // Text that does not parse gives 0, never a throw.
        assertEquals(0, TimeUtil.getDatelongMills(TimeUtil.dateFormat, ""));
        // Text in the wrong format also gives 0.
        assertEquals(0, TimeUtil.getDatelongMills(TimeUtil.dateFormatYMOfChinese, "2024-02"));
    }

    @Test
    public void trackPeriodCheckInputs() {
        String start = "2024-03-01 08:00:00";
        // Holds only when the second time is strictly later: a time one second later gives true,
        // while an equal time, an earlier time and empty text give false.
        assertTrue(TimeUtil.compareTwoTime(start, "2024-03-01 08:00:01", TimeUtil.dateFormatYMDHMS));
        assertFalse(TimeUtil.compareTwoTime(start, start, TimeUtil.dateFormatYMDHMS));
        assertFalse(TimeUtil.compareTwoTime(start, "2024-02-29 08:00:00", TimeUtil.dateFormatYMDHMS));
        assertFalse(TimeUtil.compareTwoTime(start, "", TimeUtil.dateFormatYMDHMS));
        // Five days is 120 h; another 30 minutes gives 120.5, so hours come back as decimal text.
        assertEquals(120.0, Double.parseDouble(TimeUtil.getTimeDifferenceHour(start, "2024-03-06 08:00:00", TimeUtil.dateFormatYMDHMS)), 0);
        assertEquals(120.5, Double.parseDouble(TimeUtil.getTimeDifferenceHour(start, "2024-03-06 08:30:00", TimeUtil.dateFormatYMDHMS)), 0);
        // Text that does not parse yields a string that parses to NaN, not an exception.
        assertTrue(Double.isNaN(Double.parseDouble(TimeUtil.getTimeDifferenceHour(start, "x", TimeUtil.dateFormatYMDHMS))));
        // The stop filter is given in minutes.
        assertEquals(30 * MINUTE, TimeUtil.minToMills("30"));
        // Fractional minutes are allowed: 1.5 × 60,000 = 90,000 ms.
        assertEquals(90_000L, TimeUtil.minToMills("1.5"));
        assertEquals(0, TimeUtil.minToMills(""));
        // Compares calendar days: one second apart across midnight counts as different days, while
        // 00:00:00 and 23:59:59 of the same date count as the same day.
        assertFalse(TimeUtil.isSameData(TimeUtil.getDatelongMills(TimeUtil.dateFormatYMDHMS, "2024-03-01 23:59:59"),
                TimeUtil.getDatelongMills(TimeUtil.dateFormatYMDHMS, "2024-03-02 00:00:00")));
        assertTrue(TimeUtil.isSameData(TimeUtil.getDatelongMills(TimeUtil.dateFormatYMDHMS, "2024-03-02 00:00:00"),
                TimeUtil.getDatelongMills(TimeUtil.dateFormatYMDHMS, "2024-03-02 23:59:59")));
    }

    @Test
    public void durationsShowTheirUnits() {
        // d = 7,200,000 + 300,000 + 8,000 = 7,508,000 ms.
        long d = 2 * HOUR + 5 * MINUTE + 8_000;
        assertEquals("2h 5min 8s", TimeUtil.formatTimes(d));
        // formatTime drops the seconds that formatTimes keeps.
        assertEquals("2h 5min", TimeUtil.formatTime(d));
        // Past a day, a days field is added, and a zero hours field is still shown.
        assertEquals("1d 0h 3min", TimeUtil.formatTime(24 * HOUR + 3 * MINUTE));
        assertEquals("45s", TimeUtil.formatTwoDate2(45_000));
        // 30 s is under a minute, so it shows as 0min.
        assertEquals("0min", TimeUtil.formatTime(30_000));
        // A charge still running (end 0) counts up to now; an end before the start is no time.
        assertEquals(HOUR, TimeUtil.formatTwoDate3(1_000, 1_000 + HOUR));
        // Compared with >= because the clock moves on between the call and the check.
        assertTrue(TimeUtil.formatTwoDate3(System.currentTimeMillis() - HOUR, 0) >= HOUR);
        assertEquals(0, TimeUtil.formatTwoDate3(2_000, 1_000));
    }

    @Test
    public void datumConversionsMatchReferenceValuesAndLeaveOutsideChinaAlone() {
        double[] gcj = GpsUtils.wgs2gcj(39.915, 116.404);
        // Checked against the reference values to 1e-9 degrees.
        assertArrayEquals(new double[]{39.91640428150164, 116.41024449916938}, gcj, 1e-9);
        GpsPoint bd = GpsUtils.google_bd_encrypt(39.915, 116.404);
        assertEquals(39.92133699351021, bd.getLat(), 1e-9);
        assertEquals(116.41036949371029, bd.getLng(), 1e-9);
        assertArrayEquals(new double[]{39.922699552216216, 116.41662724378733}, GpsUtils.wgs2bd(39.915, 116.404), 1e-9);
        // No fix (0, 0) and points abroad are not shifted.
        assertArrayEquals(new double[]{0, 0}, GpsUtils.wgs2gcj(0, 0), 0);
        assertArrayEquals(new double[]{48.8566, 2.3522}, GpsUtils.wgs2gcj(48.8566, 2.3522), 0);
    }

    @Test
    public void tokenIsKeptEncryptedAndReadBack() {
        KyeSharedPreference prefs = KyeSharedPreference.getInstance();
        String token = "3f2a9c0d5e6b47a1b8c9d0e1f2a3b4c5";
        prefs.setApiToken(token);
        String stored = prefs.getString("kye_api_token", "");
        // The stored preference does not hold the token as plain text.
        assertFalse(stored.contains(token));
        assertEquals(token, prefs.getApiToken());
        prefs.setApiToken(token);
        // Storing the same token again writes a different string, yet both read back as the token.
        assertNotEquals(stored, prefs.getString("kye_api_token", ""));
        assertEquals(token, prefs.getApiToken());
        // Sign-out stores "", which reads back as no token.
        prefs.setApiToken("");
        assertEquals("", prefs.getApiToken());

        String secret = AESUtil.encrypt("dallato", "张伟 KY1001");
        assertEquals("张伟 KY1001", AESUtil.decrypt("dallato", secret));
        // A wrong key or text that is not a cipher text gives "" instead of throwing.
        assertEquals("", AESUtil.decrypt("other", secret));
        assertEquals("", AESUtil.decrypt("dallato", "not a cipher text"));
    }

    @Test
    public void cacheEntriesExpireAfterTheirTime() throws InterruptedException {
        // The DiDi first-run mark is kept a day per user.
        KyeSharedPreference.getInstance().setDiDiTime("20001", 1_700_000_000_000L);
        // Kept per user id as the millisecond value in text.
        assertEquals("1700000000000", KyeSharedPreference.getInstance().getDiDiTime("20001"));
        // A user with nothing stored reads back null.
        assertNull(KyeSharedPreference.getInstance().getDiDiTime("20002"));

        ACache cache = ACache.get(BaseApplication.context());
        // The last argument is the lifetime in seconds, and 0 keeps the entry without expiry.
        cache.put("short", "v", 1);
        cache.put("forever", "w", 0);
        assertEquals("v", cache.getAsString("short"));
        // 1,100 ms is just past the 1 s lifetime.
        Thread.sleep(1_100);
        assertNull(cache.getAsString("short"));
        assertEquals("w", cache.getAsString("forever"));
    }
}
