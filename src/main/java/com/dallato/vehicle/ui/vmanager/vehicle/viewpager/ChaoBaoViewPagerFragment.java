/*
 * Fetches a list of type entries through the presenter, turns each entry into a
 * ChaoBaoListFragment page in a tabbed ViewPager, shows loading and empty states in an
 * EmptyLayout, and offers a popup grid for jumping to a page. Presenter callbacks never touch
 * views directly: each posts a DataThread to a Handler made when the fragment is constructed, and
 * its what-code picks the UI step. The normal path is initWidget posting 0 (fetch), then
 * loadChaoBaoTypeCallBackResult posting 1 (setDataList), then setDataList posting 5 (build pages).
 * mDatas, the two page lists and the fragment cache all share tab positions as indices.
 */
package com.dallato.vehicle.ui.vmanager.vehicle.viewpager;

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
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.bean.PlatNumInfo;
import com.dallato.vehicle.ui.armvideo.adapter.BasePagerAdapter;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.vmanager.vehicle.adapter.ChaoBaoTypeDropDownAdapter;
import com.dallato.vehicle.ui.vmanager.vehicle.bean.ChaoBaoTypeInfo;
import com.dallato.vehicle.ui.vmanager.vehicle.contract.ChaoBaoTypeContract;
import com.dallato.vehicle.ui.vmanager.vehicle.fragment.ChaoBaoListFragment;
import com.dallato.vehicle.ui.vmanager.vehicle.interf.IChaoBaoFragmentInterf;
import com.dallato.vehicle.ui.vmanager.vehicle.model.ChaoBaoTypeModelImpl;
import com.dallato.vehicle.ui.vmanager.vehicle.presenter.ChaoBaoTypePresenterImpl;
import com.dallato.vehicle.utils.DataUtils;
import com.dallato.vehicle.widget.popu.CommonPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChaoBaoViewPagerFragment extends BaseMvpFragment<ChaoBaoTypePresenterImpl, ChaoBaoTypeModelImpl> implements ChaoBaoTypeContract.ChaoBaoTypeView, IChaoBaoFragmentInterf{

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;

    @BindView(R.id.ll_top_view)
    LinearLayout mLLayout;
    private CommonPopupWindow popupWindow;

    /**
     * Appended to on every non-empty load and read by tab or page position in getSelectTitle and
     * onDoubleClick, so its order must match the pages.
     */
    private List<ChaoBaoTypeInfo> mDatas = new ArrayList<>();
    private BasePagerAdapter adapter = null;
    private Handler dataHandler = new Handler();
    /**
     * Rebuilt by initTabs together with armVideoListTitles; index i of both lists describes the
     * same page.
     */
    List<Fragment> armVideoListFragment = null;
    List<String> armVideoListTitles = null;
    /**
     * Page fragments keyed by the entry id as a string, so a later initTabs reuses the same
     * fragment instead of creating a new one.
     */
    private Map<String, Fragment> map = new HashMap<>();
    private ChaoBaoTypeDropDownAdapter mDropDownAdapter = null;
    private RecyclerView mRecycleView = null;

    public ChaoBaoViewPagerFragment() {
    }

    public static ChaoBaoViewPagerFragment newInstance() {
        ChaoBaoViewPagerFragment fragment = new ChaoBaoViewPagerFragment();
        return fragment;
    }

    @Override
    @NonNull
    protected ChaoBaoTypePresenterImpl BaseMvpPresenter() {
        return ChaoBaoTypePresenterImpl.newInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_arm_list_viewpager;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mTabLayout.setupWithViewPager(mViewPager);
        DataUtils.dynamicSetTabLayoutMode(mTabLayout);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // What-code 0 asks the presenter for the entries, which starts the load path.
        dataHandler.post(new DataThread(0));
        // Tapping the empty layout repeats the same fetch as a retry.
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dataHandler.post(new DataThread(0));
            }
        });
    }

    @Override
    public void loadChaoBaoTypeCallBackResult(List<ChaoBaoTypeInfo> chaoBaoTypeInfos) {
        dataHandler.post(new DataThread(1,chaoBaoTypeInfos));
    }

    @Override
    public void loginError(String code, String errorMsg) {
            // token invalid: back to login
            if("10403".equals(code) || "10404".equals(code)){
                AppContext.showToast(errorMsg);
                LoginActivity.show(getActivity());
                AppManager.getAppManager().finishAllActivity();
            }else{
                // Any other code is handled as an empty result, so setDataList(null) hides the
                // pager and picks error type 5 when online or 1 when offline.
                dataHandler.post(new DataThread(1,null));
            }
    }

    @Override
    public void showLoading() {
        dataHandler.post(new DataThread(2));
    }

    @Override
    public void stopLoading() {
        dataHandler.post(new DataThread(3));
    }

    @Override
    public void showErrorTip(String msg) {
        AppContext.showToast(msg);
        dataHandler.post(new DataThread(3));
    }

    /**
     * Rebuilds the page lists from mDatas, reusing cached fragments, hands them to the existing
     * adapter and then refreshes the current page. It relies on adapter having already been set by
     * the what-5 step.
     */
    public void loadPlaterInfo(PlatNumInfo platerData) {
        if (platerData != null) {
            if(mDatas.size()>0){
                initTabs(mDatas);
            }
            adapter.recreateItems(armVideoListFragment,armVideoListTitles);
            adapter.notifyDataSetChanged();
            onDoubleClick();
        }
    }

    /**
     * The selected tab position is used directly as an index into mDatas. Returns null when the
     * tab view is not bound.
     */
    @Override
    public ChaoBaoTypeInfo getSelectTitle() {
        ChaoBaoTypeInfo info = null;
        if(mTabLayout!=null){
            int selectPosition = mTabLayout.getSelectedTabPosition();
            info = mDatas.get(selectPosition);
        }
        return info;
    }

    /**
     * Example: entries with ids 7 and 9 create two pages on the first call and cache them as "7"
     * and "9". A second call with the same entries finds both keys, so fragment stays null and the
     * cached pages are reused.
     */
    private void initTabs(List<ChaoBaoTypeInfo> info){
        armVideoListFragment = new ArrayList<>();
        armVideoListTitles = new ArrayList<>();
        for (ChaoBaoTypeInfo item : info) {
            String code = item.getChaoBaoId()+"";
            ChaoBaoListFragment fragment = null;
            if (map.containsKey(code)) {
                armVideoListFragment.add(map.get(code));
            } else {
                fragment = ChaoBaoListFragment.newInstance(code, item.getChaoBaoName());
                armVideoListFragment.add(fragment);
            }
            armVideoListTitles.add(item.getChaoBaoName());

            // Only newly created fragments are cached, so an existing mapping is never replaced.
            if (fragment != null){
                map.put(code, fragment);
            }
        }
    }

    /**
     * A non-empty list shows the pager, sets error type 4, appends the entries and posts what-code
     * 5 to build pages from this list alone. A null or empty list hides the pager and chooses
     * error type 5 or 1 by connectivity.
     */
    public void setDataList(List<ChaoBaoTypeInfo> info){
        if(info != null && info.size() != 0)  {
            mViewPager.setVisibility(View.VISIBLE);
            mEmptyLayout.setErrorType(4);
            mDatas.addAll(info);
            dataHandler.post(new DataThread(5,info));
        } else {
            mViewPager.setVisibility(View.GONE);
            if (TDevice.hasInternet()) {
                mEmptyLayout.setErrorType(5);
            } else {
                mEmptyLayout.setErrorType(1);
            }
        }
    }

    /**
     * Uses the pager's current item as the index into both the page list and mDatas, then passes
     * that entry's id to the page's onRefreshCode. The id stays 0 when mDatas is empty. The cast
     * holds because initTabs only ever creates ChaoBaoListFragment pages.
     */
    public void onDoubleClick() {
        if(armVideoListFragment!=null && armVideoListFragment.size()>0 && armVideoListTitles!=null&& armVideoListTitles.size()>0){
            int currentPage = mViewPager.getCurrentItem();
            ChaoBaoListFragment currentFragment = (ChaoBaoListFragment) armVideoListFragment.get(currentPage);
            int teamId = 0;
            if(mDatas != null && mDatas.size()>0){
                ChaoBaoTypeInfo info = mDatas.get(currentPage);
                if(info != null){
                    teamId = info.getChaoBaoId();
                }
            }
            if (currentFragment != null) {
                currentFragment.onRefreshCode(teamId);
            }
        }
    }

    /**
     * Opens the picker only when entries exist, marking the current page and anchoring the popup
     * to the top bar.
     */
    @OnClick({ R.id.add_channel_iv})
    public void armAddClick(View v) {
        switch (v.getId()) {
            case R.id.add_channel_iv:
                //显示弹出框
                if(mDatas != null && mDatas.size()>0){
                    showArmTypePopuWindow(mViewPager.getCurrentItem(),mLLayout,mDatas);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The popup is built once. Its content callback fills the grid with the position and list
     * passed on that first call, so later opens keep that list and only move the checked item. The
     * offset of minus the anchor height moves the popup up to the anchor's top edge.
     */
    public void showArmTypePopuWindow(final int position, View view,final List<ChaoBaoTypeInfo> data) {
        if (popupWindow == null) {
            popupWindow = new CommonPopupWindow.Builder(getActivity())
                    .setView(R.layout.popuwindow_armtype_list)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setAnimationStyle(R.style.AnimationTopFade)
                    .setBackGroundLevel(0.8f)
                    .setOutsideTouchable(true)
                    .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                        @Override
                        public void getChildView(View view, int layoutResId) {
                            initRecycleView(view);
                            mDropDownAdapter.addAllAndUpdate(position,data);
                        }
                    })
                    .create();
        }
        if (popupWindow != null) {
            mDropDownAdapter.setCheckItem(position);
            showAsDropDown(popupWindow,view,0,-view.getHeight());
        }

    }

    /**
     * Sets up a three-column grid with an empty adapter that is filled afterwards. Picking an item
     * marks it, switches the pager to the same position and closes the popup. The content area,
     * the close button and the title each close the popup as well.
     */
    private void initRecycleView(View contentView){
        mRecycleView = (RecyclerView) contentView.findViewById(R.id.recycleView);
        List<ChaoBaoTypeInfo> data = new ArrayList<>();
        mDropDownAdapter = new ChaoBaoTypeDropDownAdapter(getActivity(),data);
        mRecycleView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mRecycleView.addItemDecoration(new RecycleViewItemDecoration(10));
        mRecycleView.setAdapter(mDropDownAdapter);
        mDropDownAdapter.setListener(new ChaoBaoTypeDropDownAdapter.OnDropDownItemListener() {
            @Override
            public void OnItemClick(int position) {
                mDropDownAdapter.setCheckItem(position);
                mDropDownAdapter.notifyDataSetChanged();
                if(mViewPager!= null){
                    mViewPager.setCurrentItem(position);
                }

                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        //点击内容区域，关闭弹框
        contentView.findViewById(R.id.main_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        contentView.findViewById(R.id.ib_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        contentView.findViewById(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Applies the same pixel offset to all four sides of each item, so neighbouring cells end up
     * twice that far apart, 20 px with the value 10.
     */
    class RecycleViewItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public RecycleViewItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
        }
    }

    /**
     * On API 24 and later the popup height is set to the space below the anchor's visible bottom.
     * For example, a 1920 px tall screen with the anchor bottom at 300 gives a height of 1620.
     * Older versions keep the popup's own height.
     */
    public static void showAsDropDown(PopupWindow pw, View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= 24) {//7.0支持
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            pw.setHeight(height);
            pw.showAsDropDown(anchor, xoff, yoff);
        } else {
            pw.showAsDropDown(anchor, xoff, yoff);
        }
    }

    /**
     * A Runnable run on dataHandler, not a separate thread. Code 0 fetches, 1 applies the list, 2
     * sets error type 2, 3 sets type 5 or 1 by connectivity, 4 sets type 4 and 5 builds the pages.
     * The data field stays null when the one-argument constructor is used.
     */
    private class DataThread implements Runnable {

        private int what;
        private List<ChaoBaoTypeInfo> data;

        public DataThread(int what, List<ChaoBaoTypeInfo> data) {
            this.what = what;
            this.data = data;
        }

        public DataThread(int what) {
            this.what = what;
        }

        @Override
        public void run() {
            switch (what) {
                case 0:
                    if (mPresenter != null) {
                        mPresenter.apiGetChaoBaoType();
                    }
                    break;
                case 1:
                    setDataList(data);
                    break;
                case 2:
                    if (mEmptyLayout != null) {
                        mEmptyLayout.setErrorType(2);
                    }
                    break;
                case 3:

                    if (mEmptyLayout != null) {
                        if (TDevice.hasInternet()) {
                            mEmptyLayout.setErrorType(5);
                        } else {
                            mEmptyLayout.setErrorType(1);
                        }
                    }
                    break;
                case 4:
                    if (mEmptyLayout != null) {
                        mEmptyLayout.setErrorType(4);
                    }
                    break;
                case 5:
                    // Any exception while building pages is printed and swallowed, which leaves
                    // the pager without the new adapter.
                    try {
                        initTabs(data);
                        adapter = new BasePagerAdapter(getChildFragmentManager(), armVideoListFragment,armVideoListTitles);
                        mViewPager.setAdapter(adapter);
                        // Keeps up to three pages on each side of the current one alive instead of
                        // recreating them while swiping.
                        mViewPager.setOffscreenPageLimit(3);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

}
