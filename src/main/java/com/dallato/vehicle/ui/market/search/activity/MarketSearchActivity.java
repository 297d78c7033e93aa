/*
 * Lets the user type a search key for one of three modes (customer info, driver to add, ID-card
 * number) and hosts the fragment that shows the results. initWidget reads the mode from the
 * launching Intent, then picks the fragment and the input hint. Each text edit or IME Done action
 * calls searchContentByKey, which asks the presenter for either keyword results or history,
 * depending on the key length. The presenter's callbacks, loading states and errors are all
 * forwarded to that fragment. Closing with the cancel button returns the mode as the activity
 * result code.
 */
package com.dallato.vehicle.ui.market.search.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallato.kylibrary.base.mvp.BaseMvpActivity;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.ui.market.bookcar.bean.CustomerInfo;
import com.dallato.vehicle.ui.market.main.bean.DispatchDriverInfo;
import com.dallato.vehicle.ui.market.main.bean.NoDispatchInfo;
import com.dallato.vehicle.ui.market.search.contract.IMarketCustomInfoSearch;
import com.dallato.vehicle.ui.market.search.contract.MarketHistoryContract;
import com.dallato.vehicle.ui.market.search.fragment.MarketComonSearchFragment;
import com.dallato.vehicle.ui.market.search.fragment.MarketSearchDriverFragment;
import com.dallato.vehicle.ui.market.search.fragment.MarketSearchFragment;
import com.dallato.vehicle.ui.market.search.model.MarketSearchHistoryModelImpl;
import com.dallato.vehicle.ui.market.search.presenter.MarketSearchHistoryPresenterImpl;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.vmanager.icard.bean.ICardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面用于搜索函数和 搜索等的 类页面
 * 类型： 客户信息 | 司机信息 | 证件号信息
 */
public class MarketSearchActivity extends BaseMvpActivity<MarketSearchHistoryPresenterImpl, MarketSearchHistoryModelImpl>
        implements MarketHistoryContract.MarketHistoryView, TextView.OnEditorActionListener {

    /**
     * The only input field; its text is read again by refreshData, onEditorAction and
     * searchReusltNoDataFaile, so all searches go through it.
     */
    @BindView(R.id.et_site_text)
    EditText mEtSiteText;

    /**
     * Mode code; the code's comments give 5555 as customer info, 4444 as add driver and 1653 as
     * ID-card number. It selects the fragment, the hint, the minimum key length and the result
     * code.
     */
    protected int searchType = 5555;

    /**
     * Null until initWidget picks a fragment; every presenter callback below checks for null, so
     * results that arrive before then are dropped.
     */
    private IMarketCustomInfoSearch marketCustomInfoSearch;

    // 显示页面  -- 相关的类型的处理 -- 搜索信息等
    public static void show(Activity activity, int type) {
        // The type is also the request code, and searchBackResult returns searchType as the result
        // code, so show(activity, 4444) comes back to onActivityResult as request 4444 and result
        // 4444.
        Intent intent = new Intent();
        intent.putExtra("searchType", type);
        intent.setClass(activity, MarketSearchActivity.class);
        activity.startActivityForResult(intent, type);
    }


    /**
     * Starts without a result and passes the list under "scheduleList"; the cast throws
     * ClassCastException unless the list is an ArrayList.
     */
    public static void show(Activity activity, int type, List<NoDispatchInfo> mNoDispatchInfoList) {
        Intent intent = new Intent();
        intent.putExtra("searchType", type);
        intent.putParcelableArrayListExtra("scheduleList", (ArrayList<? extends Parcelable>) mNoDispatchInfoList);
        intent.setClass(activity, MarketSearchActivity.class);
        activity.startActivity(intent);
    }


    /**
     * Supplies the presenter that backs mPresenter in this activity.
     */
    @NonNull
    @Override
    protected MarketSearchHistoryPresenterImpl BaseMvpPresenter() {
        return MarketSearchHistoryPresenterImpl.newInstance();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mEtSiteText.setOnEditorActionListener(this);

        // Only the driver fragment receives this bundle, which holds the schedule list.
        Bundle resultBundle = new Bundle();
        try {
            Intent intent = getIntent();
            // If the extra is absent the mode falls back to 5555, customer search.
            searchType = intent.getIntExtra("searchType", 5555);
            // Returns null when no list was passed, so the bundle then holds null under
            // "scheduleList".
            ArrayList<NoDispatchInfo> mNoDispatchInfoList = intent.getParcelableArrayListExtra("scheduleList");
            resultBundle.putParcelableArrayList("scheduleList", mNoDispatchInfoList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (searchType) {
            case 5555: // 搜索 -- 客户信息
                marketCustomInfoSearch = MarketSearchFragment.newInstance();
                mEtSiteText.setHint(R.string.market_add_usercar_khname_hint);
                break;
            case 4444: // 搜索  -- 添加司機
                marketCustomInfoSearch = MarketSearchDriverFragment.newInstance(resultBundle);
                mEtSiteText.setHint(R.string.market_dispatch_search_driver_hint);
                break;
            case 1653:  // 证件号信息
                marketCustomInfoSearch = MarketComonSearchFragment.newInstance();
                mEtSiteText.setHint(R.string.vmanager_iccard_input_hint);
                break;
        }
        // Each IMarketCustomInfoSearch used here is cast to Fragment; a non-Fragment
        // implementation would throw at this line.
        addFragment(R.id.rl_content, (Fragment) marketCustomInfoSearch);

    }


    /**
     * Returns an empty string rather than null when the view is not bound.
     */
    public String getSearchKeyStr() {
        return mEtSiteText != null ? mEtSiteText.getText().toString() : "";
    }

    @Override
    protected void initData() {
        super.initData();
        mEtSiteText.setOnEditorActionListener(this);
        // Every edit, typed or set by setSearchText, starts a new search from afterTextChanged.
        mEtSiteText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String templeKey = s.toString();
                searchContentByKey(templeKey);
            }
        });
        // getCurrentFocus() may be null, in which case setTouchListener returns at once.
        setTouchListener(getCurrentFocus());
        TDevice.hideSoftKeyboard(getCurrentFocus());
    }

    public void setSearchText(String text) {
        if (mEtSiteText != null) {
            mEtSiteText.setText(text);
        }
    }


    /**
     * Clears the old results first, then chooses the request by mode and key length. Customer mode
     * needs 4 characters, so "abc" requests history with "" and "abcd" requests matches for
     * "abcd". Driver and ID-card modes need 2 characters.
     */
    public void searchContentByKey(String key) {
        if (marketCustomInfoSearch != null) {
            marketCustomInfoSearch.clearData();
        }
        if (searchType == 5555) { // 搜索 --客户信息
            if (key.length() >= 4) {
                if (mPresenter != null) {
                    mPresenter.requestSearchHistoryByKeyWords(key);
                }
            } else {
                if (mPresenter != null) {
                    mPresenter.requestSearchHistoryByKeyWords("");
                }
            }
        } else if (searchType == 4444) { // 添加司机 --搜索信息
            if (key.length() >= 2) {
                if (mPresenter != null) {
                    mPresenter.requestQueryDriverInfo("", key);
                }
            } else {
                mPresenter.requestQueryDriverInfo("", "");
            }
        } else if (searchType == 1653) { // 证件号--搜索
            if (key.length() >= 2) {
                if (mPresenter != null) {
                    // 根据关键字查询证件信息
                    mPresenter.requestQueryIdCardInfoByKey(key);
                }
            } else {
                mPresenter.requestQueryIdCardInfoByKey("");
            }
        }
    }

    /**
     * Reruns the search with whatever text is in the field, including an empty key.
     */
    public void refreshData() {
        String key = mEtSiteText.getText().toString();
        if (key.length() >= 1) {
            searchContentByKey(key);
        } else {
            searchContentByKey("");
        }
    }


    /**
     * Walks the view tree recursively so every non-EditText view hides the keyboard when touched;
     * EditTexts are skipped so tapping them still opens it.
     */
    protected void setTouchListener(View view) {
        if (view == null) {
            return;
        }
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    TDevice.hideSoftKeyboard(view);
                    // Returning false leaves the touch unconsumed, so clicks and scrolling still
                    // reach the view.
                    return false;
                }
            });
        }

        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setTouchListener(((ViewGroup) view).getChildAt(i));
            }
        }
    }


    /**
     * Cancel returns an empty bundle, so the caller gets only the result code.
     */
    @OnClick(R.id.btn_search_cancle)
    public void btnSearchClick(View view) {
        Bundle resultBundle = new Bundle();
        searchBackResult(resultBundle);
    }


    /**
     * Sets searchType as the result code, then closes the activity through AppManager.
     */
    public void searchBackResult(Bundle resultBundle) {
        Intent intent = new Intent();
        intent.putExtras(resultBundle);
        setResult(searchType, intent);
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_DONE is handled and consumed; any other action returns false so the
        // default handling runs.
        String key = mEtSiteText.getText().toString();
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE: //完成按键action
                searchContentByKey(key);
                TDevice.hideSoftKeyboard(getCurrentFocus());
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @Override
    public void loginError(String code, String msg) {
        // These four codes show the message, open login and finish all activities through
        // AppManager; any other code falls back to the empty-result path.
        if ("10403".equals(code) || "10404".equals(code) || "100202".equals(code) || "100201".equals(code)) {
            AppContext.showToast(msg);
            LoginActivity.show(this);
            AppManager.getAppManager().finishAllActivity();
        } else {
            searchReusltNoDataFaile();
        }
    }

    @Override
    public void callBackSearchListData(List<CustomerInfo> data) {
        if (marketCustomInfoSearch != null) {
            marketCustomInfoSearch.loadSearchResultDataBySearchKey(data);
        }
    }

    @Override
    public void callBackHistoryList(List<String> data) {
        if (marketCustomInfoSearch != null) {
            marketCustomInfoSearch.loadHistoryResultDataBySearchKey(data);
        }
    }

    @Override
    public void callBackDispatchDriverInfo(List<DispatchDriverInfo> mDispatchDriverInfoList) {
        if (marketCustomInfoSearch != null) {
            marketCustomInfoSearch.loadSearchDriverResultDataBySearchKey(mDispatchDriverInfoList);
        }
    }

    @Override
    public void calBackDispatchDriverKeyInfo(List<String> mDispatchDriverInfoList) {
        if (marketCustomInfoSearch != null) {
            marketCustomInfoSearch.loadSearchHistoryDriverResultDataBySearchKey(mDispatchDriverInfoList);
        }
    }


    @Override
    public void callBackSearchIDCardListSearchKey(List<ICardInfo> data) {
        if (marketCustomInfoSearch != null) {
            marketCustomInfoSearch.loadSearchIDCardListSearchKey(data);
        }
    }

    @Override
    public void callBackSearchHistoryIDCardListBySearchKey(List<String> data) {
        if (marketCustomInfoSearch != null) {
            marketCustomInfoSearch.loadSearchHistoryIDCardListBySearchKey(data);
        }
    }



    @Override
    public void showLoading() {
        if (marketCustomInfoSearch != null) {
            marketCustomInfoSearch.showEmptyLoading();
        }
    }

    @Override
    public void stopLoading() {
        if (marketCustomInfoSearch != null) {
            marketCustomInfoSearch.showEmptyFinish();
        }
    }


    @Override
    public void showErrorTip(String msg) {
        AppContext.showToast(msg);
        if (marketCustomInfoSearch != null) {
            marketCustomInfoSearch.showEmptyFinish();
        }
    }

    /**
     * 搜索的了无信息
     */
    public void searchReusltNoDataFaile() {
        // Uses the same mode and length rules as searchContentByKey, so null goes to the callback
        // that the failed request would have fed. For example, a 3-character customer key gives
        // callBackHistoryList(null).
        if (marketCustomInfoSearch != null) {
            marketCustomInfoSearch.clearData();
        }
        String key = mEtSiteText.getText().toString();
        if (searchType == 5555) { // 客户信息搜索
            if (key.length() >= 4) {
                callBackSearchListData(null);
            } else {
                callBackHistoryList(null);
            }
        } else if (searchType == 4444) {
            if (key.length() >= 2) {
                callBackDispatchDriverInfo(null);
            } else {
                calBackDispatchDriverKeyInfo(null);
            }
        } else if (searchType == 1653) {
            if (key.length() >= 2) {
                callBackSearchIDCardListSearchKey(null);
            } else {
                callBackSearchHistoryIDCardListBySearchKey(null);
            }
        }
    }
}
