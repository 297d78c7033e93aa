package com.dallato.vehicle.vmanager1;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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
import com.dallato.vehicle.utils.KyeSharedPreference;
import com.jzxiang.pickerview.wheel.WheelView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the vmanager part 1 tests: the stand-in, a signed-in user, screens and their results. */
abstract class Vm1Base {

    protected BackendServer server;
    protected String token;
    protected UserInfo user;
    private final Map<Activity, ActivityController<?>> screens = new HashMap<>();
    private final Map<Activity, Object[]> parents = new HashMap<>();

    @Before
    public void signIn() throws Exception {
        server = AppDriver.startServer();
        JSONObject u;
        synchronized (server.store()) {
            u = server.store().userByAccount("KY1001");
            token = server.store().sessions().issue(u, "oauth", null, "YOUR_APP_ID", null).token;
        }
        KyeSharedPreference.getInstance().setApiToken(token);
        user = new UserInfo();
        user.setUserCode(u.getString("userCode"));
        user.setUserName(u.getString("userName"));
        user.setOpenuId(u.getString("employeeId"));
        AppContext.getInstance().setUserInfo(user);
    }

    @After
    public void stopAll() {
        for (ActivityController<?> c : screens.values()) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        server.stop();
    }

    protected static void locateNearShenzhen() {
        grant("ACCESS_FINE_LOCATION", "ACCESS_COARSE_LOCATION");
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService("location");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.6050);
        fix.setLongitude(114.0240);
        shadowOf(lm).simulateLocation(fix);
    }

    private static void grant(String... names) {
        for (String n : names) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission." + n);
        }
    }

    protected Activity open(SimpleBackPage page, int index) {
        Activity menu = launch(new Intent(RuntimeEnvironment.getApplication(), VManagerActivity.class));
        RecyclerView grid = layout(menu, R.id.recyclerView);
        for (int i = 0; i < grid.getChildCount(); i++) {
            Object tag = grid.getChildAt(i).getTag();
            if (tag instanceof VMMenuInfo && ((VMMenuInfo) tag).getPage() == page
                    && (index < 0 || ((VMMenuInfo) tag).getmId() == index)) {
                click(grid.getChildAt(i));
                return next(menu);
            }
        }
        throw new AssertionError("no menu entry for " + page);
    }

    @SuppressWarnings("unchecked")
    private Activity launch(Intent intent) {
        try {
            ActivityController<?> c = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            screens.put(c.get(), c);
            idle();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    protected Activity next(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        return launch(next);
    }

    protected Activity child(Activity parent) {
        IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
        assertNotNull("no screen was started for a result", started);
        screens.get(parent).pause();
        Activity child = launch(started.intent);
        parents.put(child, new Object[]{parent, started.intent});
        return child;
    }

    protected void back(Activity child) {
        assertTrue(await(child::isFinishing));
        Activity parent = (Activity) parents.get(child)[0];
        shadowOf(parent).receiveResult((Intent) parents.get(child)[1], shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        screens.get(parent).resume();
        idle();
    }

    protected static Intent answer(Activity a, int resultCode, Intent data) {
        IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull("no screen was started for a result", started);
        shadowOf(a).receiveResult(started.intent, resultCode, data);
        idle();
        return started.intent;
    }

    /** Taps the view that opens the scanner; the scanner reads the code, does its look-ups and answers. */
    protected void scan(Activity a, int tapId, String code) {
        grant("CAMERA", "WRITE_EXTERNAL_STORAGE", "READ_EXTERNAL_STORAGE");
        click(a, tapId);
        Activity scanner = child(a);
        ((IScanResultInterf) ((FragmentActivity) scanner).getSupportFragmentManager()
                .findFragmentById(R.id.main_container)).callBackScanerResult(code);
        back(scanner);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    protected static void click(View v) {
        v.performClick();
        idle();
    }

    protected static boolean await(BooleanSupplier c) {
        return AppDriver.runUntil(c, 8000);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected List<JSONObject> rows(String collection, Predicate<JSONObject> p) {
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
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static void tapAddTile(Activity a) {
        grant("CAMERA", "WRITE_EXTERNAL_STORAGE", "READ_EXTERNAL_STORAGE");
        RecyclerView grid = layout(a, R.id.recycleView);
        click(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.iv_grid_item));
    }

    protected static void pickPhotos(Activity a, File... files) {
        tapAddTile(a);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_from_phto));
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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the camera names files by the time
            tapAddTile(a);
            Intent camera = shadowOf(a).peekNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            File dir = a.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            assertTrue(image("shot.png").renameTo(new File(dir, out.getLastPathSegment())));
            answer(a, Activity.RESULT_OK, new Intent());
        }
    }

    /** On a month list: picks the month of the day that many days ago, then scans a plate. */
    protected void filter(Activity a, int daysAgo, String plate) {
        settle(a);
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.add(Calendar.DAY_OF_MONTH, -daysAgo);
        click(a, R.id.tv_select_time);
        List<WheelView> w = views(picker(a, "year_month"), WheelView.class);
        w.get(0).setCurrentItem(w.get(0).getCurrentItem() + then.get(Calendar.YEAR) - now.get(Calendar.YEAR));
        w.get(1).setCurrentItem(then.get(Calendar.MONTH));
        confirmPicker(a, "year_month");
        settle(a);
        scan(a, R.id.ib_scaner, plate);
        settle(a);
    }

    protected Activity detail(Activity list, int pictures, String... shown) {
        click(row(list, 0));
        Activity detail = next(list);
        assertTrue(await(() -> listSize(detail) == pictures));
        String all = AppDriver.visibleText(detail);
        for (String s : shown) {
            assertTrue(s + " in " + all, all.contains(s));
        }
        return detail;
    }

    protected static View picker(Activity a, String tag) {
        idle();
        DialogFragment f = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag);
        return f.getDialog().getWindow().getDecorView();
    }

    protected static void confirmPicker(Activity a, String tag) {
        for (TextView t : views(picker(a, tag), TextView.class)) {
            if (t.getText().toString().equals(a.getString(android.R.string.ok))) {
                click(t);
                return;
            }
        }
        throw new AssertionError("no OK in the picker");
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> List<T> views(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(v)) {
            out.add((T) v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(views(((ViewGroup) v).getChildAt(i), type));
        }
        return out;
    }

    private static RecyclerView layout(Activity a, int listId) {
        RecyclerView list = a.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    protected static String listText(Activity a) {
        StringBuilder out = new StringBuilder();
        for (TextView t : views(layout(a, R.id.recyclerView), TextView.class)) {
            out.append(t.getText()).append('\n');
        }
        return out.toString();
    }

    protected static int listSize(Activity a) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    protected static View row(Activity a, int position) {
        return layout(a, R.id.recyclerView).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits, as a user does, until the page's list took in its answer (nothing loading, no refresh pending). */
    protected static void settle(Activity a) {
        View layout = a.findViewById(R.id.refreshLayout);
        Object page = ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.simple_back_container);
        assertTrue(await(() -> !flag(layout, "refreshing") && !flag(layout, "loading") && !flag(page, "isRefresh")));
    }

    private static boolean flag(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.getBoolean(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
