package com.dallato.kylibrary.base.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.DialogHelper;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.lib.localization.LanguageUtil;
import com.dallato.vehicle.lib.localization.SupportLanguageUtil;

import java.util.Locale;

import butterknife.ButterKnife;

/**
 * Base activity. onCreate sets {@link #getContentView()}, binds the views with ButterKnife, then
 * calls {@link #initWidget()} and {@link #initData()} in that order. It also applies the stored
 * language, keeps one wait dialog, offers swipe-from-the-left-edge to go back and blocks the back
 * key while {@link #isCanGoBack()} is false.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private ProgressDialog mWaitDialog;
    private RequestManager mImageLoader;

    private boolean mSwipeBackEnable = true;
    private boolean mSwipeTracking;
    private float mSwipeStartX;
    private float mSwipeStartY;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The language picked on the Mine tab ("" follows the system); recreate() runs this again.
        String language = newBase.getSharedPreferences(BaseApplication.PREF_LANGUAGE, Context.MODE_PRIVATE)
                .getString(BaseApplication.PREF_LANGUAGE, "");
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase, language));
        syncApplicationLanguage(language);
    }

    /**
     * Most texts are read through the application context, so after the language was changed its
     * resources follow the activity's.
     */
    private static void syncApplicationLanguage(String language) {
        Context app = BaseApplication.context();
        if (app == null) {
            return;
        }
        // "" (follow the system) gives the system's preferred locale.
        Locale locale = SupportLanguageUtil.getSupportLanguage(language);
        Resources resources = app.getResources();
        Configuration current = resources.getConfiguration();
        if (locale != null && !locale.equals(current.locale)) {
            Configuration configuration = new Configuration(current);
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(getContentView());
        ButterKnife.bind(this);
        initWidget();
        initData();
    }

    @LayoutRes
    protected abstract int getContentView();

    /**
     * Whether the back key (and the swipe back) may leave this screen.
     */
    protected abstract boolean isCanGoBack();

    /**
     * Runs after the views are bound.
     */
    protected void initWidget() {
    }

    /**
     * Runs after {@link #initWidget()}.
     */
    protected void initData() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !isCanGoBack()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Adds the fragment to the container, or shows it when it is already added; whatever else the
     * container holds is hidden.
     */
    protected void addFragment(int frameLayoutId, Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The container's other fragments are hidden, not removed: a screen that switches tabs
        // (MonitorActivity) keeps its cached fragments attached and shows them again.
        for (Fragment other : manager.getFragments()) {
            if (other != fragment && other.getId() == frameLayoutId) {
                transaction.hide(other);
            }
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(frameLayoutId, fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Turns the swipe from the left edge, which closes the screen, on or off. It is on by default.
     */
    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
        if (!enable) {
            mSwipeTracking = false;
        }
    }

    /**
     * Dark status bar icons, for screens with a light bar behind them (Android 6.0 and later).
     */
    public void setStatusBarDarkMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mSwipeBackEnable) {
            trackSwipeBack(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A drag that starts within 24dp of the left edge and ends more than a third of the width to
     * the right, mostly horizontally, closes the screen.
     */
    private void trackSwipeBack(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float edge = 24 * getResources().getDisplayMetrics().density;
                mSwipeTracking = ev.getX() <= edge;
                mSwipeStartX = ev.getX();
                mSwipeStartY = ev.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_CANCEL:
                mSwipeTracking = false;
                break;
            case MotionEvent.ACTION_UP:
                if (mSwipeTracking) {
                    mSwipeTracking = false;
                    float dx = ev.getX() - mSwipeStartX;
                    float dy = Math.abs(ev.getY() - mSwipeStartY);
                    int width = getWindow().getDecorView().getWidth();
                    if (width > 0 && dx > width / 3f && dx > 2 * dy && isCanGoBack()) {
                        onBackPressed();
                    }
                }
                break;
            default:
                break;
        }
    }

    public ProgressDialog showWaitDialog() {
        return showWaitDialog(R.string.kylibrary_loading);
    }

    public ProgressDialog showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }

    /**
     * Shows the one wait dialog of this activity with the message and returns it. Off the main
     * thread the showing is posted to it.
     */
    public ProgressDialog showWaitDialog(final String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showWaitDialog(message);
                }
            });
            return mWaitDialog;
        }
        if (isFinishing()) {
            return mWaitDialog;
        }
        if (mWaitDialog == null) {
            mWaitDialog = DialogHelper.getWaitDialog(this, message);
        }
        mWaitDialog.setMessage(message);
        if (!mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
        return mWaitDialog;
    }

    public void hideWaitDialog() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideWaitDialog();
                }
            });
            return;
        }
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            try {
                mWaitDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The window was already gone with the activity.
                e.printStackTrace();
            }
        }
    }

    /**
     * Glide bound to this activity's lifecycle.
     */
    public synchronized RequestManager getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = Glide.with(this);
        }
        return mImageLoader;
    }

    @Override
    protected void onDestroy() {
        hideWaitDialog();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
