/*
 * Shows the same searchable plate list as CarsListFragment, built on the same adapter and layout
 * and with the same behaviour. The host SearchActivity calls the ISearchFragment methods to fill
 * the list or show an empty, loading or error state. Tapping a row sends its PlatNumInfo back to
 * the activity. initWidget finds the views, initData then wires the adapter and listeners and
 * finally requests data from the activity. Touches outside text fields, and the start of a scroll
 * drag, hide the soft keyboard.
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

public class ImVmsCarListFragment extends BaseFragment implements ISearchFragment {

    protected RecyclerView mRecyclerView;
    protected EmptyLayout mErrorLayout;

    private CarsListAdapter carsListAdapter = null;
    private List<PlatNumInfo> platNumInfoList = new ArrayList<>();
    /**
     * Null until onAttach runs; the refresh and init paths guard on it.
     */
    private SearchActivity activity = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host is a SearchActivity.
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

        // Uses the activity field as the Context, so onAttach must already have set it.
        final DividerItemDecoration itemDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(this.getResources().getDrawable(R.drawable.shape_list_line));
        mRecyclerView.addItemDecoration(itemDecoration);

        mErrorLayout.setOnLayoutClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Puts the layout into error type 2, the type showEmptyLoading uses, before the
                // reload request.
                mErrorLayout.setErrorType(2);
                onRefreshing();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter shares the platNumInfoList instance that setListData refills in place, which
        // is why a plain notifyDataSetChanged updates the rows.
        carsListAdapter = new CarsListAdapter(getActivity(), platNumInfoList);
        mRecyclerView.setAdapter(carsListAdapter);

        // This listener calls only onRefreshing; the one from initWidget also set error type 2
        // first.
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
                // Only the drag state triggers hiding; idle and settling states are ignored.
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    // Guards against a detached fragment (getActivity null) and against no focused
                    // view (getCurrentFocus null).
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
                // The row's tag must be a PlatNumInfo or the cast throws ClassCastException; a
                // null tag sends nothing.
                PlatNumInfo platNumInfo = (PlatNumInfo)view.getTag();
                if (platNumInfo != null) {
                    Bundle mBundle = new Bundle();
                    // The receiving code must look the plate up under the key "platNumber".
                    mBundle.putParcelable("platNumber",platNumInfo);
                    ((SearchActivity)getActivity()).searchBackResult(mBundle);
                }
            }
        });
        // Applied once the view tree exists, so every view in it gets the keyboard-hiding
        // listener.
        setTouchListener(mRoot);

        // 初始化数据
        if (activity != null) {
            // Requested after the adapter and listeners are ready, so results coming back through
            // refreshDataByCarLists land in a working list.
            activity.initSearchData();
        }
    }

    /**
     * An overridable hook for the layout manager; the default lays rows out vertically.
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * Delegates the reload to the host activity and is a no-op before onAttach.
     */
    private void onRefreshing() {
        if (activity != null) {
            ((SearchActivity)getActivity()).refreshData();
        }
    }

    // -------------- 业务 --------------
    @Override
    public void refreshDataByCarLists(List<PlatNumInfo> list) {
        // null goes straight to error type 3 through "-1"; setListData gives an empty list the
        // same result.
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
        // initWidget sets both views together, so this one check protects both calls.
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
     * Calls equals on code, so null is not allowed. For example, "404" gives type 1 and "000000"
     * gives type 5, while "-1" or anything else gives type 3; the list is hidden in all three
     * cases.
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
        // Null or empty data leaves the old rows in platNumInfoList as they were and only shows
        // the error view.
        if (isEnpty) {
            this.showEmptyError("-1");
            return;
        }

        platNumInfoList.clear();
        platNumInfoList.addAll(data);
        // If initData has not yet created the adapter, the rows are stored without a notify and
        // the adapter built later over this list sees them.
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
        // Text fields are left alone so that touching one keeps its keyboard open; every other
        // view has its existing touch listener replaced.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    TDevice.hideSoftKeyboard(view);
                    // false lets the touch continue to the view's normal handling.
                    return false;
                }
            });
        }
        // Walks every child recursively, so calling this on the root covers the whole tree.
        if (view instanceof ViewGroup) {
            for( int i = 0;i < ((ViewGroup) view).getChildCount();i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                if( innerView != null)
                    setTouchListener(innerView);
            }
        }
    }

    /**
     * The returned layout must provide the recyclerView and error_layout ids that initWidget looks
     * up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_cars_list;
    }
}
