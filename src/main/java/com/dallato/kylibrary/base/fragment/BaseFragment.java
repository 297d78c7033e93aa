package com.dallato.kylibrary.base.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dallato.kylibrary.base.activities.BaseActivity;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.utils.DialogHelper;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;

import java.util.List;

import butterknife.ButterKnife;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base fragment. The first onCreateView inflates {@link #getLayoutId()} into {@link #mRoot}, then
 * calls {@link #onBindViewBefore(View)}, binds the views with ButterKnife and calls
 * {@link #initWidget(View)}, {@link #initView()} and {@link #initData()} in that order. Later
 * onCreateView calls (a pager bringing the page back) return the same root without running them
 * again. {@link #lazyLoad()} runs once, the first time the page is both created and visible.
 * <p>
 * It is an EasyPermissions callback receiver whose granted/denied answers do nothing, so
 * subclasses override only the ones they handle.
 */
public abstract class BaseFragment extends Fragment implements EasyPermissions.PermissionCallbacks {

    protected Context mContext;
    protected View mRoot;

    private ProgressDialog mWaitDialog;
    private RequestManager mImgLoader;
    private boolean isViewCreated;
    private boolean isLazyLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (mRoot != null) {
            ViewGroup parent = (ViewGroup) mRoot.getParent();
            if (parent != null) {
                parent.removeView(mRoot);
            }
        } else {
            mRoot = inflater.inflate(getLayoutId(), container, false);
            onBindViewBefore(mRoot);
            ButterKnife.bind(this, mRoot);
            initWidget(mRoot);
            initView();
            initData();
        }
        return mRoot;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        if (isViewCreated && !isLazyLoaded && getUserVisibleHint()) {
            isLazyLoaded = true;
            lazyLoad();
        }
    }

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Runs on the inflated root before the ButterKnife binding.
     */
    protected void onBindViewBefore(View root) {
    }

    /**
     * Runs after the binding.
     */
    protected void initWidget(View root) {
    }

    /**
     * Runs after {@link #initWidget(View)}.
     */
    protected void initView() {
    }

    /**
     * Runs after {@link #initView()}.
     */
    protected void initData() {
    }

    /**
     * Runs once, when the page is first shown to the user after its view exists.
     */
    protected void lazyLoad() {
    }

    /**
     * The back key reached the page. Return true when the page handled it.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * The left action of the hosting title bar was tapped.
     */
    public void onLeftClick() {
    }

    /**
     * The right action of the hosting title bar was tapped.
     */
    public void onRightClick() {
    }

    /**
     * Touching anything but an input field under this view hides the soft keyboard.
     */
    protected void setTouchListener(final View view) {
        if (view == null) {
            return;
        }
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    TDevice.hideSoftKeyboard(v);
                    return false;
                }
            });
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setTouchListener(group.getChildAt(i));
            }
        }
    }

    /**
     * Glide bound to this fragment's lifecycle.
     */
    public synchronized RequestManager getImgLoader() {
        if (mImgLoader == null) {
            mImgLoader = Glide.with(this);
        }
        return mImgLoader;
    }

    public ProgressDialog showWaitDialog() {
        return showWaitDialog(R.string.kylibrary_loading);
    }

    public ProgressDialog showWaitDialog(int resid) {
        return showWaitDialog(BaseApplication.context().getString(resid));
    }

    /**
     * Uses the wait dialog of the hosting {@link BaseActivity}; any other host gets one of this
     * fragment's own.
     */
    public ProgressDialog showWaitDialog(final String message) {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            return ((BaseActivity) activity).showWaitDialog(message);
        }
        if (activity == null || activity.isFinishing()) {
            return mWaitDialog;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showWaitDialog(message);
                }
            });
            return mWaitDialog;
        }
        if (mWaitDialog == null) {
            mWaitDialog = DialogHelper.getWaitDialog(activity, message);
        }
        mWaitDialog.setMessage(message);
        if (!mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
        return mWaitDialog;
    }

    public void hideWaitDialog() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideWaitDialog();
        }
        final ProgressDialog dialog = mWaitDialog;
        if (dialog == null) {
            return;
        }
        Runnable dismiss = new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dismiss.run();
        } else {
            BaseApplication.getHandler().post(dismiss);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onDestroy() {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
        super.onDestroy();
    }
}
