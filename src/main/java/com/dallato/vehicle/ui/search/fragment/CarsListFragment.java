/*
 * A search-result screen that shows PlatNumInfo plates in a RecyclerView inside a SearchActivity
 * and hands the tapped plate back to that activity. The activity drives the screen through the
 * ISearchFragment callbacks. refreshDataByCarLists refills platNumInfoList, which the adapter also
 * reads, and the showEmpty methods switch between the list and the EmptyLayout. initWidget must
 * run before initData, because initData uses the views it finds, and initData ends by asking the
 * activity for the first data. Touching any non-text view, or starting a drag, hides the soft
 * keyboard.
 */
package com.dallato.vehicle.ui.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dallato.kylibrary.base.fragment.BaseFragment;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.kylibrary.interf.ItemAdapterClickListener;
import com.dallato.kylibrary.interf.OnNoDoubleClickListener;
import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.PlatNumInfo;
import com.dallato.vehicle.bean.SiteInfo;
import com.dallato.vehicle.ui.search.activity.SearchActivity;
import com.dallato.vehicle.ui.search.adapter.CarsListAdapter;
import com.dallato.vehicle.ui.search.interf.ISearchFragment;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilCodeInfo;

import java.util.ArrayList;
import java.util.List;

public class CarsListFragment extends BaseFragment implements ISearchFragment {

    protected RecyclerView mRecyclerView;
    protected EmptyLayout mErrorLayout;

    private CarsListAdapter carsListAdapter = null;
    private List<PlatNumInfo> platNumInfoList = new ArrayList<>();
    /**
     * Set in onAttach and null until then; the init and refresh paths check it before use.
     */
    private SearchActivity activity = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a SearchActivity, so this fragment
        // may only be attached to one.
        activity = (SearchActivity)context;
    }

    public static CarsListFragment newInstance() {
        CarsListFragment fragment = new CarsListFragment();
        return fragment;
    }
    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mRecyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
        mErrorLayout = (EmptyLayout) root.findViewById(R.id.error_layout);

        // Passes the activity field as the Context, so this relies on onAttach having already run.
        final DividerItemDecoration itemDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(this.getResources().getDrawable(R.drawable.shape_list_line));
        mRecyclerView.addItemDecoration(itemDecoration);

        mErrorLayout.setOnLayoutClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Switches the layout to error type 2, the same type showEmptyLoading uses, before
                // asking for a reload.
                mErrorLayout.setErrorType(2);
                onRefreshing();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter gets the same list object that setListData later clears and refills, so
        // notifyDataSetChanged is enough to show new rows.
        carsListAdapter = new CarsListAdapter(getActivity(), platNumInfoList);
        mRecyclerView.setAdapter(carsListAdapter);

        // This listener only calls onRefreshing, without the setErrorType(2) step of the listener
        // set in initWidget.
        mErrorLayout.setOnLayoutClickListener(new OnNoDoubleClickListener() {
            @Override
                    protected void onNoDoubleClick(View v) {
                onRefreshing();
            }
        });

        mRecyclerView.setLayoutManager(getLayoutManager());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the start of a finger drag hides the keyboard; the settling and idle states
                // are ignored.
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    // getActivity is null once the fragment is detached, and getCurrentFocus is
                    // null when no view has focus, so both are checked before hiding.
                    if (getActivity() != null && getActivity().getCurrentFocus() != null) {
                        TDevice.hideSoftKeyboard(getActivity().getCurrentFocus());
                    }
                }
            }
        });

        // 回传选择结果
        carsListAdapter.setItemAdapterClickListener(new ItemAdapterClickListener() {
            @Override
            public void onItemAdapterClick(View view) {
                // Expects the clicked row's tag to be a PlatNumInfo; a tag of another type throws
                // ClassCastException, while a null tag is ignored.
                PlatNumInfo platNumInfo = (PlatNumInfo)view.getTag();
                if (platNumInfo != null) {
                    Bundle mBundle = new Bundle();
                    // Whoever handles searchBackResult must read the plate under this same
                    // "platNumber" key.
                    mBundle.putParcelable("platNumber",platNumInfo);
                    ((SearchActivity)getActivity()).searchBackResult(mBundle);
                }
            }
        });
        // Runs after the views exist, so every view in the inflated tree gets the keyboard-hiding
        // touch listener.
        setTouchListener(mRoot);

        // 初始化数据
        if (activity != null) {
            // Called last, once the adapter and listeners are in place, so data the activity
            // pushes back through refreshDataByCarLists finds a ready list.
            activity.initSearchData();
        }
    }

    /**
     * Subclasses can override this hook to use another layout manager; the default is a vertical
     * linear list.
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * Asks the host to reload its data, and does nothing before onAttach has set activity.
     */
    private void onRefreshing() {
        if (activity != null) {
            ((SearchActivity)getActivity()).refreshData();
        }
    }

    // -------------- 业务 --------------
    @Override
    public void refreshDataByCarLists(List<PlatNumInfo> list) {
        // A null list shows error type 3 through the "-1" code; an empty list gets the same result
        // inside setListData.
        if (list != null) {
            this.setListData(list);
        }
        else {
            showEmptyError("-1");
        }
    }

    @Override
    public void refreshDataBySiteList(List<SiteInfo> list) {
        if (list != null) {
        }
        else {
            showEmptyError("-1");
        }
    }

    @Override
    public void refreshDataByOilCodeLists(List<OilCodeInfo> platNumInfoList) { }

    @Override
    public void showEmptyLoading() {
        // Both views are found together in initWidget, so checking one covers the other; before
        // initWidget the call does nothing.
        if (mErrorLayout != null) {
            mRecyclerView.setVisibility(View.GONE);
            mErrorLayout.setErrorType(2);
        }
    }

    @Override
    public void showEmptyFinish() {
        if (mErrorLayout != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mErrorLayout.setErrorType(4);
        }
    }

    /**
     * code must not be null, since equals is called on it. For example, "404" gives error type 1
     * and "000000" gives type 5, while "-1" or any other code gives type 3; every case hides the
     * list.
     */
    @Override
    public void showEmptyError(String code) {
        if (code.equals("404")) {
            mRecyclerView.setVisibility(View.GONE);
            mErrorLayout.setErrorType(1);
        }
        else if (code.equals("000000")) {
            mRecyclerView.setVisibility(View.GONE);
            mErrorLayout.setErrorType(5);
        }
        else {
            mRecyclerView.setVisibility(View.GONE);
            mErrorLayout.setErrorType(3);
        }
    }

    protected void setListData(List<PlatNumInfo> data) {

        //如果 list 为空 或 null 返回true
        boolean isEnpty = data == null || data.size() == 0;
        // On null or empty input the previous rows stay in platNumInfoList unchanged and only the
        // error view is shown.
        if (isEnpty) {
            this.showEmptyError("-1");
            return;
        }

        platNumInfoList.clear();
        platNumInfoList.addAll(data);
        // Before initData the adapter is null, so the list is filled without a notify and is
        // picked up by the adapter that initData later builds over it.
        if (carsListAdapter != null) {
            if (platNumInfoList.size() > 0) {
                carsListAdapter.notifyDataSetChanged();
                mErrorLayout.setErrorType(4);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
            else {
                mErrorLayout.setErrorType(3);
            }
        }
    }

    @Override
    protected void setTouchListener(final View view) {
        if (view == null)
            return;
        // EditText views are skipped so that tapping a text field does not close the keyboard it
        // needs; every other view gets a listener that replaces any touch listener it already had.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    TDevice.hideSoftKeyboard(view);
                    // Returning false leaves the touch unconsumed, so the view's normal click and
                    // scroll handling still runs.
                    return false;
                }
            });
        }
        // Recurses depth first into every child, so one call on the root covers the whole view
        // tree.
        if (view instanceof ViewGroup) {
            for( int i = 0;i < ((ViewGroup) view).getChildCount();i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                if( innerView != null)
                    setTouchListener(innerView);
            }
        }
    }

    /**
     * This layout must contain views with the ids recyclerView and error_layout, which initWidget
     * looks up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_cars_list;
    }
}
