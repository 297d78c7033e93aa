/*
 * Runs one search screen: a text field whose keyword drives a single list fragment, chosen from
 * the "searchType" intent extra. Each text change or IME done action clears the fragment and sends
 * the keyword and type to the presenter. The presenter's loading, error and list callbacks go to
 * that fragment, and login error codes either restart login or fall back to empty results. The
 * search type is both the request code used by show and the result code set in searchBackResult,
 * so the caller can match the result to the search it started.
 */
package com.dallato.vehicle.ui.search.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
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
import com.dallato.vehicle.bean.PlatNumInfo;
import com.dallato.vehicle.bean.SiteInfo;
import com.dallato.vehicle.ui.search.base.BaseSearchFragment;
import com.dallato.vehicle.ui.search.contract.SearchContract;
import com.dallato.vehicle.ui.search.fragment.HistoryCarListFragment;
import com.dallato.vehicle.ui.search.fragment.SiteListFragment;
import com.dallato.vehicle.ui.search.fragment.VMSCarListFragment;
import com.dallato.vehicle.ui.search.fragment.VMSOilListFragment;
import com.dallato.vehicle.ui.search.model.SearchModelImpl;
import com.dallato.vehicle.ui.search.presenter.SearchPresenterImpl;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilCodeInfo;

import java.util.List;

/**
 * 搜索功能
 *
 */
public class SearchActivity extends BaseMvpActivity<SearchPresenterImpl, SearchModelImpl> implements SearchContract.SearchView, TextView.OnEditorActionListener  {


    @BindView(R.id.et_site_text)
    EditText mEtSiteText;

    /**
     * Stays null when searchType matches no case in initWidget; every method that forwards to it
     * checks for null first.
     */
    private BaseSearchFragment baseSearchFragment = null;
    //记录当前搜索类型
    protected int searchType = 1000;
    @Override
    @NonNull
    protected SearchPresenterImpl BaseMvpPresenter() {
        // Supplies the presenter that the base class keeps in mPresenter, which searchContentByKey
        // uses.
        return SearchPresenterImpl.newInstance();
    }

    /**
     * The search type is passed both as an extra and as the request code. For example,
     * show(activity, 8888) opens the oil search and later comes back with result code 8888.
     */
    public static void show(Activity activity, int searchType) {
        Intent intent = new Intent();
        intent.putExtra("searchType", searchType);
        intent.setClass(activity, SearchActivity.class);
        activity.startActivityForResult(intent, searchType);
    }

    @Override
    @RequiresApi(api = 3)
    protected void initWidget() {
        super.initWidget();

        mEtSiteText.setOnEditorActionListener(this);

        // A missing extra falls back to 1000, which selects the history car list below.
        searchType = getIntent().getIntExtra("searchType", 1000);
        // Picks the fragment and hint from the type. For example, 10002 gives SiteListFragment
        // with the site hint, and 9999 gives VMSCarListFragment with the plate hint. Any other
        // value adds no fragment and leaves the default hint.
        switch (searchType) {
            case 1000:
            case 1001: {
                baseSearchFragment = HistoryCarListFragment.newInstance();
                mEtSiteText.setHint(R.string.monitor_search_plate_hint);
                break;
            }
            case 10002: {
                baseSearchFragment = SiteListFragment.newInstance();
                mEtSiteText.setHint(R.string.search_site_hint);
                break;
            }
            case 8888: {
                baseSearchFragment = VMSOilListFragment.newInstance();
                mEtSiteText.setHint(R.string.kyoil_search_hint);
                break;
            }
            case 9999: {
                baseSearchFragment = VMSCarListFragment.newInstance();
                mEtSiteText.setHint(R.string.monitor_search_plate_hint);
                break;
            }
        }

        // The type is handed to the fragment before it is added, so the fragment has it when it
        // starts.
        if (baseSearchFragment != null) {
            //设置默认的类型参数
            baseSearchFragment.setSearchTypeForCache(searchType);
            addFragment(R.id.rl_content, baseSearchFragment);
        }

    }

    /**
     * 设置搜索框文本
     *
     * @param searchText
     */
    public void setSearchText(String searchText) {
        if (mEtSiteText != null) {
            mEtSiteText.setText(searchText);
        }
    }

    /**
     * Returns "" when the view is not bound, so callers can call length() on the result without a
     * null check.
     */
    public String getSearchStr(){
        if (mEtSiteText != null) {
            return mEtSiteText.getText().toString();
        }else {
            return "";
        }
    }
    @Override
    protected void initData() {
        super.initData();
        // The text watcher is attached here, so from now on every edit, including one made through
        // setSearchText, starts a new search.
        mEtSiteText.setOnEditorActionListener(this);
        //添加搜索监听
        mEtSiteText.addTextChangedListener(searchTextWatcher);

        // Walks the focused view's tree so that touching any non-EditText view hides the keyboard.
        // With no focused view this does nothing.
        setTouchListener(getCurrentFocus());
        TDevice.hideSoftKeyboard(getCurrentFocus());
    }

    @Override
    public boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {

        // Only the done action is consumed: it returns true and runs the search. Every other
        // action returns false so the field's default handling still runs.
        String searchText = mEtSiteText.getText().toString();
        switch (i) {
            case EditorInfo.IME_ACTION_DONE: {//搜索
                searchContentByKey(searchText);
                //隐藏键盘
                TDevice.hideSoftKeyboard(getCurrentFocus());
                return true;
            }
            default:
                return false;

        }
    }

    @Override
    public void showLoading() {
        if (baseSearchFragment != null) {
            baseSearchFragment.showEmptyLoading();
        }
    }

    @Override
    public void stopLoading() {
        if (baseSearchFragment != null) {
            baseSearchFragment.showEmptyFinish();
        }
    }

    @Override
    public void showErrorTip(String errorTip) {
        // Besides the toast, the fragment's loading state is ended so it does not keep spinning
        // after a failure.
        AppContext.showToast(errorTip);

        if (baseSearchFragment != null) {
            baseSearchFragment.showEmptyFinish();
        }
    }

    /***
     * 键盘透传事件处理
     * @param v
     */

    protected void setTouchListener(final View v) {
        // getCurrentFocus() can return null, and child lookups can end here too.
        if (v == null) {
            return;
        }
        // Returning false from onTouch lets the touch carry on to the view's own handling.
        // setOnTouchListener replaces any touch listener the view already had.
        if (!(v instanceof EditText)) {
            v.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View touchedView, MotionEvent event) {
                    TDevice.hideSoftKeyboard(v);
                    return false;
                }
            });
        }
        // Recurses into every child, so a whole layout gets the listener. EditText children
        // themselves are skipped.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount();i++) {
                View innerView = ((ViewGroup) v).getChildAt(i);
                setTouchListener(innerView);
            }
        }
    }
    /***
     * 搜索框文本变化
     */
    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String searchText = s.toString();
            // Runs on every change, including clearing the field, in which case the keyword is "".
            searchContentByKey(searchText);
        }
    };

    @OnClick(R.id.btn_search_cancle)
    public void btnSearchClick(View view) {
        // Cancel returns an empty bundle under the current search type.
        searchBackResult(new Bundle());
    }

    /***
     * 回调结果
     */
    public void searchBackResult(Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // The search type is the result code, matching the request code used in show.
        setResult(searchType, intent);
        AppManager.getAppManager().finishActivity();
    }

    /**
     * 通过搜索关键字搜索列表
     */
    public void searchContentByKey(String keyWord) {
        if (baseSearchFragment != null) {
            // Old rows are cleared before the new request, so results from the previous keyword
            // are not mixed with the new ones.
            baseSearchFragment.clearData();
        }
        if (mPresenter != null) {
            mPresenter.searchContentByKeyWords(keyWord, searchType);
        }
    }

    /**
     * Repeats the search with the field's current text; an empty field searches with "".
     */
    public void refreshData() {
        String keyword = getSearchStr();
        if (keyword.length() >= 1) {
            searchContentByKey(keyword);
        }else {
            searchContentByKey("");
        }
    }
    @Override
    public void loginError(String code, String msg) {
        // Only these four codes toast the message, open login and close every activity. Any other
        // code is handled as an empty result.
        if ("10403".equals(code)||"10404".equals(code)||"100202".equals(code)||"100201".equals(code)) {
            /*跳转重新登录页*/
            AppContext.showToast(msg);
            LoginActivity.show(this);
            AppManager.getAppManager().finishAllActivity();
        } else {
            searchReusltNoDataFaile();
        }
    }

    @Override
    public void siteListCallBack(List<SiteInfo> siteList) {

        if (baseSearchFragment != null) {
            baseSearchFragment.siteListCallBack(siteList);
        }
    }

    @Override
    public void carsListCallBack(List<PlatNumInfo> platNumList) {
        if (baseSearchFragment != null) {
            baseSearchFragment.carsListCallBack(platNumList);
        }
    }


    @Override
    public void oilCodeListCallBack(List<OilCodeInfo> oilCodeList) {
        if (baseSearchFragment != null) {
            baseSearchFragment.oilCodeListCallBack(oilCodeList);
        }
    }

    @Override
    public void callBackHistoryList(List<String> plateNumList) {
        if (baseSearchFragment != null) {
            baseSearchFragment.callBackHistoryList(plateNumList);
        }
    }

    /*一般用于展示历史列表的失败回调*/
    public void searchReusltNoDataFaile() {
        //调用结果
        if (baseSearchFragment != null) {
            // Clears the list first, so the null callbacks below leave no stale rows.
            baseSearchFragment.clearData();
        }

        String keyword = getSearchStr();//关键字

        // Sends null to the callback that fits the type and keyword. For example, type 10002 with
        // keyword "ab" calls siteListCallBack(null), while an empty keyword calls
        // callBackHistoryList(null) for any listed type. Unlisted types only get the clear.
        switch (searchType) {
            case 1000:
            case 1001: {
                //按照车牌搜索列表
                if (keyword.length() >= 1) {
                    //有搜索条件时回调
                    carsListCallBack(null);
                } else {
                    //无搜索条件时回调
                    callBackHistoryList(null);
                }
                break;
            }
            case 10002: {
                //按照站点搜索列表
                if (keyword.length() >= 1) {
                    //有搜索条件时回调
                    siteListCallBack(null);
                } else {
                    //无搜索条件时回调
                    callBackHistoryList(null);
                }
                break;
            }
            case 8888: {
                //按照中油站点搜索列表
                if (keyword.length() >= 1) {
                    //有搜索条件时回调
                    oilCodeListCallBack(null);
                } else {
                    //无搜索条件时回调
                    callBackHistoryList(null);
                }
                break;
            }
            case 9999: {
                if (keyword.length() >= 1) {
                    //有搜索条件时回调
                    carsListCallBack(null);
                } else {
                    //无搜索条件时回调
                    callBackHistoryList(null);
                }
                break;
            }

        }
    }
    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected boolean isCanGoBack() {
        // Lets the base activity offer back navigation from this screen.
        return true;
    }
}
