/*
 * Builds and submits a list of car-booking trips for one parent document. mData holds trip rows
 * (KHListItemInfo) followed by one KHBottomInfo row that carries the reason, and
 * BookUserCarItemAdapter reports text changes and clicks on those rows back here. Typing a
 * customer name or a start place asks the presenter for suggestions, which appear in a
 * ListPopupWindow. Picking a suggestion, or returning from a picker activity, fills the row; when
 * both ends have coordinates, the presenter is asked for route time and distance, and that result
 * sets the arrival time. The fields nowIndex, nowEditType and itemInfo tie each asynchronous
 * presenter callback and activity result to the row it belongs to, and the reason and start index
 * from onAddUserCarByDocCode reach the list only if that call comes before initData.
 */
package com.dallato.vehicle.ui.market.bookcar.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import butterknife.BindView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.kylibrary.base.utils.DialogHelper;
import com.dallato.kylibrary.gps.GpsUtils;
import com.dallato.kylibrary.interf.ItemAdapterClickListener;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.help.InputManagerHelper;
import com.dallato.vehicle.ui.market.bookcar.activity.BookUserCarActivity;
import com.dallato.vehicle.ui.market.bookcar.adapter.BookUserCarItemAdapter;
import com.dallato.vehicle.ui.market.bookcar.adapter.KHPopuWindowAdapter;
import com.dallato.vehicle.ui.market.bookcar.bean.BookCarParamInfo;
import com.dallato.vehicle.ui.market.bookcar.bean.CustomerInfo;
import com.dallato.vehicle.ui.market.bookcar.bean.HKHeaderInfo;
import com.dallato.vehicle.ui.market.bookcar.bean.KHBottomInfo;
import com.dallato.vehicle.ui.market.bookcar.bean.KHListItemInfo;
import com.dallato.vehicle.ui.market.bookcar.bean.KHintInfo;
import com.dallato.vehicle.ui.market.bookcar.bean.LocationOrSiteInfo;
import com.dallato.vehicle.ui.market.bookcar.contract.BookUserCarContract;
import com.dallato.vehicle.ui.market.bookcar.interf.IBookUserCarInterf;
import com.dallato.vehicle.ui.market.bookcar.model.BookUserCarModelImpl;
import com.dallato.vehicle.ui.market.bookcar.presenter.BookUserCarPresenterImpl;
import com.dallato.vehicle.ui.market.search.activity.MarketSearchActivity;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.vmanager.location.activity.VMSelectedLocationActivity;
import com.dallato.vehicle.ui.vmanager.location.bean.PositionInfo;
import com.dallato.vehicle.utils.SpaceItemDecoration;
import com.dallato.vehicle.widget.OrderTypeBottomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约用车的添加父类片段
 */

public class BookAddUserCarFragment extends BaseMvpFragment<BookUserCarPresenterImpl, BookUserCarModelImpl> implements IBookUserCarInterf, BookUserCarContract.BookUserCarView, ItemAdapterClickListener {
    /**
     * Bound by ButterKnife. Only the InputManagerHelper call in initView checks it for null; the
     * later lines use it directly, so it must be bound before initView runs.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Backed by mData, so each row refresh below is a notify call on this adapter with a position
     * in mData.
     */
    private BookUserCarItemAdapter bookUserCarItemAdapter;
    /**
     * Parent document number, sent unchanged as the first argument of the upload request. It stays
     * empty until onAddUserCarByDocCode sets it.
     */
    private String documentCode = "";//当前父级档单号
    /**
     * Used in addDestination's limit check and passed to the adapter in initData. For example,
     * with a value of 3 and six trips plus the bottom row (size 7), 7 + 3 = 10 still allows one
     * more trip; at size 8 the check gives 11 and refuses.
     */
    private int NOW_INDEX = 1;//当前用车子列表的开始索引
    /**
     * A single popup serves both name and start-location suggestions. Each result callback moves
     * its anchor to the field that triggered the search.
     */
    private ListPopupWindow mListPopupWindow;
    private OrderTypeBottomDialog orderTypeBottomDialog = null;
    /**
     * Starts at 10. It is replaced by onAddUserCarByDocCode when the string there parses as an
     * int, or by the order type dialog. A value of 20 makes typed names count as chosen without a
     * search. At commit it is sent as the bookingType string.
     */
    protected int OrderUserType = 10;//下单类型
    /**
     * Trip rows come first and one KHBottomInfo comes last. initData builds that shape, and
     * addDestination inserts before the last element to keep it.
     */
    private List<Object> mData = new ArrayList<>();
    /**
     * Changed only by the order type dialog. It is not an element of mData.
     */
    private HKHeaderInfo mHKHeaderInfo = new HKHeaderInfo();
    /**
     * Set to 1 before a name search and to 2 before a start-location search. The popup click reads
     * it to decide which row fields a suggestion fills, and passes it on as editType when
     * coordinates must be looked up by address.
     */
    public int nowEditType = -1;//当前编辑超量类型
    /**
     * Position in mData of the row last acted on; -1 means none yet. Text changes, the click
     * handlers and delete all write it, and the popup click and presenter callbacks refresh or
     * read that position.
     */
    public int nowIndex = -1;//当前操作列表的索引
    /**
     * Set from onAddUserCarByDocCode. The start and end pickers open at this position when nothing
     * has been picked yet.
     */
    private PositionInfo nowMyPosition;//当前我的定位信息，如果有则辅助添加到地点的搜索中，提高搜索地点
    /**
     * Null until the first start pick. updateSiteLocByPositionForStart stores each pick here, so
     * the next start picker opens at the last choice.
     */
    private PositionInfo startPostionInfo;//起点的位置信息，辅助选择起点的定位信息
    /**
     * Same rule as the start position, filled by updateSiteLocByPositionForEnd and read when
     * opening the end picker.
     */
    private PositionInfo endPosition;//终点的位置信息，辅助选择终点的定位信息
    /**
     * Passed to the adapter when it is built and again in initData.
     */
    private int itemType = 1;
    /**
     * Backing list of khPopuWindowAdapter. Both suggestion callbacks clear and refill this same
     * list object in place, so the adapter never needs a new list.
     */
    private List<KHintInfo> mHintData = new ArrayList<>();
    private KHPopuWindowAdapter khPopuWindowAdapter = null;
    /**
     * Delay, in milliseconds, before initData asks the adapter to update its button text.
     */
    private static final long DELAY_MILLIS = 200L;
    /**
     * Copied into the bottom row only in initData; later changes do not reach the list.
     */
    private String myReasonStr;//修改的理由
    /**
     * Host activity captured in onAttach. Its fragment manager shows the time pickers, and it
     * receives the upload success result.
     */
    private BookUserCarActivity activity = null;

    public String getMyReasonStr() {
        return myReasonStr;
    }

    public void setMyReasonStr(String myReasonStr) {
        this.myReasonStr = myReasonStr;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a BookUserCarActivity; any other host makes onAttach
        // throw ClassCastException.
        this.activity = (BookUserCarActivity) context;
    }

    /**
     * Takes no arguments. The document code, start index, order type, reason and position arrive
     * later through onAddUserCarByDocCode.
     */
    public static BookAddUserCarFragment newInstance() {
        return new BookAddUserCarFragment();
    }


    @NonNull
    @Override
    protected BookUserCarPresenterImpl BaseMvpPresenter() {
        return BookUserCarPresenterImpl.newInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_marketorder_usercar;
    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    protected void initView() {
        super.initView();
        if (activity != null && mRecyclerView != null) {
            InputManagerHelper.attachToActivity(activity).bind(mRecyclerView);
        }
        mRecyclerView.setNestedScrollingEnabled(true);
        // Adds a 15-unit space between rows.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(15, true));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        bookUserCarItemAdapter = new BookUserCarItemAdapter(getContext(), mData, itemType);
        // Stable ids require the adapter's getItemId to return a fixed id per row, or RecyclerView
        // may rebind the wrong holders after inserts and deletes.
        bookUserCarItemAdapter.setHasStableIds(true);
        bookUserCarItemAdapter.setOnItemAdapterClick(this);
        mRecyclerView.setAdapter(bookUserCarItemAdapter);
        // The adapter reports each edit with the focused view and the row position. The focused
        // view later becomes the popup anchor.
        bookUserCarItemAdapter.setmOnTextChangeCallback(new BookUserCarItemAdapter.OnTextChangeCallback() {
            @Override
            public void onNameChange(View focusView, int index, String s) {
                // Bounds check so a position reported after a delete cannot index past the list.
                if (index >= 0 && index < mData.size()) {
                    Object objectInfo = mData.get(index);
                    if (objectInfo instanceof KHListItemInfo) {
                        KHListItemInfo itemInfo = (KHListItemInfo) objectInfo;
                        // When the text equals what the row already holds, nothing is stored and
                        // no request is sent.
                        if (s.equals(itemInfo.getKhname())) {//如果相同，直接返回
                            return;
                        }
                        // The typed text is stored before any search starts. The row therefore
                        // keeps what was typed even when no suggestion is picked. Except for order
                        // type 20, commit still rejects it unless it equals the picked name.
                        itemInfo.setKhname(s);
                        // Order type 20 marks the typed text as the chosen name and returns before
                        // any search or popup dismissal.
                        if (OrderUserType == 20) {
                            itemInfo.setCurSelectedCustomerName(s);
                            return;
                        }
                        // Searches start at four characters: "abc" only hides the popup, while
                        // "abcd" sends a request.
                        if (s.length() >= 4) {//大于
                            if (mPresenter != null) {
                                // The row and field are recorded before the request, so the result
                                // callback and the later popup click act on this row.
                                nowEditType = 1;
                                nowIndex = index;
                                mPresenter.requestGetCustomerListByCustomName(focusView, s);
                            }
                        } else {
                            // Text that is too short hides any suggestions left from a longer
                            // query.
                            if (mListPopupWindow != null && mListPopupWindow.isShowing()) {
                                mListPopupWindow.dismiss();
                            }
                        }
                    }
                }
            }

            @Override
            public void onSLocationChange(View focusView, int index, String s) {
                if (index >= 0 && index < mData.size()) {
                    Object objectInfo = mData.get(index);
                    if (objectInfo instanceof KHListItemInfo) {
                        KHListItemInfo itemInfo = (KHListItemInfo) objectInfo;
                        if (s.equals(itemInfo.getKhsloc())) {//如果相同，直接返回
                            return;
                        }
                        // The typed place is stored even without a pick. Commit still requires it
                        // to equal curSelectedOriginAddr, which only a pick sets.
                        itemInfo.setKhsloc(s);
                        if (s.length() >= 2) {//大于
                            if (mPresenter != null) {
                                nowEditType = 2;
                                nowIndex = index;
                                mPresenter.requestGetStartLocationBy(focusView, "7", s);
                            }
                        } else {
                            if (mListPopupWindow != null && mListPopupWindow.isShowing()) {
                                mListPopupWindow.dismiss();
                            }
                        }

                    }
                }
            }
        });
        // The popup is built once and reused. INPUT_METHOD_NEEDED lets the keyboard stay usable
        // while the list is open, and SOFT_INPUT_ADJUST_RESIZE lets the window resize for the
        // keyboard.
        khPopuWindowAdapter = new KHPopuWindowAdapter(mContext, mHintData);
        mListPopupWindow = new ListPopupWindow(mContext);
        mListPopupWindow.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NEEDED);
        mListPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Places the popup a space_20 distance below its anchor.
        mListPopupWindow.setVerticalOffset((int) getResources().getDimension(R.dimen.space_20));
        mListPopupWindow.setAdapter(khPopuWindowAdapter);
        mListPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The hint is read from a view tag, not from position. A row without that tag
                // leaves the click with no effect.
                KHintInfo kHintInfo = (KHintInfo) view.getTag(R.id.tv_market_hint);
                if (kHintInfo != null) {
                    StringBuilder customName = new StringBuilder();
                    // popType 0 marks a customer suggestion; its shown name is the short name when
                    // customerResource is "10", otherwise the full name. A place suggestion
                    // (popType 1) always uses its node name.
                    if (kHintInfo.getPopType() == 0) {
                        String customerResource = kHintInfo.getCustomerResource();
                        if ("10".equals(customerResource)) {
                            customName.append(kHintInfo.getCustomerShortName());
                        } else {
                            customName.append(kHintInfo.getKhName());
                        }
                    } else {
                        customName.append(kHintInfo.getKhName());
                    }
                    String s = customName.toString();
                    // Reads the row at nowIndex, as set by the last text change, so the popup must
                    // belong to that row.
                    Object objectInfo = mData.get(nowIndex);
                    if (objectInfo instanceof KHListItemInfo) {
                        KHListItemInfo itemInfo = (KHListItemInfo) objectInfo;
                        if (nowEditType == 1) {//点击的是客户名字
                            String customerId = kHintInfo.getCustomerId();
                            // The customer's registered address becomes the row's destination
                            // (kheloc), replacing any destination chosen before.
                            String address = kHintInfo.getKhAddress();
                            itemInfo.setKhname(s);
                            itemInfo.setKheloc(address);
                            itemInfo.setCustomerId(customerId);
                            // Setting the chosen name equal to khname is what lets commit accept
                            // this row's name.
                            itemInfo.setCurSelectedCustomerName(s);
                            String customerResource = kHintInfo.getCustomerResource();
                            itemInfo.setCustomerResource(customerResource);
                            String customerShortName = kHintInfo.getCustomerShortName();
                            itemInfo.setCustomerShortName(customerShortName);
                            double customerLatitude = kHintInfo.getCustomerLatitude();
                            double customerLongitude = kHintInfo.getCustomerLongitude();
                            // With both coordinates zero, the address is geocoded and the method
                            // returns. The popup stays open until
                            // callBackLatLngForCustomNameWhenNoLatLng closes it. An empty address
                            // leaves the popup open and the row unrefreshed.
                            if (customerLatitude == 0 && customerLongitude == 0) {//如果没有经纬度
                                if (address != null && address.length() > 0) {
                                    if (mPresenter != null) {
                                        //通知查询起点经纬度之后转换坐标系
                                        mPresenter.requestMapServiceForParseLatLngWhenNoLatLngThenSetCustomName(itemInfo, "" + System.currentTimeMillis() / 1000, address, nowEditType);
                                    }
                                }
                                return;
                            }
                            itemInfo.setCustomerLatitude(customerLatitude);
                            itemInfo.setCustomerLongitude(customerLongitude);
                            //获取我的当前位置
                            double sLat = itemInfo.getLatitude();
                            double sLng = itemInfo.getLongitude();
                            //我的当前位置和登记的位置都算出来，并且没有转换
                            if (sLat > 0 && sLng > 0 && customerLatitude > 0 && customerLongitude > 0) {
                                if (mPresenter != null) {
                                    //通知查询车辆里程和时间
                                    double[] wgs2gcj = GpsUtils.wgs2gcj(sLat, sLng);
                                    double[] wgs2gcjCustom = GpsUtils.wgs2gcj(customerLatitude, customerLongitude);
                                    String fromAndTo = wgs2gcj[0] + "," + wgs2gcj[1];
                                    String customerSite = wgs2gcjCustom[0] + "," + wgs2gcjCustom[1];
                                    // The route result arrives in
                                    // callBackForMapServiceForCarDirectionToCountMileAndTime,
                                    // which refreshes the row and closes the popup.
                                    mPresenter.requestMapServiceForCarDirectionToCountMileAndTimeByfromAndTo(itemInfo, "" + System.currentTimeMillis() / 1000, fromAndTo, customerSite);
                                }
                            } else {
                                //需要通知更新UI
                                if (nowIndex != -1) {
                                    // Without a route request, the row is refreshed and the popup
                                    // closed here.
                                    bookUserCarItemAdapter.notifyItemChanged(nowIndex);
                                }
                                mListPopupWindow.dismiss();
                            }
                        } else {////点击的是顾客登记地点
                            //获取经纬度并且设置经纬度
                            itemInfo.setKhsloc(s);
                            // Matching curSelectedOriginAddr to khsloc is what lets commit accept
                            // the start place.
                            itemInfo.setCurSelectedOriginAddr(s);
                            itemInfo.setMyaddressDetail(kHintInfo.getMyaddressDetail());
                            double sLatitude = kHintInfo.getLatitude();
                            double sLongitude = kHintInfo.getLongitude();
                            String myaddressDetail = kHintInfo.getMyaddressDetail();
                            // With no coordinates, the detail address is geocoded with editType 2,
                            // which the geocode callback stores as start coordinates.
                            if (sLatitude == 0 && sLongitude == 0) {//如果没有经纬度
                                //发送网络请求去获取经纬度
                                if (myaddressDetail != null && myaddressDetail.length() > 0) {
                                    if (mPresenter != null) {
                                        //通知查询起点经纬度之后转换坐标系
                                        mPresenter.requestMapServiceForParseLatLngWhenNoLatLngThenSetCustomName(itemInfo, "" + System.currentTimeMillis() / 1000, myaddressDetail, nowEditType);
                                    }
                                }
                                return;
                            }
                            // The start coordinates are kept as received. Conversion is applied
                            // only to the copies sent with the route request.
                            itemInfo.setLatitude(sLatitude);
                            itemInfo.setLongitude(sLongitude);
                            //获取客户的经纬度
                            double cLat = itemInfo.getCustomerLatitude();
                            double clng = itemInfo.getCustomerLongitude();
                            //我的当前位置和登记的位置都算出来，并且没有转换
                            if (sLatitude > 0 && sLongitude > 0 && cLat > 0 && clng > 0) {
                                if (mPresenter != null) {
                                    //通知查询车辆里程和时间
                                    double[] wgs2gcj = GpsUtils.wgs2gcj(sLatitude, sLongitude);
                                    double[] wgs2gcjCustom = GpsUtils.wgs2gcj(cLat, clng);
                                    String fromAndTo = wgs2gcj[0] + "," + wgs2gcj[1];
                                    String customerSite = wgs2gcjCustom[0] + "," + wgs2gcjCustom[1];
                                    mPresenter.requestMapServiceForCarDirectionToCountMileAndTimeByfromAndTo(itemInfo, "" + System.currentTimeMillis() / 1000, fromAndTo, customerSite);
                                }
                            } else {
                                //需要通知更新UI
                                if (nowIndex != -1) {
                                    bookUserCarItemAdapter.notifyItemChanged(nowIndex);
                                }
                                mListPopupWindow.dismiss();
                            }
                        }
                    }
                }
            }
        });
        //订单类型
        orderTypeBottomDialog = new OrderTypeBottomDialog(mContext);
        // Changes only the order type and the header info, then refreshes position 0.
        orderTypeBottomDialog.setListener(new OrderTypeBottomDialog.OrderTypeBottomListener() {
            @Override
            public void onSelected(int item, String selected) {
                if (mHKHeaderInfo != null) {
                    // The picked item index becomes OrderUserType, so the dialog's item values are
                    // what commit sends as bookingType.
                    OrderUserType = item;
                    mHKHeaderInfo.setHeadSelectIndex(item);
                    mHKHeaderInfo.setHeadSelectName(selected);
                    bookUserCarItemAdapter.notifyItemChanged(0);
                }
            }
        });
        // Completes the two-step scroll that smoothMoveToPosition starts when the target lies
        // below the visible rows.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once the first smooth scroll stops, the target is on screen, so the second call
                // takes the branch that scrolls its top to the top of the list.
                if (mShouldScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mShouldScroll = false;
                    smoothMoveToPosition(mRecyclerView, mToPosition);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        //初始化列表数据：一条子任务和底部信息
        mData.clear();
        KHListItemInfo itemInfo = initKHListItemInfo();
        mData.add(itemInfo);
        KHBottomInfo bottomInfo = new KHBottomInfo();
        // The bottom row starts with an added count of 1 and a finished count of 0, and it carries
        // the reason stored so far.
        bottomInfo.setAddNumber(1);
        bottomInfo.setFinishNum(0);
        bottomInfo.setKhReason(getMyReasonStr());
        mData.add(bottomInfo);
        // NOW_INDEX goes to the adapter here. A value set later by onAddUserCarByDocCode is not
        // passed on until initData runs again.
        bookUserCarItemAdapter.notifyUpateData(mData, itemType, NOW_INDEX);
        // updateBtnDesc runs 200 ms later on the application handler, not right away.
        BaseApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bookUserCarItemAdapter.updateBtnDesc();
            }
        }, DELAY_MILLIS);
    }

    private KHListItemInfo initKHListItemInfo() {
        //初始化列表数据，把第一条数据补充
        KHListItemInfo itemInfo = new KHListItemInfo();
        long currentMills = TimeUtil.getDateLongMills();
        itemInfo.setOrdertime(currentMills + 10 * 1000 * 60);
        return itemInfo;
    }

    /**
     * 返回点击
     */
    @Override
    public void onLeftClick() {
        //任务判断动作

        //判断当前的任务详情是否有结束预约时间
        boolean haveFinishUntilBookTime = isHaveFinishUntilBookTime(false);
        if (haveFinishUntilBookTime) {
            // This listener, passed as the first button listener, closes the dialog and finishes
            // the current activity. The second listener only closes the dialog.
            DialogInterface.OnClickListener negativeClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    AppManager.getAppManager().finishActivity();
                }
            };
            DialogHelper.getConfirmDialog(getActivity(), BaseApplication.context().getString(R.string.market_add_usercar_noback_tips),
                    negativeClickListener, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
        } else {
            //结束Activity即可
            AppManager.getAppManager().finishActivity();
        }
    }

    /**
     * 判断当前的列表填写数据是否为空，不为空则提示是否需要停留
     *
     * @param flag 是否同时检查底部填写的理由
     */
    private boolean isHaveFinishUntilBookTime(boolean flag) {
        boolean finish = false;
        int length = mData.size();
        for (int i = 0; i < length; i++) {
            Object object = mData.get(i);
            //底部理由已填写也算有数据
            if (flag && object instanceof KHBottomInfo) {
                KHBottomInfo infoData = (KHBottomInfo) object;
                String khReason = infoData.getKhReason();
                if (khReason != null && khReason.length() > 0) {
                    finish = true;
                    break;
                }
            }
            if (object instanceof KHListItemInfo) {
                KHListItemInfo orderItemInfo = (KHListItemInfo) object;
                String khname = orderItemInfo.getKhname();
                String khsloc = orderItemInfo.getKhsloc();
                String kheloc = orderItemInfo.getKheloc();
                long arrivetime = orderItemInfo.getArrivetime();
                // The order time is not checked, so a fresh row from initKHListItemInfo, which has
                // only an order time, counts as empty.
                if (TextUtils.isEmpty(khname) && TextUtils.isEmpty(khsloc) && TextUtils.isEmpty(kheloc) && arrivetime <= 0) {//如果有一条数据填充，则提示如是否保留返回
                    finish = false;
                } else {
                    finish = true;
                    break;
                }
            }
        }
        return finish;
    }

    /**
     * 父类传递过来的相关信息，按照单号和顺序号，填充完毕之后，直接显示
     *
     * @param documentCode
     * @param nsn
     * @param reason
     */
    @Override
    public void onAddUserCarByDocCode(String documentCode, int nsn, String orderType, String reason, PositionInfo postionInfo) {
        this.documentCode = documentCode;
        NOW_INDEX = nsn;
        setMyReasonStr(reason);
        // A numeric string such as "20" replaces OrderUserType. A non-numeric one throws inside
        // parse, the exception is printed, and the previous type stays.
        if (orderType != null && orderType.length() > 0) {
            try {
                int order_userType = Integer.parseInt(orderType);
                OrderUserType = order_userType;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //记录当前的位置信息
        if (postionInfo != null) {
            setNowMyPosition(postionInfo);
        }
    }

    /**
     * 终端服务器错误返回
     *
     * @param code
     * @param errorTip
     * @param IsShowTip
     */
    @Override
    public void loginError(String code, String errorTip, int IsShowTip) {
        if (mListPopupWindow != null && mListPopupWindow.isShowing()) {
            mListPopupWindow.dismiss();//让框消失
        }
        if (nowIndex != -1) {
            bookUserCarItemAdapter.notifyItemChanged(nowIndex);//通知不用查询了
        }
        // Codes 100201 and 100202 show the token-timeout toast, open the login screen and finish
        // the activities AppManager tracks.
        if ("100201".equals(code) || "100202".equals(code)) {
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishAllActivity();
        } else {
            // With IsShowTip equal to 1 the server text is shown as a toast; other values show
            // nothing.
            if (IsShowTip == 1) {
                AppContext.showToast(errorTip);
            } else {
                if (mListPopupWindow != null && mListPopupWindow.isShowing()) {
                    mHintData.clear();
                    mListPopupWindow.dismiss();
                }
            }
        }
    }

    @Override
    public void callBackUploadSaveUserCarDataResult(BaseRespose<String> baseRespose) {
        if (baseRespose != null) {
            if (baseRespose.isSuccess()) {
                AppContext.showToast(R.string.market_dispatch_update_success);
                if (activity != null) {
                    Bundle bundle = new Bundle();
                    activity.orderUserCarBackResult(bundle);
                }
            } else {
                AppContext.showToast(baseRespose.data);
            }
        } else {
            AppContext.showToast(R.string.market_dispatch_update_faile);
        }
    }

    /**
     * 处理搜索起点地址的数据填充,并且提示框。
     *
     * @param focusView
     * @param locationOrSiteInfoList
     */
    @Override
    public void callBackGetStartLocationInfo(View focusView, List<LocationOrSiteInfo> locationOrSiteInfoList) {
        List<KHintInfo> kHintInfoList = new ArrayList<>();

        if (locationOrSiteInfoList != null && locationOrSiteInfoList.size() > 0) {
            for (int i = 0; i < locationOrSiteInfoList.size(); i++) {
                LocationOrSiteInfo locationOrSiteInfo = locationOrSiteInfoList.get(i);
                String nodeName = locationOrSiteInfo.getNodeName();
                String addressDetail = locationOrSiteInfo.getAddressDetail();
                double latitude = locationOrSiteInfo.getLatitude();
                double longitude = locationOrSiteInfo.getLongitude();
                // Entries need a name, a detail address and both coordinates non-zero. khIndex
                // keeps the entry's index in the server list, so if only entries 0 and 2 pass, the
                // hints carry 0 and 2.
                if (nodeName != null && nodeName.length() > 0 && addressDetail != null && addressDetail.length() > 0 && latitude != 0 && longitude != 0) {
                    KHintInfo khintInfo = new KHintInfo();
                    khintInfo.setKhIndex(i);
                    khintInfo.setPopType(1);
                    khintInfo.setLatitude(locationOrSiteInfo.getLatitude());
                    khintInfo.setLongitude(locationOrSiteInfo.getLongitude());
                    khintInfo.setMyaddressDetail(locationOrSiteInfo.getAddressDetail());
                    khintInfo.setKhName(locationOrSiteInfo.getNodeName());
                    kHintInfoList.add(khintInfo);
                }
            }
        }
        // The shared hint list is replaced before the detach and visibility checks, so the data
        // changes even when nothing is shown.
        mHintData.clear();
        if (kHintInfoList.size() > 0) {
            mHintData.addAll(kHintInfoList);
        }
        if (isDetached()) {
            return;
        }
        if (!isVisible()) {
            return;
        }
        // Scroll state 0 is RecyclerView.SCROLL_STATE_IDLE, so results that arrive during a scroll
        // are stored but not shown, and the popup is left as it was.
        if (focusView != null && mRecyclerView.getScrollState() == 0) {
            if (mHintData.size() > 0) {
                khPopuWindowAdapter.notifyDataSetChanged();
                if (mListPopupWindow != null) {
                    mListPopupWindow.setAnchorView(focusView);
                    // More than four hints fixes the popup height at size_200.
                    if (mHintData.size() > 4) {
                        mListPopupWindow.setHeight((int) getResources().getDimension(R.dimen.size_200));
                    }
                    // A popup that is already open is closed and shown again so it picks up the
                    // new anchor and contents.
                    if (!mListPopupWindow.isShowing()) {
                        mListPopupWindow.show();
                    } else {
                        mListPopupWindow.dismiss();
                        mListPopupWindow.show();
                    }
                }
            } else {
                // An empty result closes the popup after the adapter is told the list is empty.
                khPopuWindowAdapter.notifyDataSetChanged();
                if (mListPopupWindow != null) {
                    mListPopupWindow.dismiss();
                }
            }
        }

    }

    /**
     * 处理最近客户名字的数据填充
     *
     * @param focusView
     * @param customerInfoList
     */
    @Override
    public void callBackGetCustomerListByName(View focusView, List<CustomerInfo> customerInfoList) {
        List<KHintInfo> kHintInfoList = new ArrayList<>();
        if (customerInfoList != null && customerInfoList.size() > 0) {
            for (int i = 0; i < customerInfoList.size(); i++) {
                CustomerInfo customerInfo = customerInfoList.get(i);
                String customerAddress = customerInfo.getCustomerAddress();
                // Customers without an address are left out, since a pick fills the destination
                // from that address.
                if (customerAddress != null && customerAddress.length() > 0) {
                    KHintInfo khintInfo = new KHintInfo();
                    khintInfo.setKhIndex(i);
                    khintInfo.setCustomerId(customerInfo.getCustomerId());
                    khintInfo.setCustomerLatitude(customerInfo.getCustomerLatitude());
                    khintInfo.setCustomerLongitude(customerInfo.getCustomerLongitude());
                    khintInfo.setCustomerResource(customerInfo.getCustomerResource());
                    khintInfo.setCustomerShortName(customerInfo.getCustomerShortName());
                    khintInfo.setKhAddress(customerInfo.getCustomerAddress());
                    khintInfo.setKhName(customerInfo.getCustomerName());
                    khintInfo.setPopType(0);
                    kHintInfoList.add(khintInfo);
                }
            }
        }
        mHintData.clear();
        if (kHintInfoList.size() > 0) {
            mHintData.addAll(kHintInfoList);
        }
        if (isDetached()) {
            return;
        }
        if (!isVisible()) {
            return;
        }
        if (focusView != null && mRecyclerView.getScrollState() == 0) {
            if (mHintData.size() > 0) {
                khPopuWindowAdapter.notifyDataSetChanged();
                if (mListPopupWindow != null) {
                    mListPopupWindow.setAnchorView(focusView);
                    if (mHintData.size() > 4) {
                        mListPopupWindow.setHeight((int) getResources().getDimension(R.dimen.size_200));
                    }
                    if (!mListPopupWindow.isShowing()) {
                        mListPopupWindow.show();
                    } else {
                        mListPopupWindow.dismiss();
                        mListPopupWindow.show();
                    }
                }
            } else {
                khPopuWindowAdapter.notifyDataSetChanged();
                if (mListPopupWindow != null) {
                    mListPopupWindow.dismiss();
                }
            }
        }
    }

    /**
     * 地点没有经纬度，系统进行查询之后的结果，通知给页面刷新
     *
     * @param khListItemInfo
     * @param lat
     * @param lng
     * @param editType
     */
    @Override
    public void callBackLatLngForCustomNameWhenNoLatLng(KHListItemInfo khListItemInfo, double lat, double lng, int editType) {
        // editType 1 stores the result as customer coordinates. Any other value (2 from the popup,
        // 0 from the start picker) stores it as start coordinates.
        if (editType == 1) {
            if (khListItemInfo != null) {
                khListItemInfo.setCustomerLongitude(lng);
                khListItemInfo.setCustomerLatitude(lat);
                //获取我的当前位置
                double sLat = khListItemInfo.getLatitude();
                double sLng = khListItemInfo.getLongitude();
                //我的当前位置和登记的位置都算出来，并且没有转换
                if (sLat > 0 && sLng > 0 && lat > 0 && lng > 0) {
                    if (mPresenter != null) {
                        //通知查询车辆里程和时间
                        String fromAndTo = sLat + "," + sLng;
                        String customerSite = lat + "," + lng;
                        mPresenter.requestMapServiceForCarDirectionToCountMileAndTimeByfromAndTo(khListItemInfo, "" + System.currentTimeMillis() / 1000, fromAndTo, customerSite);
                    }
                } else {
                    //需要通知更新UI
                    if (mListPopupWindow != null && mListPopupWindow.isShowing()) {
                        mListPopupWindow.dismiss();
                    }
                    if (nowIndex != -1) {
                        bookUserCarItemAdapter.notifyItemChanged(nowIndex);
                    }
                }
            }
        } else {
            if (khListItemInfo != null) {
                khListItemInfo.setLatitude(lat);
                khListItemInfo.setLongitude(lng);
                String customerId = khListItemInfo.getCustomerId();
                double cLat = khListItemInfo.getCustomerLatitude();
                double clng = khListItemInfo.getCustomerLongitude();
                //我的当前位置和登记的位置都算出来，并且没有转换
                if (lat > 0 && lng > 0 && cLat > 0 && clng > 0) {
                    if (mPresenter != null) {
                        //通知查询车辆里程和时间
                        String fromAndTo = lat + "," + lng;
                        String customerSite = cLat + "," + clng;
                        mPresenter.requestMapServiceForCarDirectionToCountMileAndTimeByfromAndTo(khListItemInfo, customerId, fromAndTo, customerSite);
                    }
                } else {
                    //需要通知更新UI
                    if (mListPopupWindow != null && mListPopupWindow.isShowing()) {
                        mListPopupWindow.dismiss();
                    }
                    if (nowIndex != -1) {
                        bookUserCarItemAdapter.notifyItemChanged(nowIndex);
                    }
                }
            }
        }
    }

    /**
     * 计算车辆行驶信息所需要的时间和里程
     *
     * @param khListItemInfo
     * @param time
     * @param distance
     */
    @Override
    public void callBackForMapServiceForCarDirectionToCountMileAndTime(KHListItemInfo khListItemInfo, long time, double distance) {
        if (khListItemInfo != null) {
            khListItemInfo.setCountAriveTime(time);
            khListItemInfo.setCountMile(distance);
            long ordertimeL = khListItemInfo.getOrdertime();
            // A time of 0 or less keeps the earlier arrival time, but the counted time and
            // distance are still overwritten.
            if (time > 0) {
                khListItemInfo.setArrivetime(ordertimeL + 1000 * 60 * time);
            }
        }

        // Refreshes position nowIndex, the row most recently acted on; the position is not looked
        // up from khListItemInfo.
        if (nowIndex != -1) {
            bookUserCarItemAdapter.notifyItemChanged(nowIndex);
        }
        if (mListPopupWindow != null && mListPopupWindow.isShowing()) {
            mListPopupWindow.dismiss();
        }
    }

    @Override
    public void showLoading() {
        showWaitDialog();
    }

    @Override
    public void stopLoading() {
        hideWaitDialog();
    }

    @Override
    public void onItemAdapterClick(View view) {
        switch (view.getId()) {
            case R.id.btn_user_order://下单
                commitDataToServerBeforeCheckInputIsEmpty();
                break;
            case R.id.ib_delete_kh:
                deleteKHInfoByPostion(view);
                break;
            case R.id.ll_add_destination:
                addDestination();
                break;
            case R.id.rl_arrivetime:
                setOrderArriveTimeForItemAndUpdate(view);
                break;
            case R.id.rl_market_ordertype:
                if (orderTypeBottomDialog != null) {
                    orderTypeBottomDialog.show();
                }
                break;
            case R.id.rl_ordertime:
                setOrderBookTimeForItemAndUpdate(view);
                break;
            case R.id.tv_eloc_rights:
                //根据当前登录人的定位辅助终点位置的选择
                viewHolder = (RecyclerView.ViewHolder) view.getTag();//进一步优化的地方
                nowIndex = viewHolder.getLayoutPosition();
                obj = mData.get(nowIndex);
                if (obj instanceof KHListItemInfo) {
                    itemInfo = (KHListItemInfo) obj;
                }
                // The first end pick opens at the user's own position; later ones open at the last
                // end pick.
                if (getEndPosition() == null) {
                    setEndPosition(getNowMyPosition());
                }
                VMSelectedLocationActivity.show(getActivity(), getEndPosition(), 6666, 1);
                break;
            case R.id.tv_kh_right://搜索顾客

                viewHolder = (RecyclerView.ViewHolder) view.getTag();//进一步优化的地方
                nowIndex = viewHolder.getLayoutPosition();
                obj = mData.get(nowIndex);
                if (obj instanceof KHListItemInfo) {
                    itemInfo = (KHListItemInfo) obj;
                }
                MarketSearchActivity.show(getActivity(), 5555);
                break;
            case R.id.tv_sloc_right:
                //根据当前登录人的定位辅助起点位置的选择
                viewHolder = (RecyclerView.ViewHolder) view.getTag();//进一步优化的地方
                nowIndex = viewHolder.getLayoutPosition();
                obj = mData.get(nowIndex);
                if (obj instanceof KHListItemInfo) {
                    itemInfo = (KHListItemInfo) obj;
                }

                if (getStartPostionInfo() == null) {
                    setStartPostionInfo(getNowMyPosition());
                }
                VMSelectedLocationActivity.show(getActivity(), getStartPostionInfo(), 7777, 1);
                break;
        }
    }

    /**
     * Removes a trip row, asking first only when the row has content.
     */
    private void deleteKHInfoByPostion(View view) {
        viewHolder = (RecyclerView.ViewHolder) view.getTag();//进一步优化的地方
        nowIndex = viewHolder.getLayoutPosition();
        boolean nullForKHItemInfo = isNullForKHItemInfo(nowIndex);
        if (nullForKHItemInfo) {
            DialogInterface.OnClickListener negativeClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The removal uses nowIndex as it is when the user confirms, not as it was
                    // when the dialog opened.
                    mData.remove(nowIndex);
                    bookUserCarItemAdapter.notifyItemRemoved(nowIndex);
                    // The full refresh after notifyItemRemoved rebinds every row, so positions
                    // held by the remaining view holders match the shortened list.
                    bookUserCarItemAdapter.notifyDataSetChanged();
                    // After removal the view moves to the row above: deleting at position 2 leaves
                    // nowIndex at 1 and scrolls there.
                    if (mData.size() > 0) {
                        nowIndex--;
                    }
                    //如果显示的是最后一条数据，则少了一条并不影响，否则数据需要用户滑动
                    smoothMoveToPosition(mRecyclerView, nowIndex);
                    dialog.dismiss();
                }
            };
            DialogHelper.getConfirmDialog(getActivity(), BaseApplication.context().getString(R.string.market_record_detail_cancle_order),
                    negativeClickListener, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
        } else {
            mData.remove(nowIndex);
            bookUserCarItemAdapter.notifyItemRemoved(nowIndex);
            bookUserCarItemAdapter.notifyDataSetChanged();
            if (mData.size() > 0) {
                nowIndex--;
            }
            //如果显示的是最后一条数据，则少了一条并不影响，否则数据需要用户滑动
            smoothMoveToPosition(mRecyclerView, nowIndex);
        }
    }

    /**
     * 判断当前的子级数据是否已有填写内容，如果有，删除之前需要提示
     *
     * @param nowIndex
     * @return
     */
    private boolean isNullForKHItemInfo(int nowIndex) {
        boolean flag = false;
        try {
            Object object = mData.get(nowIndex);
            if (object != null) {
                KHListItemInfo itemInfo = (KHListItemInfo) object;
                if (!TextUtils.isEmpty(itemInfo.getKhname())) {
                    flag = true;
                }
                if (!TextUtils.isEmpty(itemInfo.getKhsloc())) {
                    flag = true;
                }
                if (!TextUtils.isEmpty(itemInfo.getKheloc())) {
                    flag = true;
                }
                long arrivetime = itemInfo.getArrivetime();
                if (arrivetime > 0) {
                    flag = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Scratch state shared by the click handlers. itemInfo keeps the last targeted row for the
     * pickers and for onActivityResult.
     */
    RecyclerView.ViewHolder viewHolder = null;//辅助获取当前Item的位置
    Object obj = null;
    KHListItemInfo itemInfo = null;
    /**
     * Last picked booking time. It is stored for reference only; the callbacks write to the row
     * directly.
     */
    private long nowSelectOrderTime = 0;//选择的时间
    private long nowSelectArriveTime = 0;//选择的时间

    /**
     * 设置时间到list属性和刷新时间
     *
     * @param view
     */
    private void setOrderBookTimeForItemAndUpdate(View view) {
        // Opens a date-time wheel for the row's booking time. Without a ViewHolder tag, obj and
        // itemInfo keep the previous row, so that row is edited.
        viewHolder = (RecyclerView.ViewHolder) view.getTag();//进一步优化的地方
        if (viewHolder != null) {
            nowIndex = viewHolder.getLayoutPosition();
            obj = mData.get(nowIndex);
        }
        if (obj instanceof KHListItemInfo) {
            itemInfo = (KHListItemInfo) obj;
        }
        long ordertimeL = 0;
        if (itemInfo != null) {
            ordertimeL = itemInfo.getOrdertime();
        }
        long showInitTimeL = ordertimeL;
        // A row with no booking time opens the wheel at the current time.
        if (showInitTimeL == 0) {
            showInitTimeL = TimeUtil.getDateLongMills();
        }
        // Final copies fix the row and position for the callback, so clicks made while the dialog
        // is open cannot redirect it.
        final KHListItemInfo finalItemInfo = itemInfo;
        final int finalPosIndex = nowIndex;

        TimePickerDialog mUpBookTimeDialogAll = new TimePickerDialog.Builder()
                .setType(Type.ALL)
                .setWheelItemTextSize(12)
                .setCurrentMillseconds(showInitTimeL)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.black))
                .setTitleStringId(getString(R.string.market_add_usercar_ordertime))
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        nowSelectOrderTime = millseconds;
                        // Any positive pick is accepted; booking times in the past are not
                        // rejected here.
                        if (nowSelectOrderTime > 0 && finalItemInfo != null) {
                            finalItemInfo.setOrdertime(nowSelectOrderTime);
                            bookUserCarItemAdapter.notifyItemChanged(finalPosIndex);
                        }
                    }
                })
                .build();
        if (activity != null) {
            mUpBookTimeDialogAll.show(activity.getSupportFragmentManager(), "year_month_day_hour_min");
        }

    }

    /**
     * 设置时间到list属性和刷新时间
     *
     * @param view
     */
    private void setOrderArriveTimeForItemAndUpdate(View view) {
        // Opens the same kind of wheel for the arrival time, starting at the current time when
        // none is set.
        viewHolder = (RecyclerView.ViewHolder) view.getTag();//进一步优化的地方
        if (viewHolder != null) {
            nowIndex = viewHolder.getLayoutPosition();
            obj = mData.get(nowIndex);
        }
        if (obj instanceof KHListItemInfo) {
            itemInfo = (KHListItemInfo) obj;
        }
        long arrivetime = 0;
        if (itemInfo != null) {
            arrivetime = itemInfo.getArrivetime();
        }
        long showInitTimeL = arrivetime;
        if (showInitTimeL == 0) {
            showInitTimeL = TimeUtil.getDateLongMills();
        }
        final KHListItemInfo finalItemInfo = itemInfo;
        final int finalPosIndex = nowIndex;
        TimePickerDialog mUpArriveTimeDialogAll = new TimePickerDialog.Builder()
                .setType(Type.ALL)
                .setWheelItemTextSize(12)
                .setCurrentMillseconds(showInitTimeL)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.black))
                .setTitleStringId(getString(R.string.market_add_usercar_arrivetime))
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        long currentMills = TimeUtil.getDateLongMills();
                        long ordertime = finalItemInfo.getOrdertime();
                        // The pick must be after both now and the booking time. With a booking
                        // time of 10:00, 09:30 is rejected with a toast and 10:30 is stored.
                        if (millseconds > currentMills && millseconds > ordertime) {
                            nowSelectArriveTime = millseconds;
                            finalItemInfo.setArrivetime(nowSelectArriveTime);
                            bookUserCarItemAdapter.notifyItemChanged(finalPosIndex);
                        } else {
                            AppContext.showToast(R.string.market_add_usercar_arrive_time_error);
                        }
                    }
                })
                .build();
        if (activity != null) {
            mUpArriveTimeDialogAll.show(activity.getSupportFragmentManager(), "year_month_day_hour_min");
        }
    }

    /**
     * 添加目的地
     */
    private void addDestination() {
        //将当前的RecylclerView的条目总和+10追加，如果没有填写数据，则默认支持这一个提供追加，否则追加新的一条数据。
        //结束页面将最里面的数据进行请求，为了验证里面的数据通过
        //判断当前的总数目是否大于10，大于的话需要提醒
        if (mData.size() + NOW_INDEX > 10) {//最多10个子地址追加
            AppContext.showToast(R.string.market_add_usercar_tomuch);
            return;
        }
        // This local shadows the nowIndex field, so the field is not changed. With [trip, bottom]
        // it is 1, giving [trip, new trip, bottom].
        int nowIndex = mData.size() - 1;
        KHListItemInfo itemInfo = initKHListItemInfo();
        mData.add(nowIndex, itemInfo);
        bookUserCarItemAdapter.notifyItemInserted(nowIndex);
        if (nowIndex >= 0) {
            smoothMoveToPosition(mRecyclerView, nowIndex);
        }
    }


    /**
     * Target of a deferred scroll, used by the scroll listener once the first scroll stops.
     */
    private int mToPosition;
    /**
     * Set when smoothMoveToPosition must scroll twice, and cleared by the scroll listener before
     * the second scroll.
     */
    private boolean mShouldScroll;

    /**
     * 平滑移动到当前预约的任务所在的位置，以便于看到后续的数据
     *
     * @param mRecyclerView
     * @param position
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        //先从RecyclerView获取第一个可见的item位置，以及最后一个可见的item位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // Layout positions of the first and last attached children bound the visible range that
        // the branches below compare against.
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        //然后区分情况
        if (position < firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            mRecyclerView.smoothScrollToPosition(position);
            //这里有个问题  在跳转自定义布局的recyclerview的时候 需要更新增加的item，这是一个异步 ，下面更新item有延迟 所以这里先返回跳转
            //这里 需要记录一下要跳转的position
            mToPosition = position;
            //最后再做移动
            mShouldScroll = true;
        }


    }

    private String getKhNameFullErrorName(String errorTipName) {
        // Builds HTML for Html.fromHtml: the field message in red followed by the shared
        // commit-error text in gray.
        StringBuilder stringBuilder = new StringBuilder();
        String error = "<font color='#F76260'>" + errorTipName + "</font>";
        String finish = "<font color='#666666'>" + BaseApplication.context().getString(R.string.marker_book_commit_error) + "</font>";
        stringBuilder.append(error).append(finish);
        return stringBuilder.toString();
    }

    /**
     * 判断每条任务中的字段是否填写完毕，如果不全弹出提示框
     */
    private void commitDataToServerBeforeCheckInputIsEmpty() {
        boolean hasInfoEmpty = false;//任务中填写项为空,包括子项中第一条旧的数据也不行
        StringBuilder errorTipName = new StringBuilder();
        int errorIndex = -1;
        for (int i = 0; i < mData.size(); i++) {
            Object object = mData.get(i);
            if (object instanceof KHListItemInfo) {
                KHListItemInfo itemInfo = (KHListItemInfo) object;
                String khname = itemInfo.getKhname();
                String curSelectedCustomerName = itemInfo.getCurSelectedCustomerName();
                // The name must be non-empty and must equal the name picked from suggestions or
                // search. Typed text alone is rejected, except for order type 20, where typing
                // also records it as the picked name.
                if (TextUtils.isEmpty(khname) || !khname.equals(curSelectedCustomerName)) {
                    hasInfoEmpty = true;//任务中填写项为空
                    String khName_tip = BaseApplication.context().getString(R.string.market_add_usercar_khname);
                    errorTipName.append(khName_tip);
                    // The error number comes from the row's khIndex, not from its position in
                    // mData.
                    errorIndex = itemInfo.getKhIndex();
                    break;
                }
                String khsloc = itemInfo.getKhsloc();
                String curSelectedOriginAddr = itemInfo.getCurSelectedOriginAddr();
                if (TextUtils.isEmpty(khsloc) || !khsloc.equals(curSelectedOriginAddr)) {
                    hasInfoEmpty = true;//任务中填写项为空
                    String khName_sloc = BaseApplication.context().getString(R.string.market_add_usercar_sloc);
                    errorTipName.append(khName_sloc);
                    errorIndex = itemInfo.getKhIndex();
                    break;
                }
                String kheloc = itemInfo.getKheloc();
                // The end place only has to be non-empty; it is not compared to a chosen value.
                if (TextUtils.isEmpty(kheloc)) {
                    hasInfoEmpty = true;//任务中填写项为空
                    String khName_kheloc = BaseApplication.context().getString(R.string.market_add_usercar_eloc);
                    errorTipName.append(khName_kheloc);
                    errorIndex = itemInfo.getKhIndex();
                    break;
                }
                long arrivetime = itemInfo.getArrivetime();
                // Only exactly 0 counts as unset; the time picker itself accepts only future times
                // after the booking time.
                if (arrivetime == 0) {
                    hasInfoEmpty = true;//任务中填写项为空
                    String khName_arrivetime = BaseApplication.context().getString(R.string.market_add_usercar_arrivetime);
                    errorTipName.append(khName_arrivetime);
                    errorIndex = itemInfo.getKhIndex();
                    break;
                }

            }
        }
        if (hasInfoEmpty) {//如果某一项没有填写或者填写的不全，弹窗提示,最先走父亲,由父亲来处理任务的逻辑
            String errorTipNameReal = errorTipName.toString();
            int errorShowIndex = errorIndex;
            // khIndex 0 is shown as 1, so khIndex values 0 and 1 both produce the message for
            // number 1.
            if (errorShowIndex == 0) {
                errorShowIndex++;
            }
            String errortipNumber = getKhNameFullErrorName(String.format(getString(R.string.marker_book_ziduan_kh_error), "" + errorShowIndex, errorTipNameReal));
            int finalErrorIndex = errorIndex;
            DialogInterface.OnClickListener negativeClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The dialog's button scrolls to the khIndex value, used here as a list
                    // position.
                    if (mRecyclerView != null && finalErrorIndex >= 0) {
                        mRecyclerView.scrollToPosition(finalErrorIndex);
                    }
                }
            };
            DialogHelper.getMessageDialog(getContext(), BaseApplication.context().getString(R.string.dialog_title), Html.fromHtml(errortipNumber),
                    BaseApplication.context().getString(R.string.market_dialog_know), negativeClickListener).create().show();
        } else {
            //上传到服务器,解析数据，封装数据，提交订单
            List<BookCarParamInfo> bookCarParamInfoArrayList = new ArrayList<>();
            String bookReason = "";
            // The reason is read from the last element, which initData and addDestination keep as
            // the bottom row.
            Object object = mData.get(mData.size() - 1);
            if (object instanceof KHBottomInfo) {
                KHBottomInfo bottomInfo = (KHBottomInfo) object;
                bookReason = bottomInfo.getKhReason();
            }
            // This list has no header row, so the trips start at index 0.
            for (int i = 0; i <= mData.size() - 1; i++) {
                Object objectInfo = mData.get(i);
                if (objectInfo instanceof KHListItemInfo) {
                    KHListItemInfo khListItemInfo = (KHListItemInfo) objectInfo;
                    BookCarParamInfo bookCarParamInfo = new BookCarParamInfo();
                    bookCarParamInfo.setArrivalTime(khListItemInfo.getArrivetime());//达到时间
                    bookCarParamInfo.setBookingTime(khListItemInfo.getOrdertime());//预定用车时间
                    // One booking type, from OrderUserType, applies to every trip in the upload.
                    bookCarParamInfo.setBookingType(OrderUserType + "");//预约类型
                    bookCarParamInfo.setCustomerId(khListItemInfo.getCustomerId());//历史客户Id？
                    bookCarParamInfo.setCustomerName(khListItemInfo.getKhname());//名字信息
                    bookCarParamInfo.setMeetAddress(khListItemInfo.getKheloc());//地点信息
                    // The meet coordinates are the customer coordinates, filled from a customer
                    // pick, an end pick or an address lookup with editType 1.
                    bookCarParamInfo.setMeetLatitude(khListItemInfo.getCustomerLatitude());//地点纬度
                    bookCarParamInfo.setMeetLongitude(khListItemInfo.getCustomerLongitude());//地点经度
                    bookCarParamInfo.setMeetReason(bookReason);//会面原因
                    bookCarParamInfo.setCustomerResource(khListItemInfo.getCustomerResource());
                    bookCarParamInfo.setStartAddress(khListItemInfo.getKhsloc());
                    bookCarParamInfo.setStartLatitude(khListItemInfo.getLatitude());
                    bookCarParamInfo.setStartLongitude(khListItemInfo.getLongitude());
                    bookCarParamInfoArrayList.add(bookCarParamInfo);
                }
            }
            // With no trip rows nothing is sent, and the user sees no message.
            if (bookCarParamInfoArrayList.size() > 0) {
                if (mPresenter != null) {
                    mPresenter.requestUploadOrderUserCarByArrayList(documentCode, bookCarParamInfoArrayList);
                }
            }
        }
    }

    /**
     * 取到地址信息在此进行赋值，
     *
     * @param itemInfo
     */
    private void updateSiteLocByPositionForStart(PositionInfo itemInfo) {
        if (this.itemInfo != null) {
            setStartPostionInfo(itemInfo);
            this.itemInfo.setKhsloc(itemInfo.getAddress());
            // Place, chosen place and detail all take the picked address, so commit's start check
            // passes.
            this.itemInfo.setCurSelectedOriginAddr(itemInfo.getAddress());
            this.itemInfo.setMyaddressDetail(itemInfo.getAddress());
            // The picked point goes through Baidu's CoordinateConverter with BD09LL as the source
            // type, and the converted point is what the row stores.
            LatLng latLng = new LatLng(itemInfo.getLat(), itemInfo.getLng());
            CoordinateConverter converter = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.BD09LL);
            converter.coord(latLng);
            LatLng desLatLng = converter.convert();
            double lat = desLatLng.latitude;
            double lng = desLatLng.longitude;
            // A zero converted point makes the address the source of coordinates; editType 0 makes
            // the geocode callback store them as start coordinates.
            if (lat == 0 && lng == 0) {//去经纬度
                String address = itemInfo.getAddress();
                if (address.length() > 0) {
                    if (mPresenter != null) {
                        //通知查询起点经纬度之后转换坐标系
                        mPresenter.requestMapServiceForParseLatLngWhenNoLatLngThenSetCustomName(this.itemInfo, "" + System.currentTimeMillis() / 1000, address, 0);
                    }
                } else {
                    if (nowIndex != -1) {
                        bookUserCarItemAdapter.notifyItemChanged(nowIndex);
                    }
                }
            } else {
                // The converted coordinates are stored on the row, then converted again with
                // wgs2gcj only for the route request.
                this.itemInfo.setLatitude(lat);
                this.itemInfo.setLongitude(lng);
                double customerLatitude = this.itemInfo.getCustomerLatitude();
                double customerLongitude = this.itemInfo.getCustomerLongitude();
                if (lat > 0 && lng > 0 && customerLatitude > 0 && customerLongitude > 0) {
                    if (mPresenter != null) {
                        //通知查询车辆里程和时间
                        double[] wgs2gcj = GpsUtils.wgs2gcj(lat, lng);
                        double[] wgs2gcjCustom = GpsUtils.wgs2gcj(customerLatitude, customerLongitude);
                        String fromAndTo = wgs2gcj[0] + "," + wgs2gcj[1];
                        String customerSite = wgs2gcjCustom[0] + "," + wgs2gcjCustom[1];
                        mPresenter.requestMapServiceForCarDirectionToCountMileAndTimeByfromAndTo(this.itemInfo, "" + System.currentTimeMillis() / 1000, fromAndTo, customerSite);
                    }
                } else {
                    if (nowIndex != -1) {
                        bookUserCarItemAdapter.notifyItemChanged(nowIndex);
                    }
                }
            }

        }
    }

    /**
     * 取到地址信息在此进行赋值，
     *
     * @param itemInfo
     */
    private void updateSiteLocByPositionForEnd(PositionInfo itemInfo) {
        if (this.itemInfo != null) {
            setEndPosition(itemInfo);
            this.itemInfo.setKheloc(itemInfo.getAddress());
            // myaddressDetail also takes the end address, replacing any start detail stored
            // earlier.
            this.itemInfo.setMyaddressDetail(itemInfo.getAddress());
            LatLng latLng = new LatLng(itemInfo.getLat(), itemInfo.getLng());
            CoordinateConverter converter = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.BD09LL);
            converter.coord(latLng);
            LatLng desLatLng = converter.convert();
            double destLat = desLatLng.latitude;
            double destLng = desLatLng.longitude;
            if (destLat == 0 && destLng == 0) {
                String address = itemInfo.getAddress();
                if (address.length() > 0) {
                    if (mPresenter != null) {
                        //通知查询起点经纬度之后转换坐标系
                        mPresenter.requestMapServiceForParseLatLngWhenNoLatLngThenSetCustomName(this.itemInfo, "" + System.currentTimeMillis() / 1000, address, 1);
                    }
                } else {
                    if (nowIndex != -1) {
                        bookUserCarItemAdapter.notifyItemChanged(nowIndex);
                    }
                }
            } else {
                // The converted end point becomes the customer coordinates, which commit sends as
                // the meet location.
                this.itemInfo.setCustomerLatitude(desLatLng.latitude);
                this.itemInfo.setCustomerLongitude(desLatLng.longitude);
                double myLat = this.itemInfo.getLatitude();
                double myLng = this.itemInfo.getLongitude();
                if (myLat > 0 && myLng > 0 && destLat > 0 && destLng > 0) {
                    if (mPresenter != null) {
                        //通知查询车辆里程和时间
                        double[] wgs2gcj = GpsUtils.wgs2gcj(myLat, myLng);
                        double[] wgs2gcjCustom = GpsUtils.wgs2gcj(destLat, destLng);
                        String fromAndTo = wgs2gcj[0] + "," + wgs2gcj[1];
                        String customerSite = wgs2gcjCustom[0] + "," + wgs2gcjCustom[1];
                        mPresenter.requestMapServiceForCarDirectionToCountMileAndTimeByfromAndTo(this.itemInfo, "" + System.currentTimeMillis() / 1000, fromAndTo, customerSite);
                    }
                } else {
                    if (nowIndex != -1) {
                        bookUserCarItemAdapter.notifyItemChanged(nowIndex);
                    }
                }
            }
        }
    }

    /**
     * Applies a customer returned from the search screen (code 5555) to the row held in the
     * itemInfo field, using the same short-name rule as the popup.
     */
    public void updateHistoryInfoByPosition(CustomerInfo itemInfo) {
        if (this.itemInfo != null) {
            StringBuilder customName = new StringBuilder();
            String customerResource = itemInfo.getCustomerResource();
            if ("10".equals(customerResource)) {
                customName.append(itemInfo.getCustomerShortName());
            } else {
                customName.append(itemInfo.getCustomerName());
            }
            this.itemInfo.setKhname(customName.toString());
            // The customer's address replaces the row's destination.
            this.itemInfo.setKheloc(itemInfo.getCustomerAddress());
            this.itemInfo.setCustomerId(itemInfo.getCustomerId());
            this.itemInfo.setCustomerResource(itemInfo.getCustomerResource());
            this.itemInfo.setCustomerShortName(itemInfo.getCustomerShortName());
            // Recording the chosen name equal to khname lets commit accept it.
            this.itemInfo.setCurSelectedCustomerName(customName.toString());
            double customerLatitude = itemInfo.getCustomerLatitude();
            double customerLongitude = itemInfo.getCustomerLongitude();
            // Both coordinates zero means the address is geocoded as customer coordinates; an
            // empty address only refreshes the row.
            if (customerLatitude == 0 && customerLongitude == 0) {//没有经纬度
                String destAddress = itemInfo.getCustomerAddress();
                if (destAddress.length() > 0) {
                    if (mPresenter != null) {
                        //通知查询目标经纬度之后转换坐标系
                        mPresenter.requestMapServiceForParseLatLngWhenNoLatLngThenSetCustomName(this.itemInfo, "" + System.currentTimeMillis() / 1000, destAddress, 1);
                    }
                } else {
                    if (nowIndex != -1) {
                        bookUserCarItemAdapter.notifyItemChanged(nowIndex);
                    }
                }
            } else {
                //填充客户经纬度
                this.itemInfo.setCustomerLatitude(itemInfo.getCustomerLatitude());
                this.itemInfo.setCustomerLongitude(itemInfo.getCustomerLongitude());
                //获取自己经纬度
                double myLat = this.itemInfo.getLatitude();
                double myLng = this.itemInfo.getLongitude();
                // The route is requested only when the row also has a strictly positive start
                // point; otherwise the row is just refreshed.
                if (myLat > 0 && myLng > 0 && customerLatitude > 0 && customerLongitude > 0) {
                    if (mPresenter != null) {
                        //通知查询车辆里程和时间
                        double[] wgs2gcj = GpsUtils.wgs2gcj(myLat, myLng);
                        double[] wgs2gcjCustom = GpsUtils.wgs2gcj(customerLatitude, customerLongitude);
                        String fromAndTo = wgs2gcj[0] + "," + wgs2gcj[1];
                        String customerSite = wgs2gcjCustom[0] + "," + wgs2gcjCustom[1];
                        mPresenter.requestMapServiceForCarDirectionToCountMileAndTimeByfromAndTo(this.itemInfo, "" + System.currentTimeMillis() / 1000, fromAndTo, customerSite);
                    }
                } else {
                    //通知UI更新
                    if (nowIndex != -1) {
                        bookUserCarItemAdapter.notifyItemChanged(nowIndex);
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 7777 && requestCode == 7777) {
            PositionInfo locationInfo = null;
            if (data != null) {
                try {
                    // A missing or wrong-typed "position" extra leaves locationInfo null, and the
                    // result is dropped.
                    locationInfo = (PositionInfo) data.getSerializableExtra("position");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (locationInfo != null) {
                updateSiteLocByPositionForStart(locationInfo);
            }
        } else if (requestCode == 6666 && resultCode == 6666) {

            PositionInfo locationInfo = null;
            if (data != null) {
                try {
                    locationInfo = (PositionInfo) data.getSerializableExtra("position");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (locationInfo != null) {
                updateSiteLocByPositionForEnd(locationInfo);
            }
        } else if (resultCode == 5555 && requestCode == 5555) {
            CustomerInfo marketHistoryInfo = null;
            if (data != null) {
                try {
                    // The customer comes back as a Parcelable under "marketHistoryInfo"; a failed
                    // read drops the result.
                    marketHistoryInfo = data.getParcelableExtra("marketHistoryInfo");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (marketHistoryInfo != null) {
                updateHistoryInfoByPosition(marketHistoryInfo);
            }
        }
    }

    /**
     * Null until a start place is picked or the picker is seeded from nowMyPosition.
     */
    public PositionInfo getStartPostionInfo() {
        return startPostionInfo;
    }

    public void setStartPostionInfo(PositionInfo startPostionInfo) {
        this.startPostionInfo = startPostionInfo;
    }

    public PositionInfo getEndPosition() {
        return endPosition;
    }

    public void setEndPosition(PositionInfo endPosition) {
        this.endPosition = endPosition;
    }
    public PositionInfo getNowMyPosition() {
        return nowMyPosition;
    }

    /**
     * Set from onAddUserCarByDocCode; null leaves the pickers without a starting point until a
     * place is picked.
     */
    public void setNowMyPosition(PositionInfo nowMyPosition) {
        this.nowMyPosition = nowMyPosition;
    }
}
