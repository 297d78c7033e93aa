package com.dallato.vehicle.vmanager2;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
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
import com.dallato.vehicle.server.BackendServer;
import com.dallato.vehicle.server.Store;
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
import java.util.List;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/** Steps the vmanager part 2 tests share: the stand-in, a signed-in user, pages, answers of started screens. */
abstract class Vm2Base {

    protected BackendServer server;
    protected final AppDriver driver = new AppDriver();
    protected String token;
    protected UserInfo user;

    @Before
    public void startAndSignIn() throws Exception {
        server = AppDriver.startServer();
        Store store = server.store();
        JSONObject u;
        synchronized (store) {
            u = store.userByAccount("KY1001");
            token = store.sessions().issue(u, "oauth", null, "YOUR_APP_ID", null).token;
        }
        // what sign-in stores
        KyeSharedPreference.getInstance().setApiToken(token);
        user = new UserInfo();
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

    protected void expireToken() {
        synchronized (server.store()) {
            server.store().sessions().delete(token);
        }
    }

    /** The page as UIHelper.showSimpleBack opens it. */
    protected Activity page(SimpleBackPage page) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SimpleBackActivity.class)
                .putExtra("BUNDLE_KEY_PAGE", page.getValue());
        Activity a = driver.launch(SimpleBackActivity.class, i);
        idle();
        return a;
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

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
        idle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static boolean await(java.util.function.BooleanSupplier c) {
        return AppDriver.runUntil(c, 8000);
    }

    /** Waits until no call of the app's open-API client is running and the main looper has handled the answers. */
    protected static boolean settle() {
        okhttp3.Dispatcher d = dispatcher();
        return AppDriver.runUntil(() -> d.runningCallsCount() + d.queuedCallsCount() == 0, 8000);
    }

    private static okhttp3.Dispatcher dispatcher() {
        try {
            Object handler = java.lang.reflect.Proxy.getInvocationHandler(com.dallato.vehicle.openapi.Api.getDefault(1));
            for (java.lang.reflect.Field f : handler.getClass().getDeclaredFields()) {
                if (f.getType() == retrofit2.Retrofit.class) {
                    f.setAccessible(true);
                    return ((okhttp3.OkHttpClient) ((retrofit2.Retrofit) f.get(handler)).callFactory()).dispatcher();
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no Retrofit behind the open-API client");
    }

    protected static boolean toasted(Activity a, int string) {
        return await(() -> a.getString(string).equals(AppDriver.lastToast()));
    }

    protected List<JSONObject> rows(String collection, Predicate<JSONObject> p) {
        synchronized (server.store()) {
            return new ArrayList<>(server.store().where(collection, p::test));
        }
    }

    protected JSONObject row(String collection, String id) {
        List<JSONObject> r = rows(collection, o -> id.equals(o.getString("id")));
        return r.isEmpty() ? null : r.get(0);
    }

    protected int files(String bizCode, String bizId) {
        return rows("files", f -> bizCode.equals(f.getString("bizCode")) && bizId.equals(f.getString("bizId"))).size();
    }

    /** A real PNG in app storage. */
    protected static File image(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Answers the last screen the activity started for a result, as that screen would; returns its intent. */
    protected static Intent answer(Activity a, int resultCode, Intent data) {
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        if (started == null) {
            throw new AssertionError("no screen was started for a result");
        }
        shadowOf(a).receiveResult(started.intent, resultCode, data);
        idle();
        return started.intent;
    }

    /** Taps the view, then answers the screen it started for a result. */
    protected static Intent answer(Activity a, int tapId, int resultCode, Intent data) {
        click(a, tapId);
        return answer(a, resultCode, data);
    }

    /** Picks photos in the image selector: add tile, "from album", and the picker's answer with the files. */
    protected static void pickPhotos(Activity a, int count) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        RecyclerView grid = a.findViewById(R.id.recycleView);
        layout(grid);
        click(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.iv_grid_item));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_from_phto));
        Intent data = new Intent();
        ClipData clip = null;
        for (int i = 0; i < count; i++) {
            Uri uri = Uri.fromFile(image("p" + i + ".png"));
            if (clip == null) {
                clip = ClipData.newRawUri("", uri);
            } else {
                clip.addItem(new ClipData.Item(uri));
            }
        }
        data.setClipData(clip);
        Intent asked = answer(a, Activity.RESULT_OK, data);
        if (!Intent.ACTION_GET_CONTENT.equals(asked.getAction())) {
            throw new AssertionError("the picker was not asked: " + asked);
        }
    }

    protected static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 8000);
    }

    /** The rows of a list once laid out. */
    protected static int listSize(Activity a, int listId) {
        RecyclerView list = a.findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    protected static String listText(Activity a, int listId) {
        View list = a.findViewById(listId);
        layout(list);
        List<TextView> texts = new ArrayList<>();
        collect(list, TextView.class, texts);
        StringBuilder out = new StringBuilder();
        for (TextView t : texts) {
            out.append(t.getText()).append('\n');
        }
        return out.toString();
    }

    protected static void tapRow(Activity a, int listId, int position) {
        listText(a, listId);
        click(((RecyclerView) a.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView);
    }

    /** Sets the wheels of the picker shown under the tag to the day (year, month, day as far as shown) and confirms. */
    protected static void pick(Activity a, String tag, java.util.Calendar day) {
        android.support.v4.app.DialogFragment f = (android.support.v4.app.DialogFragment)
                ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag);
        View root = f.getDialog().getWindow().getDecorView();
        List<WheelView> w = new ArrayList<>();
        collect(root, WheelView.class, w);
        if (day != null) {
            w.get(0).setCurrentItem(w.get(0).getCurrentItem() + day.get(java.util.Calendar.YEAR)
                    - java.util.Calendar.getInstance().get(java.util.Calendar.YEAR));
            w.get(1).setCurrentItem(day.get(java.util.Calendar.MONTH));
            if (w.size() > 2) {
                w.get(2).setCurrentItem(day.get(java.util.Calendar.DAY_OF_MONTH) - 1);
            }
        }
        List<TextView> texts = new ArrayList<>();
        collect(root, TextView.class, texts);
        for (TextView t : texts) {
            if (t.getText().toString().equals(a.getString(android.R.string.ok))) {
                click(t);
                return;
            }
        }
        throw new AssertionError("no OK in the picker");
    }

    protected static java.util.Calendar daysAgo(int days) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DAY_OF_MONTH, -days);
        return c;
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v) && v.getVisibility() == View.VISIBLE) {
            out.add((T) v);
        }
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    /** Builds an activity from an intent the app started (e.g. a detail screen). */
    protected Activity open(Intent started) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
        Activity a = driver.launch(type, started);
        idle();
        return a;
    }
}
