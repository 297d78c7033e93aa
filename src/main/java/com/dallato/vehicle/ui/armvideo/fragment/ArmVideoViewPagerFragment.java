/*
 * Shows a tab strip over a ViewPager with one list page per arm event type, plus a popup grid for
 * jumping between those types. initWidget posts a fetch to the presenter, and each presenter
 * callback posts a DataThread with an action code to dataHandler, so every UI change runs later
 * from that handler's queue in posting order. A successful list goes through setDataList, which
 * prepends an "all" entry with an empty code, stores the list in mDatas and posts the page build,
 * where initTabs turns it into fragments and titles. mDatas, armVideoListFragment,
 * armVideoListTitles and the popup's items share one index, equal to the pager position, while map
 * keeps one page per event code across rebuilds.
 */
package com.dallato.vehicle.ui.armvideo.fragment;

import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.bean.ArmTypeInfo;
import com.dallato.vehicle.bean.PlatNumInfo;
import com.dallato.vehicle.ui.armvideo.adapter.ArmTypeDropDownAdapter;
import com.dallato.vehicle.ui.armvideo.adapter.BasePagerAdapter;
import com.dallato.vehicle.ui.armvideo.contract.ArmTypeContract;
import com.dallato.vehicle.ui.armvideo.interf.ArmTypeInterf;
import com.dallato.vehicle.ui.armvideo.model.ArmTypeModelImpl;
import com.dallato.vehicle.ui.armvideo.presenter.ArmTypePresenterImpl;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.utils.DataUtils;
import com.dallato.vehicle.widget.popu.CommonPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArmVideoViewPagerFragment extends BaseMvpFragment<ArmTypePresenterImpl, ArmTypeModelImpl> implements ArmTypeContract.ArmTypeView, ArmTypeInterf {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;

    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;

    @BindView(R.id.ll_top_view)
    LinearLayout mLLayout;

    public static ArmVideoViewPagerFragment newInstance() {
        return new ArmVideoViewPagerFragment();
    }

    /**
     * Type entries in tab order; after setDataList, index 0 is the "all" entry with code "", and
     * index i matches pager page i.
     */
    private List<ArmTypeInfo> mDatas = new ArrayList<>();

    /**
     * Stays null until DataThread case 5 runs, and a new adapter replaces it each time a type list
     * arrives.
     */
    private BasePagerAdapter adapter = null;

    /**
     * A Handler built with no arguments runs posted work on the looper of the thread that creates
     * the fragment; every DataThread action goes through it.
     */
    private Handler dataHandler = new Handler();

    /**
     * Parallel to armVideoListTitles and mDatas, and replaced as a whole by each initTabs call.
     */
    List<Fragment> armVideoListFragment = null;

    List<String> armVideoListTitles = null;

    /**
     * Maps an event code to its page fragment; entries are added but never removed here, so a code
     * seen once keeps the same fragment through every rebuild.
     */
    private Map<String, Fragment> map = new HashMap();

    /**
     * Built on first use in showArmTypePopuWindow and reused afterwards.
     */
    private CommonPopupWindow popupWindow;

    @NonNull
    @Override
    protected ArmTypePresenterImpl BaseMvpPresenter() {
        return ArmTypePresenterImpl.newInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_arm_list_viewpager;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mTabLayout.setupWithViewPager(mViewPager);
        //动态设置mTabLayout 一行显示或多行显示
        DataUtils.dynamicSetTabLayoutMode(mTabLayout);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Posted rather than called, so the first fetch runs after initWidget has returned.
        dataHandler.post(new DataThread(0));
        // Tapping the empty layout repeats the same fetch, which is the retry path after a failure
        // or an empty result.
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataHandler.post(new DataThread(0));
            }
        });
    }

    //成功获取回调
    @Override
    public void armVideoTypeCallBackResult(List<ArmTypeInfo> ati) {
        // Handled by case 1, which calls setDataList from the handler's queue.
        dataHandler.post(new DataThread(1, ati));
    }

    @Override
    public void loginError(String code, String msg) {
        // These two codes show the message, open the login screen and finish all activities; any
        // other code is treated as no data and goes through case 1 with a null list.
        if ("10403".equals(code) || "10404".equals(code)) {
            AppContext.showToast(msg);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishAllActivity();
        } else {
            dataHandler.post(new DataThread(1, null));
        }
    }

    @Override
    public void showLoading() {
        dataHandler.post(new DataThread(2));
    }

    @Override
    public void stopLoading() {
        // Case 3 picks the empty layout type by connectivity, the same choice setDataList makes
        // for an empty list.
        dataHandler.post(new DataThread(3));
    }

    @Override
    public void showErrorTip(String msg) {
        AppContext.showToast(msg);
        // An error both shows the message and falls back to that connectivity-based state.
        dataHandler.post(new DataThread(3));
    }

    @Override
    public void loadPlaterInfo(PlatNumInfo pni) {
        // The tabs are rebuilt from mDatas, then every page that has loaded refreshes with its
        // event code; a page not loaded yet reads the plate when it is first shown.
        if (pni != null) {
            if (mDatas.size() > 0) {
                initTabs(mDatas);
            }
            // When mDatas is empty, the lists from the last initTabs call are pushed again
            // unchanged.
            adapter.recreateItems(armVideoListFragment, armVideoListTitles);
            adapter.notifyDataSetChanged();
            // Index i of the page list lines up with mDatas index i because initTabs built it from
            // mDatas.
            for (int i = 0; i < armVideoListFragment.size(); i++) {
                ArmVideoListFragment page = (ArmVideoListFragment) armVideoListFragment.get(i);
                if (page.getEnventCode() != null) page.onRefreshCode(mDatas.get(i).getEventCode());
            }
        }
    }

    /**
     * For each entry, reuses the cached fragment for its code or creates and caches a new one, and
     * takes the title from the event type. For example, [all "", A, B] gives three pages, and a
     * later call with [all "", B] returns the cached all and B instances, so their loaded state
     * survives. A code that appears twice in one list yields the same fragment instance at both
     * positions.
     */
    private void initTabs(List<ArmTypeInfo> aList) {
        armVideoListFragment = new ArrayList<>();
        armVideoListTitles = new ArrayList<>();
        for (ArmTypeInfo armti : aList) {
            ArmVideoListFragment avlfg = null;
            String armti_code = armti.getEventCode();
            if (map.containsKey(armti_code)) {
                armVideoListFragment.add(map.get(armti_code));
            } else {
                avlfg = ArmVideoListFragment.newInstance(armti_code);
                armVideoListFragment.add(avlfg);
            }
            armVideoListTitles.add(armti.getEventType());
            if (avlfg != null) map.put(armti_code, avlfg);
        }
    }

    //设置显示数据集
    public void setDataList(List<ArmTypeInfo> aData) {
        // A null or empty list hides the pager and leaves only the empty layout, with its type
        // chosen by connectivity.
        if (aData != null && aData.size() != 0) {
            mViewPager.setVisibility(View.VISIBLE);
            mEmptyLayout.setErrorType(4);
            String allStr = BaseApplication.context().getString(R.string.armtype_all);
            ArmTypeInfo ATI = new ArmTypeInfo();
            ATI.setEventCode("");
            ATI.setEventType(allStr);
            // Inserts into the caller's list itself, so both mDatas and the list handed to case 5
            // start with the all entry; two types from the server give three tabs.
            aData.add(0, ATI);
            // Cleared and refilled instead of reassigned, so the list object passed to the popup
            // stays the same one.
            mDatas.clear();
            mDatas.addAll(aData);
            dataHandler.post(new DataThread(5, aData));
        } else {
            mViewPager.setVisibility(View.GONE);
            if (TDevice.hasInternet()) {
                mEmptyLayout.setErrorType(5);
            } else {
                mEmptyLayout.setErrorType(1);
            }
        }
    }

    @Override
    public void onTabReselect() {
    }

    //双击解析
    public void onDoubleClick() {
        // Acts only once pages exist, and refreshes the current page with the event code at the
        // same index, which is "" on the all tab.
        if (armVideoListFragment != null && armVideoListFragment.size() > 0
                && armVideoListTitles != null && armVideoListTitles.size() > 0) {
            int current_position = mViewPager.getCurrentItem();
            String code = "";
            if (mDatas != null && mDatas.size() > 0) {
                ArmTypeInfo ati = mDatas.get(current_position);
                if (ati != null) code = ati.getEventCode();
            }
            ArmVideoListFragment afragment = (ArmVideoListFragment) armVideoListFragment.get(current_position);
            if (afragment != null) {
                afragment.onRefreshCode(code);
            }
        }
    }

    @OnClick(R.id.add_channel_iv)
    public void armAddClick(final View mView) {
        int id = mView.getId();
        if (id == R.id.add_channel_iv) {
            if (mDatas != null && mDatas.size() > 0)
                showArmTypePopuWindow(mViewPager.getCurrentItem(), mLLayout, mDatas);
        }
    }

    /**
     * The window and its grid are built once. The position and aDatas from that first call are
     * what getChildView passes to addAllAndUpdate, and later calls only move the check mark.
     */
    public void showArmTypePopuWindow(final int position, final View parentView, final List<ArmTypeInfo> aDatas) {
        if (popupWindow == null) {
            popupWindow = new CommonPopupWindow.Builder(getActivity()).setView(R.layout.popuwindow_armtype_list)
                    .setWidthAndHeight(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                    .setAnimationStyle(R.style.AnimationTopFade).setBackGroundLevel(0.5f).setOutsideTouchable(true)
                    .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                        @Override
                        public void getChildView(View view, int layoutResId) {
                            initRecycleView(view);
                            mDropDownAdapter.addAllAndUpdate(position, aDatas);
                        }
                    }).create();
        }
        if (popupWindow != null) {
            // Relies on getChildView having run during create, since that is where
            // mDropDownAdapter is assigned.
            mDropDownAdapter.setCheckItem(position);
            // A y offset of minus the anchor height lines the popup's top up with the anchor's
            // top; with a 120 px bar the offset is -120 and the popup covers the bar.
            showAsDropDown(popupWindow, parentView, 0, -parentView.getHeight());
        }
    }

    private RecyclerView mRecycleView = null;
    private ArmTypeDropDownAdapter mDropDownAdapter = null;

    /**
     * Sets up the popup's three-column grid with 10 px on every side of each cell, along with the
     * listeners that pick a tab or close the window.
     */
    private void initRecycleView(View mView) {
        mRecycleView = (RecyclerView) mView.findViewById(R.id.recycleView);

        // This local list shadows the field; the adapter starts empty and receives the types
        // through addAllAndUpdate.
        List<ArmTypeInfo> mDatas = new ArrayList<>();
        mDropDownAdapter = new ArmTypeDropDownAdapter(getActivity(), mDatas);

        mRecycleView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mRecycleView.addItemDecoration(new RecycleViewItemDecoration(10));
        mRecycleView.setAdapter(mDropDownAdapter);

        //条目添加监听
        mDropDownAdapter.setListener(new ArmTypeDropDownAdapter.OnDropDownItemListener() {
            @Override
            public void OnItemClick(int position) {
                mDropDownAdapter.setCheckItem(position);
                mDropDownAdapter.notifyDataSetChanged();
                // The grid position is used directly as the pager index, which holds because both
                // follow mDatas order.
                if (mViewPager != null) mViewPager.setCurrentItem(position);
                if (popupWindow != null) popupWindow.dismiss();
            }
        });
        //隐藏事件
        mView.findViewById(R.id.main_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        mView.findViewById(R.id.ib_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        mView.findViewById(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * On API 24 and above, sets the height explicitly to the distance from the anchor's visible
     * bottom to the screen bottom instead of relying on the match-parent height; with a 1920 px
     * screen and a visible bottom of 300, the popup is 1620 px tall.
     */
    public static void showAsDropDown(PopupWindow pw, View parent, int xOff, int yOff) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            parent.getGlobalVisibleRect(visibleFrame);
            int height = parent.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            pw.setHeight(height);
            pw.showAsDropDown(parent, xOff, yOff);
        } else {
            pw.showAsDropDown(parent, xOff, yOff);
        }
    }

    /**
     * Not a thread but a Runnable posted to dataHandler, whose what code picks one action; data is
     * read only by codes 1 and 5.
     */
    private class DataThread implements Runnable {

        private int what = 0;

        private List<ArmTypeInfo> data = null;

        public DataThread(int akey, List<ArmTypeInfo> avalue) {
            what = akey;
            data = avalue;
        }

        public DataThread(int akey) {
            what = akey;
        }

        @Override
        public void run() {
            switch (what) {
                case 0:
                    // Code 0 asks the presenter for the type list, and results come back through
                    // armVideoTypeCallBackResult or loginError.
                    if (mPresenter != null) mPresenter.apiGetArmType();
                    break;
                case 1:
                    setDataList(data);
                    break;
                case 2:
                    if (mEmptyLayout != null) mEmptyLayout.setErrorType(2);
                    break;
                case 3:
                    if (mEmptyLayout != null) {
                        if (TDevice.hasInternet())
                            mEmptyLayout.setErrorType(5);
                        else mEmptyLayout.setErrorType(1);
                    }
                    break;
                case 4:
                    if (mEmptyLayout != null) {
                        mEmptyLayout.setErrorType(4);
                    }
                    break;
                //获取类型列表成功之后刷新
                case 5:
                    initTabs(data);
                    // Uses the child fragment manager so the pages belong to this fragment.
                    adapter = new BasePagerAdapter(getChildFragmentManager(), armVideoListFragment, armVideoListTitles);
                    mViewPager.setAdapter(adapter);
                    // Keeps up to three pages on each side of the current one alive, so nearby
                    // tabs keep their loaded lists.
                    mViewPager.setOffscreenPageLimit(3);
                    break;
            }
        }
    }

    /**
     * Gives every item the same margin on all four sides, so neighbours end up two spaces apart;
     * with 10 that is 20 px between cells.
     */
    class RecycleViewItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public RecycleViewItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
        }
    }
}
