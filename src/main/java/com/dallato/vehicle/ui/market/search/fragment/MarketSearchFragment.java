/*
 * Shows either the saved search-key history or customer search results in one RecyclerView for the
 * hosting MarketSearchActivity, which drives it through the IMarketCustomInfoSearch callbacks. The
 * callbacks never touch views directly: each posts a DataHandler to uiHandler, and DataHandler.run
 * switches on its what code to toggle the list and EmptyLayout or to pass the data to setListData.
 * Both kinds of data share the single marketHistoryInfos list that the adapter reads, so each load
 * replaces the other. A tap on a row either returns the chosen customer to the activity or puts a
 * history key back into its search box.
 */
package com.dallato.vehicle.ui.market.search.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.fragment.BaseFragment;
import com.dallato.kylibrary.base.utils.DialogHelper;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.kylibrary.interf.ItemAdapterDelClick;
import com.dallato.kylibrary.interf.OnNoDoubleClickListener;
import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.market.bookcar.bean.CustomerInfo;
import com.dallato.vehicle.ui.market.main.bean.DispatchDriverInfo;
import com.dallato.vehicle.ui.market.search.activity.MarketSearchActivity;
import com.dallato.vehicle.ui.market.search.adapter.MarketHistoryAdapter;
import com.dallato.vehicle.ui.market.search.contract.IMarketCustomInfoSearch;
import com.dallato.vehicle.ui.vmanager.icard.bean.ICardInfo;
import com.dallato.vehicle.utils.KyeSharedPreference;
import com.dallato.vehicle.utils.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/*
 * 说明：搜索列表数据展示 
 */
public class MarketSearchFragment extends BaseFragment implements IMarketCustomInfoSearch {
	
	protected RecyclerView mRecyclerView;
	protected EmptyLayout mErrorLayout;
	
	private MarketHistoryAdapter marketHistoryAdapter=null;
	/**
	 * Backing list shared with the adapter. It holds either String keys or CustomerInfo objects,
	 * which is why it is typed Object and why item clicks check the class of the row's tag.
	 */
	private List<Object> marketHistoryInfos=new ArrayList<Object>();
	/**
	 * Set in onAttach, where the cast means the fragment can only attach to a
	 * MarketSearchActivity; any other host throws ClassCastException there.
	 */
	private MarketSearchActivity activity = null;

	/**
	 * Created along with the fragment, so it posts to the looper of the thread that built it;
	 * every view change requested by the callbacks below goes through it.
	 */
	private Handler uiHandler = new Handler();
	
	/**
	 * One queued UI action whose what value picks the branch in run: 0 loading, 1 finished, 2
	 * history keys, 3 customer results, -1 error with a code; any other value does nothing.
	 */
	private class DataHandler<T> implements Runnable {

		private int what;
		private List<T> myData;
		private String code;
		
		public DataHandler(int what) {
			this.what = what;
		}
		
		public DataHandler(int what,String code) {
			this.what = what;
			this.code = code;
		}

		public DataHandler(int what, List<T> data) {
			this.what = what;
			myData = data;
		}

		public void run() {
			switch (what) {
			case 0:  //加载数据 
				if (mErrorLayout != null) {
					mRecyclerView.setVisibility(View.GONE);
					mErrorLayout.setErrorType(2);
				}
				break;
			case 1:  //加载完成 
				if (mErrorLayout != null) {
					mRecyclerView.setVisibility(View.VISIBLE);
					mErrorLayout.setErrorType(4);
				}
				break;
			case 2:  //加载历史记录数据
				// The unchecked cast depends on the poster: loadHistoryResultDataBySearchKey is
				// the method that posts what 2, and it passes a List<String>.
				List<String> list_custom = (List<String>) myData;
				MarketSearchFragment.this.setListData(list_custom, what);
			break;
			case 3: //加载自定义搜索结果数据
				List<CustomerInfo> list_custom_infos = (List<CustomerInfo>) myData;
				MarketSearchFragment.this.setListData(list_custom_infos, what);
			break;
			case -1: //错误处理
				// Every code hides the list and picks a layout type: "404" gives 1, "000000" gives
				// 5, "-2" gives 4 (the same type as finished), and anything else gives 3. Because
				// code.equals is called, only the (what, code) constructor fits this branch.
				if(code.equals("404")){
					mRecyclerView.setVisibility(View.GONE);
					mErrorLayout.setErrorType(1);
				}
				else if(code.equals("000000")){
					mRecyclerView.setVisibility(View.GONE);
					mErrorLayout.setErrorType(5);
				}
				else if(code.equals("-2")){ //清空本地数据 
					mRecyclerView.setVisibility(View.GONE);
					mErrorLayout.setErrorType(4);
				}
				else {
					mRecyclerView.setVisibility(View.GONE);
					mErrorLayout.setErrorType(3);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		activity = (MarketSearchActivity) context;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_search_cars_list;
	}
	
	/***
	 * 设置新的实例
	 * @return 实例
	 */
	public static MarketSearchFragment newInstance(){
		MarketSearchFragment fragment = new MarketSearchFragment();
		return fragment;
	}

	@Override
	protected void initWidget(View root) {
		super.initWidget(root);
		mRecyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
		mErrorLayout = (EmptyLayout) root.findViewById(R.id.error_layout);
		mRecyclerView.addItemDecoration(new RecycleViewDivider(
				mContext, LinearLayoutManager.VERTICAL, 1, Color.parseColor("#F6F6F6")));
		mErrorLayout.setOnLayoutClickListener(new OnNoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View view) {
				// Switches back to type 2, the same type showEmptyLoading posts, before asking the
				// activity to reload.
				mErrorLayout.setErrorType(2);
				onRefreshing();
			}
		});
		
	}
	
	protected RecyclerView.LayoutManager getLayoutManager() {
		return new LinearLayoutManager(getActivity());
	}
	

	@Override
	protected void initData() {
		super.initData();
		
		marketHistoryAdapter = new MarketHistoryAdapter(getActivity(),marketHistoryInfos);
		mRecyclerView.setAdapter(marketHistoryAdapter);
		mRecyclerView.setLayoutManager(this.getLayoutManager());

		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
		        // Hides the soft keyboard as soon as the user starts dragging the list, but only
		        // while some view in the activity holds focus.
		        if (RecyclerView.SCROLL_STATE_DRAGGING == newState
		        		&& getActivity() != null && getActivity().getCurrentFocus() != null) {
		        	TDevice.hideSoftKeyboard(getActivity().getCurrentFocus());
		        }
			}
		});
		
		marketHistoryAdapter.setItemAdapterClickListener(new ItemAdapterDelClick() {
			@Override
			public void itemDelClick(View view) {
                // Delete action: after confirmation the stored custom-key cache is cleared, and
                // code "-2" then hides the list instead of reloading it.
                DialogHelper.getConfirmDialog(MarketSearchFragment.this.getActivity(),BaseApplication.context().getString(R.string.vmanager_idcard_clear_list_hint), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
						//清除列表数据 
						KyeSharedPreference.getInstance().clearCustomKeyCache();
						MarketSearchFragment.this.showEmptyError("-2");
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
			}

			@Override
			public void onItemAdapterClick(View view) {
				Object object = view.getTag();
				// A CustomerInfo tag means a search result was tapped. The current search text is
				// saved to history only if it is non-empty, then the customer goes back to the
				// activity in a Bundle under "marketHistoryInfo".
				if(object instanceof CustomerInfo) {
					try {
						CustomerInfo customerInfo = (CustomerInfo) object;
						Bundle bundle = new Bundle();
						bundle.putParcelable("marketHistoryInfo", customerInfo);
						MarketSearchActivity marketSearchActivity = (MarketSearchActivity) getActivity();
						if(marketSearchActivity != null) {
							String histroy_key_str = marketSearchActivity.getSearchKeyStr();
							if(histroy_key_str.length() > 0) {
								KyeSharedPreference.getInstance().setSearchKeyList(histroy_key_str);
							}
							marketSearchActivity.searchBackResult(bundle);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				else {
					try {
						// Any other tag is treated as a history key. The blank entry that
						// setListData inserts at position 0 has length 0 and is ignored, while a
						// key such as "abc" is written into the activity's search box; a
						// non-String tag ends in the catch.
						String key = (String) object;
						if(activity != null && key != null && key.length() >0 ){
							MarketSearchActivity type = (MarketSearchActivity) getActivity();
							type.setSearchText(key);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		setTouchListener(mRoot);
		if(activity != null){
			//第一次进来加载历史记录数据
			activity.searchContentByKey("");
		}
	}
	
	/**
	 * Reached from a tap on the error layout; it does nothing before onAttach has set activity.
	 */
	private void onRefreshing() {
		if(activity != null){
			((MarketSearchActivity)getActivity()).refreshData();
		}
	}

	@Override
	public void loadSearchResultDataBySearchKey(List<CustomerInfo> customerInfos) {
		// A null list is reported as code "-1" (layout type 3) straight away, while an empty list
		// reaches setListData and ends the same way.
		if(customerInfos != null) {
			uiHandler.post(new DataHandler<CustomerInfo>(3,customerInfos));
		}
		else {
			this.showEmptyError("-1");
		}
	}

	@Override
	public void loadSearchDriverResultDataBySearchKey(List<DispatchDriverInfo> searchInfoList) {

	}

	@Override
	public void loadSearchHistoryIDCardListBySearchKey(List<String> searchInfoList) {

	}

	@Override
	public void loadSearchHistoryDriverResultDataBySearchKey(List<String> cardHistroyList) {

	}

	@Override
	public void loadSearchIDCardListSearchKey(List<ICardInfo> searchInfoList) {

	}

	@Override
	public void loadHistoryResultDataBySearchKey(List<String> histroyCustomerList) {
		// Follows the same pattern as customer results but posts what 2, so an empty history list
		// later becomes code "-2" instead of "-1".
		if(histroyCustomerList != null) {

			uiHandler.post(new DataHandler<String>(2,histroyCustomerList));
		}
		else {
			this.showEmptyError("-1");
		}
	}

	@Override
	public void clearData() {
		// Empties the shared list without notifying the adapter; the next setListData call redraws
		// it.
		if(marketHistoryInfos.size() > 0){
			marketHistoryInfos.clear();
		}
	}

	@Override
	public void showEmptyLoading() {
		// These show methods only queue work on uiHandler, so the changes run one after another in
		// the order they were posted.
		uiHandler.post(new DataHandler<>(0));
	}

	@Override
	public void showEmptyFinish() {
		uiHandler.post(new DataHandler<>(1));
	}
	
	@Override
	public void showEmptyError(String text) {
		uiHandler.post(new DataHandler<>(-1,text));
	}

	/**
	 * Runs on uiHandler's thread through DataHandler. For what 2 (history), null or empty gives
	 * code "-2"; otherwise an empty string is inserted at index 0 of the received list itself
	 * before it replaces marketHistoryInfos, so three keys become four rows. For any other what
	 * (results), null or empty gives "-1"; otherwise the list replaces the contents as it is.
	 */
	private void setListData(Object data,int what) {
		// 如果是加载或刷新则清除原来数据
		if(what == 2) {
			List list = (List) data;
			if(list == null || list.size() == 0) {  //显示错误页面 
				this.showEmptyError("-2");
				return ;
			}
			else { //刷新新数据
				marketHistoryInfos.clear();
				list.add(0,"");
				marketHistoryInfos.addAll(list);
			}
		}
		else {
			List list = (List) data;
			if(list == null || list.size() == 0) {
				this.showEmptyError("-1");
				return ;
			}
			else { //刷新新数据
				marketHistoryInfos.clear();
				marketHistoryInfos.addAll(list);
			}
		}
		// Redraws only once initData has built the adapter; until then the data waits in
		// marketHistoryInfos, which the adapter is given when it is created.
		if (marketHistoryAdapter != null) {
			if(marketHistoryInfos.size() > 0){
				marketHistoryAdapter.notifyDataSetChanged();
				mErrorLayout.setErrorType(4);
				mRecyclerView.setVisibility(View.VISIBLE);
			}
			else {
				mErrorLayout.setErrorType(3);
			}
		}
	}
}
