/*
 * Shared harness for the vmanager part 1 Robolectric tests: before each test a fresh AppDriver, a
 * started BackendServer and a signed-in user are set up, and after it everything is finished and
 * stopped. Screens are reached through the VManagerActivity menu grid. A screen started for a
 * result is opened with child, which pauses the parent and records the pair; back later hands the
 * child's result to that parent and resumes it, so child and back go in pairs. Other helpers
 * answer pickers and the camera directly, read list rows and the server store, and wait on a
 * page's loading flags.
 */
package com.dallato.vehicle.vmanager1;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dallato.kyscaner.interf.IScanResultInterf;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.constant.SimpleBackPage;
import com.dallato.vehicle.host.AppDriver;
import com.dallato.vehicle.server.BackendServer;
import com.dallato.vehicle.ui.vmanager.main.activity.VManagerActivity;
import com.dallato.vehicle.ui.vmanager.main.bean.VMMenuInfo;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ActivityReflector;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import static com.dallato.vehicle.host.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/** Shared steps of the vmanager part 1 tests: the stand-in, a signed-in user, screens and their results. */
abstract class Vm1Base {

    /**
     * Started anew in signIn and stopped in stopAll, so store contents don't carry from one test
     * to the next.
     */
    protected BackendServer server;
    protected String token;
    protected UserInfo user;
    protected AppDriver driver;
    /**
     * Child screen to the screen that started it, filled by child and read by back; back needs an
     * entry for the Activity it gets.
     */
    private final Map<Activity, Activity> parents = new HashMap<>();

    /**
     * Runs before each test; the user is read from AppContext only after the sign-in call, so it
     * belongs to account KY1001.
     */
    @Before
    public void signIn() throws Exception {
        driver = new AppDriver();
        server = AppDriver.startServer();
        token = AppDriver.signIn(server, "KY1001");
        user = AppContext.getInstance().getUserInfo();
    }

    /**
     * JUnit runs this after failing tests too, so screens and the server are released either way.
     */
    @After
    public void stopAll() {
        driver.finishAll();
        server.stop();
    }

    /**
     * Granted on the shadow application, so the app's permission checks report granted before it
     * starts the camera or the scanner.
     */
    private static void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Opens the menu and clicks the first grid child whose VMMenuInfo tag has this page and, when
     * index is zero or more, that menu id; a negative index takes the first page match. Only the
     * grid's current child views are scanned.
     */
    protected Activity open(SimpleBackPage page, int index) {
        RecyclerView grid = layout(driver.open(new Intent(RuntimeEnvironment.getApplication(), VManagerActivity.class))
                .findViewById(R.id.recyclerView));
        for (int i = 0; i < grid.getChildCount(); i++) {
            Object tag = grid.getChildAt(i).getTag();
            if (tag instanceof VMMenuInfo && ((VMMenuInfo) tag).getPage() == page
                    && (index < 0 || ((VMMenuInfo) tag).getmId() == index)) {
                click(grid.getChildAt(i));
                return next();
            }
        }
        throw new AssertionError("no menu entry for " + page);
    }

    /**
     * Opens the screen the last click started without a result; fails when nothing was started.
     */
    protected Activity next() {
        Intent next = nextStarted();
        assertNotNull("no screen was started", next);
        return driver.open(next);
    }

    /** The screen the parent started for a result; the parent pauses, as behind it on a device. */
    protected Activity child(Activity parent) {
        // The parent is paused before the child is created, matching the order on a device, so the
        // parent's onPause work runs first.
        IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
        assertNotNull("no screen was started for a result", started);
        reflector(ActivityReflector.class, parent).performPause();
        Activity child = driver.open(started.intent);
        parents.put(child, parent);
        return child;
    }

    /** The finished child's result goes to its parent, which resumes (its fragments reload there). */
    protected void back(Activity child) {
        // The child must finish through the app's own code before its result can be delivered.
        assertTrue(await(child::isFinishing));
        Activity parent = parents.get(child);
        // The result reaches the parent before it resumes, the onActivityResult then onResume
        // order of a device.
        returnResult(parent, child);
        reflector(ActivityReflector.class, parent).performResume(true, "resume()");
        idle();
    }

    /**
     * Answers the parent's next start-for-result with resultCode and data without opening any
     * screen, and returns the intent the app started so callers can check its action.
     */
    protected static Intent answer(Activity a, int resultCode, Intent data) {
        IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull("no screen was started for a result", started);
        shadowOf(a).receiveResult(started.intent, resultCode, data);
        idle();
        return started.intent;
    }

    /** Taps the view that opens the scanner; the scanner reads the code, does its look-ups and answers. */
    protected void scan(Activity a, int tapId, String code) {
        grantCamera();
        click(a, tapId);
        Activity scanner = child(a);
        ((IScanResultInterf) ((FragmentActivity) scanner).getSupportFragmentManager()
                .findFragmentById(R.id.main_container)).callBackScanerResult(code);
        back(scanner);
    }

    /**
     * Polls c through runUntil with a limit of 8000 and returns its outcome; callers wrap it in
     * assertTrue so a timeout fails the test.
     */
    protected static boolean await(BooleanSupplier c) {
        return runUntil(c, 8000);
    }

    protected List<JSONObject> rows(String collection, Predicate<JSONObject> p) {
        // The matches are copied into a new list while the store's lock is held, so the caller
        // works on its own list.
        synchronized (server.store()) {
            return new ArrayList<>(server.store().where(collection, p::test));
        }
    }

    protected int count(String collection) {
        return rows(collection, r -> true).size();
    }

    protected int files(String bizCode, String bizId) {
        return rows("files", f -> bizCode.equals(f.getString("bizCode")) && bizId.equals(f.getString("bizId"))).size();
    }

    protected static File image(String name) throws Exception {
        return png(new File(RuntimeEnvironment.getApplication().getFilesDir(), name));
    }

    /**
     * The add tile is the grid's last child; permissions are granted first because this tap can
     * start the camera.
     */
    private static void tapAddTile(Activity a) {
        grantCamera();
        RecyclerView grid = layout(a.findViewById(R.id.recycleView));
        click(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.iv_grid_item));
    }

    /**
     * files must hold at least one file: the first becomes both the data Uri and the first clip
     * item, and the rest are added as further clip items. An empty array throws at files[0].
     */
    protected static void pickPhotos(Activity a, File... files) {
        tapAddTile(a);
        click(dialog().findViewById(R.id.tv_from_phto));
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent data = new Intent().setData(Uri.fromFile(files[0]));
        data.setClipData(clip);
        assertEquals(Intent.ACTION_GET_CONTENT, answer(a, Activity.RESULT_OK, data).getAction());
    }

    /** Shoots photos from the add tile: the camera writes the file behind its output Uri, then answers. */
    protected static void shootPhotos(Activity a, int count) throws Exception {
        for (int i = 0; i < count; i++) {
            shadowOf(a.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the camera names files by the time
            tapAddTile(a);
            // peek leaves the started request in place so that answer can still take it below.
            Intent camera = shadowOf(a).peekNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            File dir = a.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // The test image is moved to the name the app put in EXTRA_OUTPUT, inside the pictures
            // dir, so the app finds a photo where it expects one.
            assertTrue(image("shot.png").renameTo(new File(dir, out.getLastPathSegment())));
            answer(a, Activity.RESULT_OK, new Intent());
        }
    }

    /** On a month list: picks the month of the day that many days ago, then scans a plate. */
    protected void filter(Activity a, int daysAgo, String plate) {
        settle(a);
        Calendar then = Calendar.getInstance();
        // Calendar carries the subtraction across months and years, so 5 days back from the 3rd of
        // a month lands in the month before.
        then.add(Calendar.DAY_OF_MONTH, -daysAgo);
        click(a, R.id.tv_select_time);
        pickTime(a, then.getTimeInMillis());
        settle(a);
        scan(a, R.id.ib_scaner, plate);
        settle(a);
    }

    /**
     * Opens the first row's screen and waits until its picture list holds exactly pictures items
     * before checking the shown texts.
     */
    protected Activity detail(Activity list, int pictures, String... shown) {
        click(row(list, 0));
        Activity detail = next();
        assertTrue(await(() -> listSize(detail) == pictures));
        assertShows(detail, shown);
        return detail;
    }

    private static RecyclerView list(Activity a) {
        return layout(a.findViewById(R.id.recyclerView));
    }

    protected static String listText(Activity a) {
        StringBuilder out = new StringBuilder();
        for (TextView t : views(list(a), TextView.class)) {
            out.append(t.getText()).append('\n');
        }
        return out.toString();
    }

    protected static int listSize(Activity a) {
        // The adapter count includes rows not laid out; with no adapter set yet it is 0, so await
        // can poll before the list is filled.
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    protected static View row(Activity a, int position) {
        // findViewHolderForAdapterPosition returns null for a position not laid out, so position
        // must be among the rows on screen.
        return list(a).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits, as a user does, until the page's list took in its answer (nothing loading, no refresh pending). */
    protected static void settle(Activity a) {
        View layout = a.findViewById(R.id.refreshLayout);
        Object page = ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.simple_back_container);
        // All three flags must be false at the same poll: the refresh layout's refreshing and
        // loading, and the page fragment's isRefresh.
        assertTrue(await(() -> !flag(layout, "refreshing") && !flag(layout, "loading") && !flag(page, "isRefresh")));
    }

    private static boolean flag(Object o, String name) {
        try {
            // getDeclaredField sees only fields declared on the runtime class itself, not
            // inherited ones; any reflective failure becomes an IllegalStateException.
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.getBoolean(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
