package com.dallato.vehicle.vmanager2;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.constant.SimpleBackPage;
import com.dallato.vehicle.host.AppDriver;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.server.BackendServer;
import com.dallato.vehicle.ui.common.SimpleBackActivity;
import com.dallato.vehicle.utils.KyeSharedPreference;
import com.jzxiang.pickerview.wheel.WheelView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/** Steps the vmanager part 2 tests share: the stand-in, a signed-in user, pages, answers of started screens. */
abstract class Vm2Base {

    protected BackendServer server;
    protected final AppDriver driver = new AppDriver();
    protected String token;

    @Before
    public void startAndSignIn() throws Exception {
        server = AppDriver.startServer();
        JSONObject u;
        synchronized (server.store()) {
            u = server.store().userByAccount("KY1001");
            token = server.store().sessions().issue(u, "oauth", null, "YOUR_APP_ID", null).token;
        }
        // what sign-in stores
        KyeSharedPreference.getInstance().setApiToken(token);
        UserInfo user = new UserInfo();
        user.setId(u.getString("id"));
        user.setUserCode(u.getString("userCode"));
        user.setUserName(u.getString("userName"));
        user.setOpenuId(u.getString("employeeId"));
        AppContext.getInstance().setUserInfo(user);
    }

    @After
    public void stopAll() {
        driver.finishAll();
        server.stop();
    }

    /** The page as UIHelper.showSimpleBack opens it. */
    protected Activity page(SimpleBackPage page) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), SimpleBackActivity.class)
                .putExtra("BUNDLE_KEY_PAGE", page.getValue()));
    }

    /** Builds the activity an intent the app started names. */
    protected Activity open(Intent started) throws Exception {
        Activity a = driver.launch(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
        idle();
        return a;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    protected static void click(View v) { // then lets the main looper run
        v.performClick();
        idle();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
        idle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static boolean await(BooleanSupplier c) {
        return AppDriver.runUntil(c, 8000);
    }

    protected static boolean toasted(Activity a, int string) {
        return await(() -> a.getString(string).equals(AppDriver.lastToast()));
    }

    /** Waits until no call of the app's open-API client runs and the main looper has handled the answers. */
    protected static boolean settle() throws Exception {
        okhttp3.Dispatcher d = dispatcher();
        return AppDriver.runUntil(() -> d.runningCallsCount() + d.queuedCallsCount() == 0, 8000);
    }

    /** The dispatcher of the OkHttp client behind the Retrofit proxy Api.getDefault(1) hands out. */
    protected static okhttp3.Dispatcher dispatcher() throws Exception {
        Object handler = java.lang.reflect.Proxy.getInvocationHandler(Api.getDefault(1));
        for (java.lang.reflect.Field f : handler.getClass().getDeclaredFields()) {
            if (f.getType() == retrofit2.Retrofit.class) {
                f.setAccessible(true);
                return ((okhttp3.OkHttpClient) ((retrofit2.Retrofit) f.get(handler)).callFactory()).dispatcher();
            }
        }
        throw new AssertionError("no Retrofit behind the open-API client");
    }

    protected List<JSONObject> rows(String collection, Predicate<JSONObject> p) {
        synchronized (server.store()) {
            return new ArrayList<>(server.store().where(collection, p::test));
        }
    }

    protected JSONObject row(String collection, String id) {
        return rows(collection, o -> id.equals(o.getString("id"))).get(0);
    }

    protected int files(String bizCode, String bizId) {
        return rows("files", f -> bizCode.equals(f.getString("bizCode")) && bizId.equals(f.getString("bizId"))).size();
    }

    /** A file record of a business record, as an upload leaves it. */
    protected void storeFile(String bizCode, String bizId) {
        synchronized (server.store()) {
            server.store().insert("files", JSONObject.parseObject("{bizCode:'" + bizCode + "',bizId:'" + bizId + "',fileName:'f.png'}"));
        }
    }

    /** The search screen's answer with a plate. */
    protected static Intent plate(String plate) {
        com.dallato.vehicle.bean.PlatNumInfo p = new com.dallato.vehicle.bean.PlatNumInfo();
        p.setPlateNumber(plate);
        return new Intent().putExtra("platNumber", p);
    }

    /** Taps the view, then answers the screen it started for a result, as that screen would. */
    protected static Intent answer(Activity a, int tapId, int resultCode, Intent data) {
        if (tapId != 0) {
            click(a, tapId);
        }
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(started.intent, resultCode, data);
        idle();
        return started.intent;
    }

    /** Picks real PNGs in app storage: the add tile, "from album", and the picker's answer. */
    protected static void pickPhotos(Activity a, int count) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        RecyclerView grid = a.findViewById(R.id.recycleView);
        layout(grid);
        click(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.iv_grid_item));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_from_phto));
        ClipData clip = null;
        for (int i = 0; i < count; i++) {
            File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "p" + i + ".png");
            Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            if (clip == null) {
                clip = ClipData.newRawUri("", Uri.fromFile(f));
            } else {
                clip.addItem(new ClipData.Item(Uri.fromFile(f)));
            }
        }
        Intent data = new Intent();
        data.setClipData(clip);
        if (!Intent.ACTION_GET_CONTENT.equals(answer(a, 0, Activity.RESULT_OK, data).getAction())) {
            throw new AssertionError("the picker was not asked");
        }
    }

    protected static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 8000);
    }

    protected static int listSize(Activity a, int listId) {
        RecyclerView list = a.findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    protected static void tapRow(Activity a, int listId, int position) {
        layout(a.findViewById(listId));
        click(((RecyclerView) a.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView);
    }

    /** Turns the wheels of the picker shown under the tag to the day (as far as it shows) and confirms. */
    protected static void pick(Activity a, String tag, Calendar day) {
        DialogFragment f = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag);
        View root = f.getDialog().getWindow().getDecorView();
        List<WheelView> w = new ArrayList<>();
        collect(root, WheelView.class, w);
        w.get(0).setCurrentItem(w.get(0).getCurrentItem() + day.get(Calendar.YEAR) - Calendar.getInstance().get(Calendar.YEAR));
        w.get(1).setCurrentItem(day.get(Calendar.MONTH));
        if (w.size() > 2) {
            w.get(2).setCurrentItem(day.get(Calendar.DAY_OF_MONTH) - 1);
        }
        List<TextView> texts = new ArrayList<>();
        collect(root, TextView.class, texts);
        for (TextView t : texts) {
            if (t.getText().toString().equals(a.getString(android.R.string.ok))) {
                click(t);
            }
        }
    }

    protected static Calendar daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return c;
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (type.isInstance(v)) {
            out.add((T) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }
}
