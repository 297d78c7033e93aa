package com.dallato.vehicle.vmanager2;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dallato.vehicle.R;
import com.dallato.vehicle.host.AppDriver;
import com.dallato.vehicle.openapi.Api;
import com.dallato.vehicle.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import static com.dallato.vehicle.host.AppDriver.*;
import static org.robolectric.Shadows.shadowOf;

/** Steps the vmanager part 2 tests share: the stand-in, a signed-in user, month lists, answers of started screens. */
abstract class Vm2Base {

    protected BackendServer server;
    protected final AppDriver driver = new AppDriver();
    protected String token;

    @Before
    public void startAndSignIn() throws Exception {
        server = AppDriver.startServer();
        token = signIn(server, "KY1001");
    }

    @After
    public void stopAll() {
        driver.finishAll();
        server.stop();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
        idle();
    }

    protected static boolean await(BooleanSupplier c) {
        return runUntil(c, 8000);
    }

    protected static boolean toasted(Activity a, int string) {
        return await(() -> a.getString(string).equals(lastToast()));
    }

    /** Waits until no call of the app's open-API client runs and the main looper has handled the answers. */
    protected static boolean settle() throws Exception {
        okhttp3.Dispatcher d = dispatcher();
        return runUntil(() -> d.runningCallsCount() + d.queuedCallsCount() == 0, 8000);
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
        RecyclerView grid = layout(a.findViewById(R.id.recycleView));
        click(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.iv_grid_item));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_from_phto));
        ClipData clip = null;
        for (int i = 0; i < count; i++) {
            Uri photo = Uri.fromFile(png(new File(RuntimeEnvironment.getApplication().getFilesDir(), "p" + i + ".png")));
            if (clip == null) {
                clip = ClipData.newRawUri("", photo);
            } else {
                clip.addItem(new ClipData.Item(photo));
            }
        }
        Intent data = new Intent();
        data.setClipData(clip);
        if (!Intent.ACTION_GET_CONTENT.equals(answer(a, 0, Activity.RESULT_OK, data).getAction())) {
            throw new AssertionError("the picker was not asked");
        }
    }

    protected static int listSize(Activity a, int listId) {
        RecyclerView list = a.findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    protected static void tapRow(Activity a, int listId, int position) {
        click(layout((RecyclerView) a.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * Narrows a month's list as a user does: the month of the time on the picker, then (with an
     * answer) the search screen's answer; the rows listed.
     */
    protected static int narrow(Activity list, long month, int searchCode, Intent found) throws Exception {
        settle();
        click(list, R.id.tv_select_time);
        pickTime(list, month);
        settle();
        if (found != null) {
            answer(list, R.id.et_plate, searchCode, found);
            settle();
        }
        return listSize(list, R.id.recyclerView);
    }

    /** Opens the list's first row; its detail shows each of the texts. */
    protected Activity detail(Activity list, String... shown) throws Exception {
        tapRow(list, R.id.recyclerView, 0);
        Activity detail = driver.follow(3000);
        settle();
        assertShows(detail, shown);
        return detail;
    }

    protected static long daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return c.getTimeInMillis();
    }
}
