package com.dallato.vehicle.vmanager1;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.content.ClipData;
import android.provider.MediaStore;
import org.robolectric.shadows.ShadowDialog;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.constant.SimpleBackPage;
import com.dallato.vehicle.host.AppDriver;
import com.dallato.vehicle.server.BackendServer;
import com.dallato.vehicle.server.Store;
import com.dallato.vehicle.utils.KyeSharedPreference;
import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.vmanager.main.activity.VManagerActivity;
import com.dallato.vehicle.ui.vmanager.main.bean.VMMenuInfo;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the vmanager part 1 tests: the stand-in, a signed-in user, menu pages, results. */
abstract class Vm1Base {

    protected BackendServer server;
    protected final AppDriver driver = new AppDriver();
    protected String token;
    protected UserInfo user;

    @Before
    public void startAndSignIn() throws Exception {
        server = AppDriver.startServer();
        signIn("KY1001");
    }

    @After
    public void stopAll() {
        driver.finishAll();
        server.stop();
    }

    /** What sign-in stores: the open-API token the stand-in issued and the user's UserInfo. */
    protected void signIn(String account) {
        Store store = server.store();
        JSONObject u;
        synchronized (store) {
            u = store.userByAccount(account);
            token = store.sessions().issue(u, "oauth", null, "YOUR_APP_ID", null).token;
        }
        KyeSharedPreference.getInstance().setApiToken(token);
        user = new UserInfo();
        user.setId(u.getString("id"));
        user.setUserCode(u.getString("userCode"));
        user.setUserName(u.getString("userName"));
        user.setMobile(u.getString("phone"));
        user.setOpenuId(u.getString("employeeId"));
        AppContext.getInstance().setUserInfo(user);
    }

    protected void expireToken() {
        synchronized (server.store()) {
            server.store().sessions().delete(token);
        }
    }

    /** Opens the vehicle management menu and taps the entry of that page (and index in its section). */
    protected Activity open(SimpleBackPage page) {
        return open(page, -1);
    }

    protected Activity open(SimpleBackPage page, int index) {
        Activity menu = driver.launch(VManagerActivity.class, null);
        RecyclerView grid = menu.findViewById(R.id.recyclerView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 8000);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (item.getTag() instanceof VMMenuInfo && ((VMMenuInfo) item.getTag()).getPage() == page
                    && (index < 0 || ((VMMenuInfo) item.getTag()).getmId() == index)) {
                click(item);
                Activity a = driver.follow(5000);
                idle();
                return a;
            }
        }
        throw new AssertionError("no menu entry for " + page);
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

    protected static boolean await(java.util.function.BooleanSupplier c) {
        return AppDriver.runUntil(c, 8000);
    }

    /** The records of a collection of the stand-in's store that match. */
    protected List<JSONObject> rows(String collection, Predicate<JSONObject> p) {
        synchronized (server.store()) {
            return new ArrayList<>(server.store().where(collection, p::test));
        }
    }

    protected int count(String collection) {
        return rows(collection, r -> true).size();
    }

    /** A real PNG in app storage. */
    protected static File image(String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File f = new File(app.getFilesDir(), name);
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Answers the last screen the activity started for a result, as that screen would. */
    protected static Intent answer(Activity a, int resultCode, Intent data) {
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        if (started == null) {
            throw new AssertionError("no screen was started for a result");
        }
        shadowOf(a).receiveResult(started.intent, resultCode, data);
        idle();
        return started.intent;
    }

    /** Taps the add tile of the image selector in the activity (camera and storage allowed). */
    protected static void tapAddTile(Activity a) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        RecyclerView grid = a.findViewById(R.id.recycleView);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        View tile = grid.getChildAt(grid.getChildCount() - 1);
        click(tile.findViewById(R.id.iv_grid_item));
    }

    /** Picks photos through the image selector: add tile, gallery, the picker's answer. */
    protected static void pickPhotos(Activity a, File... files) {
        tapAddTile(a);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_from_phto));
        Intent data = new Intent();
        data.setData(Uri.fromFile(files[0]));
        if (files.length > 1) {
            ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
            for (int i = 1; i < files.length; i++) {
                clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
            }
            data.setClipData(clip);
        }
        Intent asked = answer(a, Activity.RESULT_OK, data);
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
    }

    /** Takes photos with the camera straight from the add tile: the camera writes its output, then answers. */
    protected static void shootPhotos(Activity a, int count) throws Exception {
        for (int i = 0; i < count; i++) {
            tapAddTile(a);
            Intent camera = shadowOf(a).peekNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // the file behind the picture provider's Uri (its camera folder)
            File dir = a.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
            File target = new File(dir != null ? dir : new File(a.getFilesDir(), "Pictures"), out.getLastPathSegment());
            assertTrue(image("shot" + i + ".png").renameTo(target));
            answer(a, Activity.RESULT_OK, null);
        }
    }

    /** The scanner's answer for a vehicle: result 10011 with [plate, id, vehicleAttribute]. */
    protected static void scanVehicle(Activity a, int tapId, String plate, String id) {
        click(a, tapId);
        answer(a, 10011, new Intent().putExtra("vehicleId", new String[]{plate, id, "10"}));
    }

    /** The time picker the screen opened under that tag: its wheels (in order) and its OK action. */
    protected static List<com.jzxiang.pickerview.wheel.WheelView> wheels(Activity a, String tag) {
        idle();
        android.support.v4.app.DialogFragment f = (android.support.v4.app.DialogFragment)
                ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag);
        List<com.jzxiang.pickerview.wheel.WheelView> out = new ArrayList<>();
        collect(f.getDialog().getWindow().getDecorView(), com.jzxiang.pickerview.wheel.WheelView.class, out);
        return out;
    }

    protected static void confirmPicker(Activity a, String tag) {
        android.support.v4.app.DialogFragment f = (android.support.v4.app.DialogFragment)
                ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag);
        List<android.widget.TextView> texts = new ArrayList<>();
        collect(f.getDialog().getWindow().getDecorView(), android.widget.TextView.class, texts);
        for (android.widget.TextView t : texts) {
            if (t.getText().toString().equals(a.getString(android.R.string.ok))) {
                click(t);
                return;
            }
        }
        throw new AssertionError("no OK in the picker");
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) {
            out.add((T) v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    /** The shown text of a list after laying it out. */
    protected static String listText(Activity a, int listId) {
        RecyclerView list = a.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        StringBuilder out = new StringBuilder();
        List<android.widget.TextView> texts = new ArrayList<>();
        collect(list, android.widget.TextView.class, texts);
        for (android.widget.TextView t : texts) {
            if (t.isShown() || t.getVisibility() == View.VISIBLE) {
                out.append(t.getText()).append('\n');
            }
        }
        return out.toString();
    }

    protected static int listSize(Activity a, int listId) {
        RecyclerView list = a.findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Taps the row of a list at that position. */
    protected static void tapRow(Activity a, int listId, int position) {
        listText(a, listId);
        RecyclerView list = a.findViewById(listId);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Waits until the screen's pull-to-refresh list has no refresh or load-more running. */
    protected static void settle(Activity a) {
        View layout = a.findViewById(R.id.refreshLayout);
        assertTrue(await(() -> {
            idle();
            try {
                java.lang.reflect.Field r = layout.getClass().getDeclaredField("refreshing");
                java.lang.reflect.Field l = layout.getClass().getDeclaredField("loading");
                r.setAccessible(true);
                l.setAccessible(true);
                return !r.getBoolean(layout) && !l.getBoolean(layout);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }));
    }
}
