/*
 * Searches Baidu map POIs by keyword within a city, lists the hits, and hands a tapped hit back to
 * the host activity as a PositionInfo. The host calls refreshAddrListByKey; the asynchronous
 * answer arrives in onGetPoiResult, which converts hits into LocationInfo, refills the shared
 * mDatas list and posts a DataThread to uiHandler. DataThread then calls setListData, which either
 * refreshes the adapter or switches to the empty layout. initView must run before any search,
 * since it creates both the adapter and the PoiSearch whose listener is this fragment.
 */
package com.dallato.vehicle.ui.vmanager.location.fragment;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dallato.kylibrary.base.fragment.BaseFragment;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.vmanager.location.activity.VMSearchAddrActivity;
import com.dallato.vehicle.ui.vmanager.location.adapter.LocationSearchAdapter;
import com.dallato.vehicle.ui.vmanager.location.bean.LocationInfo;
import com.dallato.vehicle.ui.vmanager.location.bean.PositionInfo;
import com.dallato.vehicle.ui.vmanager.location.interf.IFSearchAddrInterf;
import com.dallato.vehicle.utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class BaiduSearchAddrFragment extends BaseFragment implements IFSearchAddrInterf,
        OnGetPoiSearchResultListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    EmptyLayout mEmptyLayout;

    /**
     * Stays null if creating the search object in initView throws; refreshAddrListByKey then does
     * nothing.
     */
    private PoiSearch mPoiSearch = null;
    private LocationSearchAdapter locationSearchAdapter = null;
    /**
     * The same list object is given to the adapter, so clearing or refilling it changes what the
     * adapter shows.
     */
    private List<LocationInfo> mDatas = new ArrayList<>();
    protected VMSearchAddrActivity activity = null;
    /**
     * A no-argument Handler runs posted work on the looper of the thread that constructs the
     * fragment; every list update goes through it.
     */
    private Handler uiHandler = new Handler();

    public static BaiduSearchAddrFragment newInstance() {
        return new BaiduSearchAddrFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a VMSearchAddrActivity, or this cast throws; item taps are passed to
        // it.
        activity = (VMSearchAddrActivity) context;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        setTouchListener(root);
    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView.setLayoutManager(getLayoutManager());
        locationSearchAdapter = new LocationSearchAdapter(mContext, mDatas);
        mRecyclerView.setAdapter(locationSearchAdapter);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(10));
        locationSearchAdapter.setListener(new LocationSearchAdapter.IAddressItemClickListener<LocationInfo>() {
            @Override
            public void addressItemClick(LocationInfo info) {
                if (info != null) {
                    // Only city, address and coordinates are copied; the entry's name is not
                    // passed on.
                    PositionInfo positionInfo = new PositionInfo();
                    positionInfo.setCityName(info.getCity());
                    positionInfo.setAddress(info.getAddress());
                    positionInfo.setLat(info.getLat());
                    positionInfo.setLng(info.getLng());
                    activity.callBackSearchAddr(positionInfo);
                }
            }
        });
        //百度地图POI搜索
        try {
            // Registering this fragment as listener routes every search answer to onGetPoiResult
            // and the two empty detail callbacks; a failure here is only printed.
            mPoiSearch = PoiSearch.newInstance();
            mPoiSearch.setOnGetPoiSearchResultListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected LinearLayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void refreshAddrListByKey(String key, String shi, String quxian) {
        // A null or empty key issues no search and instead clears mDatas and shows the empty
        // layout.
        if (key == null || key.length() == 0) {
            uiHandler.post(new BaiduSearchAddrFragment.DataThread(1, mDatas));
            return;
        }
        try {
            // Skips the search before the view exists or when the PoiSearch could not be created.
            if (mRoot == null || mPoiSearch == null) {
                return;
            }
            // Searches the keyword in city shi with the city limit turned off; the answer comes
            // back later in onGetPoiResult, not from this call.
            mPoiSearch.searchInCity((new PoiCitySearchOption()).city(shi).cityLimit(false).keyword(key).scope(1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        try {
            // A missing result object and a not-found answer both clear the list and show the
            // empty layout.
            if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                uiHandler.post(new BaiduSearchAddrFragment.DataThread(1, mDatas));
                return;
            }
            // Exact and ambiguous-keyword answers are handled the same way below; any other error
            // code changes nothing on screen.
            if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                List<PoiInfo> allPoi = poiResult.getAllPoi();
                List<LocationInfo> list = new ArrayList<>();
                if (allPoi != null) {
                    int i = 0;
                    // An exception anywhere in this conversion lands in the outer catch and leaves
                    // the list as it was.
                    for (int p = allPoi.size(); i < p; ++i) {
                        PoiInfo poiInfo = allPoi.get(i);
                        LocationInfo info = new LocationInfo();
                        info.setAddress(poiInfo.address);
                        info.setName(poiInfo.name);
                        info.setCity(poiInfo.city);
                        info.setLat(poiInfo.location.latitude);
                        info.setLng(poiInfo.location.longitude);
                        list.add(info);
                    }
                }

                // mDatas is replaced only when at least one hit converted, so 5 hits replace all
                // old rows; zero hits post a DataThread without a list, so setListData gets null
                // and shows the empty layout.
                if (list.size() > 0) {
                    mDatas.clear();
                    mDatas.addAll(list);
                    uiHandler.post(new BaiduSearchAddrFragment.DataThread(0, mDatas));
                } else {
                    uiHandler.post(new BaiduSearchAddrFragment.DataThread(1));
                }
                return;
            }
            if (poiResult.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
                List<PoiInfo> allPoi = poiResult.getAllPoi();
                List<LocationInfo> list = new ArrayList<>();
                if (allPoi != null) {
                    int i = 0;
                    for (int p = allPoi.size(); i < p; ++i) {
                        PoiInfo poiInfo = allPoi.get(i);
                        LocationInfo info = new LocationInfo();
                        info.setAddress(poiInfo.address);
                        info.setName(poiInfo.name);
                        info.setCity(poiInfo.city);
                        info.setLat(poiInfo.location.latitude);
                        info.setLng(poiInfo.location.longitude);
                        list.add(info);
                    }
                }
                if (list.size() > 0) {
                    mDatas.clear();
                    mDatas.addAll(list);
                    uiHandler.post(new BaiduSearchAddrFragment.DataThread(0, mDatas));
                } else {
                    uiHandler.post(new BaiduSearchAddrFragment.DataThread(1));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setListData(List<LocationInfo> mDatas) {
        boolean isEmpty = mDatas == null || mDatas.size() == 0;
        //如果list被清空，则显示缺省 页
        if (isEmpty) {
            mRecyclerView.setVisibility(View.GONE);
            // Hides the list and sets the empty layout's type to 0 and then 3.
            mEmptyLayout.setErrorType(0);
            mEmptyLayout.setErrorType(3);
            return;
        } else {
            // The adapter reads this same mDatas object, so a refresh is enough before the list is
            // made visible again.
            locationSearchAdapter.notifyDataSetChanged();
            mEmptyLayout.setErrorType(4);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置点击软键盘消失
     */
    @Override
    protected void setTouchListener(View view) {
        if (view == null) {
            return;
        }
        // EditText views get no listener, so touching a text field leaves the keyboard open;
        // EditText is not a ViewGroup, so the walk stops there as well.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    TDevice.hideSoftKeyboard(view);
                    // Returning false leaves the touch unconsumed, so the view's own handling
                    // still runs.
                    return false;
                }
            });
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setTouchListener(innerView);
            }
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    /**
     * Runnable posted to uiHandler; what 0 shows the given list, and what 1 clears the given list
     * when there is one and then shows the empty state.
     */
    protected class DataThread implements Runnable {
        private int what;
        private List<LocationInfo> mData;
        public DataThread(int what) {
            this.what = what;
        }
        public DataThread(int what, List<LocationInfo> mData) {
            this.what = what;
            this.mData = mData;
        }
        public void run() {
            switch (what) {
                case 0:
                    setListData(mData);
                    break;
                case 1:
                    // When the list is mDatas, clearing it also empties the adapter's data.
                    if (mData != null) {
                        mData.clear();
                    }
                    setListData(mData);
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vmanager_addr_list;
    }
}
