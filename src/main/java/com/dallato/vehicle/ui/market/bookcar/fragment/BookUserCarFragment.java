/*
 * Builds a multi-trip car booking form in a RecyclerView whose list mData holds an optional
 * order-type header at position 0, one or more KHListItemInfo trip rows and a KHBottomInfo footer
 * that carries the booking reason. Typing a customer name or origin asks the presenter for
 * matches, and the presenter's callbacks fill a shared hint list shown in a ListPopupWindow. A
 * picked hint, a map-picker result or a history-customer result writes names and coordinates into
 * the row. When both ends have positive coordinates, a route request is made whose reply sets the
 * row's arrival time. nowIndex and the itemInfo field record which row is being edited while these
 * asynchronous steps are in flight. Submitting checks every row and the reason first, then
 * converts the rows into BookCarParamInfo objects for one upload call.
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
 * Acts as the view for the booking presenter, as the adapter's text and click listener, and as the
 * receiver of IBookUserCarInterf calls from the host activity.
 */
public class BookUserCarFragment extends BaseMvpFragment<BookUserCarPresenterImpl, BookUserCarModelImpl>  implements IBookUserCarInterf, BookUserCarContract.BookUserCarView, ItemAdapterClickListener {

    /**
     * A non-empty value makes initData and resetMData leave out the header row and set itemType to
     * 1. It is also sent as the first argument of the upload request.
     */
    private String documentCode = ""; //要组建合同的派送单号码
    /**
     * Overwritten by onAddUserCarByDocCode. The row cap in addDestination is based on the list
     * size instead.
     */
    private int MAXADD_NUMBER = 10; //预设10个地址
    /**
     * Created in initView and shown when the adapter reports a click on rl_market_ordertype. Its
     * listener either resets the form or only relabels the header.
     */
    private OrderTypeBottomDialog orderTypeBottomDialog = null;
    /**
     * The chosen order type. A value of 20 stops the name field from searching. The value is sent
     * as the bookingType string. It can be replaced by onAddUserCarByDocCode and, at submit, by
     * the header's selected index.
     */
    protected int OrderUserType = 10; // 一般情况订单类型都是: 预约用车
    private BookUserCarItemAdapter bookUserCarItemAdapter;

    /**
     * Holds the header, trip rows and footer from mData. It is also used as the scroll target for
     * validation errors and after rows are added or deleted.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    //item源数据列表
    private List<Object> mData = new ArrayList<>();

    /**
     * The same header instance is kept across resets and mutated in place. Because the header
     * always sits at position 0 when present, notifyItemChanged(0) is enough to redraw it.
     */
    private HKHeaderInfo mHKHeaderInfo = new HKHeaderInfo();
    /**
     * The second half of a two-step scroll. smoothMoveToPosition sets mShouldScroll and
     * mToPosition when the target lies below the visible rows, and the scroll listener repeats the
     * move once scrolling goes idle.
     */
    private boolean mShouldScroll;
    private int mToPosition;
    /**
     * startPostionInfo and endPosition remember the last picks from the map picker and are passed
     * back as its starting point. nowMyPosition comes from onAddUserCarByDocCode and is the
     * fallback when nothing has been picked yet.
     */
    private PositionInfo startPostionInfo, endPosition, myPosition, nowMyPosition;
    /**
     * Shared by both search fields. The hint callbacks re-anchor it to the edited field's view
     * before showing it.
     */
    private ListPopupWindow mListPopupWindow;

    /**
     * Set just before each search is sent. The hint click handler reads it: 1 fills the customer
     * side, and any other value fills the origin side. It is also passed on to the geocoding
     * request as its last argument.
     */
    public int nowEditType = -1; // == 1 客户名称 ， ==2 出发地
    /**
     * Adapter position of the row being edited, or -1 if none. Most callbacks refresh only this
     * position with notifyItemChanged.
     */
    public int nowIndex = -1;
    /**
     * Passed to the adapter with every data update so it can choose the layout mode. It becomes 1
     * whenever a document code is present.
     */
    private int itemType = 0; //0:预约用车，1:合同排车
    /**
     * The popup adapter was built on this exact list, so the callbacks clear it and refill it in
     * place rather than replacing it.
     */
    private List<KHintInfo> mHintData = new ArrayList<>();
    private KHPopuWindowAdapter khPopuWindowAdapter = null;
    /**
     * Kept from onAttach. It supplies the FragmentManager for the time pickers and receives the
     * success result after an upload.
     */
    private BookUserCarActivity activity = null;

    /**
     * Used by initData to postpone the adapter's updateBtnDesc call.
     */
    private static final long DELAY_MILLIS = 200L; // delay


    public static BookUserCarFragment newInstance() {
        return new BookUserCarFragment();
    }

    /**
     * The host must be a BookUserCarActivity, because any other Context makes this cast throw a
     * ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BookUserCarActivity)context;
    }



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_marketorder_usercar;
    }

    @NonNull
    @Override
    protected BookUserCarPresenterImpl BaseMvpPresenter() {
        return BookUserCarPresenterImpl.newInstance();
    }

    /**
     * The order of steps matters here: the adapter, the popup and the order-type dialog are
     * created here, and initData later calls methods on the adapter.
     */
    @Override
    protected void initView() {
        super.initView();

        // Binds the soft-keyboard helper to the list only when both the host and the bound view
        // exist.
        if (activity != null && mRecyclerView != null) {
            InputManagerHelper.attachToActivity(activity)
                    .bind(mRecyclerView);
        }


        mRecyclerView.setNestedScrollingEnabled(true);
        //设置间隔
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(15, true));
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        //设置适配器
        bookUserCarItemAdapter = new BookUserCarItemAdapter(getContext(), mData, itemType);
        // Stable ids need the adapter to return a fixed id for each row, so that RecyclerView can
        // match rows across the data updates used below.
        bookUserCarItemAdapter.setHasStableIds(true);
        // All row and footer clicks are sent to onItemAdapterClick, which dispatches on the
        // clicked view's id.
        bookUserCarItemAdapter.setOnItemAdapterClick(this);
        mRecyclerView.setAdapter(bookUserCarItemAdapter);
        //输入客户名称、出发地时，搜索提示列表
        bookUserCarItemAdapter.setmOnTextChangeCallback(new BookUserCarItemAdapter.OnTextChangeCallback() {
            @Override
            public void onNameChange(View itemView, int position, String name) {
                // Rejects positions outside mData, such as a recycled holder reporting a stale
                // index, before any cast.
                if (position < 0 || position >= mData.size()) {
                    return;
                }
                Object object = mData.get(position);
                if (object instanceof KHListItemInfo) {
                    KHListItemInfo itemInfo = (KHListItemInfo) object;
                    // Unchanged text returns early, so the same name never starts a second search.
                    if (name.equals(itemInfo.getKhname())) {
                        return;
                    }
                    itemInfo.setKhname(name);
                    // Type 20 still stores the typed name, also as the picked name, but never
                    // searches or shows hints.
                    if (OrderUserType != 20) {
                        // Searches only from four characters on. For example, "ABC" only hides an
                        // open popup, while "ABCD" records nowEditType 1 and this row in nowIndex,
                        // then sends the request.
                        if (name.length() >= 4) {
                            if (mPresenter != null) {
                                // These two fields must be set before the request, because the
                                // hint click that follows uses them to find the target row and
                                // side.
                                nowEditType = 1;
                                nowIndex = position;
                                mPresenter.requestGetCustomerListByCustomName(itemView, name);
                            }
                        } else { //字符长度小于4 ，就隐藏搜索框
                            if (mListPopupWindow != null && mListPopupWindow.isShowing()) {
                                mListPopupWindow.dismiss();
                            }
                        }
                    } else {
                        itemInfo.setCurSelectedCustomerName(name);
                    }
                }
            }

            @Override
            public void onSLocationChange(View itemView, int position, String name) {
                // Same guard and same early return as the name field, applied to the origin text.
                if (position < 0 || position >= mData.size()) {
                    return;
                }
                Object object = mData.get(position);
                if (object instanceof KHListItemInfo) {
                    KHListItemInfo itemInfo = (KHListItemInfo) object;
                    if (name.equals(itemInfo.getKhsloc())) {
                        return;
                    }
                    itemInfo.setKhsloc(name);
                    // The origin searches from two characters on. A single character only closes
                    // an open popup.
                    if (name.length() >= 2) {
                        if (mPresenter != null) {
                            nowEditType = 2;
                            nowIndex = position;
                            mPresenter.requestGetStartLocationBy(itemView, "7", name);
                        }
                    } else { //字符长度小于2 ，就隐藏搜索框
                        if (mListPopupWindow != null && mListPopupWindow.isShowing()) {
                            mListPopupWindow.dismiss();
                        }
                    }
                }
            }
        });

        /********** popWindow UI ************/
        //初始化adapter
        khPopuWindowAdapter = new KHPopuWindowAdapter(mContext, mHintData);
        //构造方法
        mListPopupWindow = new ListPopupWindow(mContext);
        // INPUT_METHOD_NEEDED lets the popup live alongside the soft keyboard, so the user can
        // keep typing while the hints are shown.
        mListPopupWindow.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NEEDED);
        mListPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Moves the popup down by the space_20 dimension below its anchor field.
        mListPopupWindow.setVerticalOffset((int) getResources().getDimension(R.dimen.space_20));
        //选择项的adapter
        mListPopupWindow.setAdapter(khPopuWindowAdapter);
        //设置item的监听事件
        mListPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The hint object is read from the tag that the popup adapter put under
                // tv_market_hint. A click on a row without that tag does nothing.
                KHintInfo infoData = (KHintInfo) view.getTag(R.id.tv_market_hint);
                if (infoData != null) {
                    StringBuilder sb = new StringBuilder();
                    // For a customer hint, a customerResource of "10" shows the short name and any
                    // other value shows the full name. Origin hints always show the plain name.
                    if (infoData.getPopType() == 0) { // 0 历史客户
                        if ("10".equals(infoData.getCustomerResource())) {
                            sb.append(infoData.getCustomerShortName());
                        } else {
                            sb.append(infoData.getKhName());
                        }

                    } else { //1 出发地
                        sb.append(infoData.getKhName());
                    }

                    String displayName = sb.toString();

                    // The target row is the one whose typing started the last search, as recorded
                    // in nowIndex. The update is skipped if that slot no longer holds a trip row.
                    if (mData.get(nowIndex) instanceof KHListItemInfo) {

                        double khLatitude, khLongitude, endLatitude, endLongitude;

                        KHListItemInfo itemInfo = (KHListItemInfo) mData.get(nowIndex);
                        // Customer side. Setting curSelectedCustomerName to the same text as
                        // khname is what later lets submit accept this row.
                        if (nowEditType == 1) {
                            String customerId = infoData.getCustomerId();
                            String khaddress = infoData.getKhAddress();
                            itemInfo.setKhname(displayName);
                            itemInfo.setCurSelectedCustomerName(displayName);
                            itemInfo.setKheloc(khaddress);
                            itemInfo.setCustomerId(customerId);
                            itemInfo.setCustomerResource(infoData.getCustomerResource());
                            itemInfo.setCustomerShortName(infoData.getCustomerShortName());

                            /***********处理经纬度数据问题******************/
                            double customLatitude = infoData.getCustomerLatitude();
                            double customLongitude = infoData.getCustomerLongitude();

                            // A point at exactly (0, 0) is treated as having no coordinates. The
                            // address is then sent for geocoding, with the time in seconds and
                            // nowEditType 1, so callBackLatLngForCustomNameWhenNoLatLng writes the
                            // customer end.
                            if (customLatitude == 0 && customLongitude == 0) { //没获取到经纬度，就去地图服务器获取地址对应的经纬度
                                if (khaddress != null && khaddress.length() > 0
                                        && mPresenter != null) {
                                    mPresenter.requestMapServiceForParseLatLngWhenNoLatLngThenSetCustomName(
                                            itemInfo, System.currentTimeMillis() / 1000 + "",
                                            khaddress, nowEditType);
                                }
                            } else { //有经纬度直接开始 获取预计来回 距离
                                itemInfo.setCustomerLatitude(customLatitude);
                                itemInfo.setCustomerLongitude(customLongitude);
                                khLatitude = itemInfo.getLatitude();
                                khLongitude = itemInfo.getLongitude();
                                endLatitude = customLatitude;
                                endLongitude = customLongitude;

                                // A route is requested only when all four values are positive. For
                                // example, an origin still at (0, 0) only redraws the row and
                                // closes the popup. In the route branch the popup stays open until
                                // the route callback closes it.
                                if (!(khLatitude > 0 && khLongitude > 0 && endLatitude > 0 && endLongitude > 0)) {
                                    if (nowIndex != -1) {
                                        bookUserCarItemAdapter.notifyItemChanged(nowIndex);
                                    }
                                    mListPopupWindow.dismiss();
                                } else {
                                    if (mPresenter != null) {
                                        //转换成高德坐标进行地图计算
                                        double[] khlatlngs = GpsUtils.wgs2gcj(khLatitude, khLongitude);
                                        double[] endlatlngs = GpsUtils.wgs2gcj(endLatitude, endLongitude);

                                        String fromLocations = khlatlngs[0] + "," + khlatlngs[1];
                                        String toLocations = endlatlngs[0] + "," + endlatlngs[1];

                                        mPresenter.requestMapServiceForCarDirectionToCountMileAndTimeByfromAndTo(
                                                itemInfo, System.currentTimeMillis() / 1000 + "",
                                                fromLocations, toLocations);
                                    }
                                }
                            }
                        } else {
                            // Origin side. curSelectedOriginAddr is kept equal to the shown text
                            // so the origin check at submit passes.
                            itemInfo.setKhsloc(displayName);
                            itemInfo.setCurSelectedOriginAddr(displayName);
                            itemInfo.setMyaddressDetail(infoData.getMyaddressDetail());


                            /*****处理经纬度数据************/
                            double startLatitude = infoData.getLatitude();
                            double startLongitude = infoData.getLongitude();
                            String addressDetail = infoData.getMyaddressDetail();

                            // Same missing-coordinate rule as the customer side. The geocoding
                            // request carries nowEditType here, so its callback takes the origin
                            // branch.
                            if (startLatitude == 0 && startLongitude == 0) {
                                if (addressDetail != null && addressDetail.length() > 0
                                        && mPresenter != null) {
                                    mPresenter.requestMapServiceForParseLatLngWhenNoLatLngThenSetCustomName(
                                            itemInfo, System.currentTimeMillis() / 1000 + "",
                                            addressDetail, nowEditType);
                                }
                            } else { //有经纬度直接开始 获取预计来回 距离
                                itemInfo.setLatitude(startLatitude);
                                itemInfo.setLongitude(startLongitude);


                                // The new origin is the route start, and whatever customer
                                // coordinates the row already has are the end.
                                khLatitude = startLatitude;
                                khLongitude = startLongitude;
                                endLatitude = itemInfo.getCustomerLatitude();
                                endLongitude = itemInfo.getCustomerLongitude();

                                if (!(khLatitude > 0 && khLongitude > 0 && endLatitude > 0 && endLongitude > 0)) {
                                    if (nowIndex != -1) {
                                        bookUserCarItemAdapter.notifyItemChanged(nowIndex);
                                    }
                                    mListPopupWindow.dismiss();
                                } else {
                                    if (mPresenter != null) {
                                         //转换成高德坐标进行地图计算
                                         double[] khlatlngs = GpsUtils.wgs2gcj(khLatitude, khLongitude);
                                         double[] endlatlngs = GpsUtils.wgs2gcj(endLatitude, endLongitude);

                                         String fromLocations = khlatlngs[0] + "," + khlatlngs[1];
                                         String toLocations = endlatlngs[0] + "," + endlatlngs[1];

                                         mPresenter.requestMapServiceForCarDirectionToCountMileAndTimeByfromAndTo(
                                                 itemInfo, System.currentTimeMillis() / 1000 + "",
                                                 fromLocations, toLocations);
                                    }
                                }
                            }
                        }
                    }

                }
            }
        });

        // A different type goes through the reset path, which may ask for confirmation. Picking
        // the current type again only rewrites the header label and redraws position 0.
        orderTypeBottomDialog = new OrderTypeBottomDialog(mContext);
        orderTypeBottomDialog.setListener(new OrderTypeBottomDialog.OrderTypeBottomListener() {
            @Override
            public void onSelected(int index, String orderName) {
                if (OrderUserType != index) { //不同情况的，清除用户已经输入的信息
                    clearBookDataWhenVisitTypeOther(orderName, index);
                } else {
                    if (mHKHeaderInfo != null) {
                        OrderUserType = index;
                        mHKHeaderInfo.setHeadSelectIndex(index);
                        mHKHeaderInfo.setHeadSelectName(orderName);
                        bookUserCarItemAdapter.notifyItemChanged(0);
                    }
                }

            }
        });


        //RecyclerView的滚动状态发生了变化时的事件
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs the second step of smoothMoveToPosition only once scrolling has stopped.
                // The flag is cleared first so the move happens just once.
                if (mShouldScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mShouldScroll = false;
                    smoothMoveToPosition(mRecyclerView, mToPosition);
                }
            }
        });
    }



    /**
     * 编辑过的用户点击类型,给出弹出框，清空目前的预定信息
     */
    private void clearBookDataWhenVisitTypeOther(String orderName, int index) {
        // 判断当前预定数据中，是否已经填写过内容
        boolean isHaveBookTime = isHaveFinishUntilBookTime(false);
        // The check passes false, so a filled-in reason alone does not block the type change. In
        // both paths the reason is copied out of the footer and carried into the rebuilt list.
        if (!isHaveBookTime) { //不存在，可以修改类型
            String khReason = "";
            // The loop stops at the first footer, because the list holds only one.
            for (Object object : mData) {
                if (object instanceof KHBottomInfo) {
                    khReason = ((KHBottomInfo) object).getKhReason();
                    break;
                }
            }
            //重置
            resetMData(index, orderName, khReason);
        } else {
            // When some trip field is filled, a confirm dialog is shown. Confirm rebuilds the list
            // with the new type, while cancel leaves both the type and the data as they were.
            DialogHelper.getConfirmDialog(getContext(),
                    BaseApplication.context().getString(R.string.dialog_title),
                    BaseApplication.context().getString(R.string.market_add_usercar_change_type_error),
                    BaseApplication.context().getString(R.string.picker_sure),
                    BaseApplication.context().getString(R.string.search_cancle),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //重置
                            String khReason = "";
                            for (Object object : mData) {
                                if (object instanceof KHBottomInfo) {
                                    khReason = ((KHBottomInfo) object).getKhReason();
                                    break;
                                }
                            }
                            resetMData(index, orderName, khReason);
                            dialog.dismiss();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        }

    }

    @Override
    protected void initData() {
        super.initData();
        // Rebuilds the list from scratch, so calling this again drops every row the user has
        // entered.
        mData.clear();

        if (documentCode != null && documentCode.length() > 0) { //合同排车，文件单号必须要有
            itemType = 1;
        } else {
            // Without a document code the header is added. Its label is set here only for type 10,
            // so any other type keeps whatever name the header already had.
            mHKHeaderInfo.setHeadSelectIndex(OrderUserType);
            if (OrderUserType == 10) {
                mHKHeaderInfo.setHeadSelectName(getString(R.string.market_dialog_ordertype_visit));
            }

            mData.add(mHKHeaderInfo);
        }

        // 给出默认的请求数据项
        KHListItemInfo khListItemInfo = initKHListItemInfo();
        mData.add(khListItemInfo);

        // 尾部显示
        KHBottomInfo khBottomInfo = new KHBottomInfo();
        // The footer starts with addNumber 1 and finishNum 0, matching the single default row.
        khBottomInfo.setAddNumber(1);
        khBottomInfo.setFinishNum(0);
        mData.add(khBottomInfo);

        bookUserCarItemAdapter.notifyUpateData(mData, itemType);

        //延迟200ms,更新按钮显示
        BaseApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bookUserCarItemAdapter.updateBtnDesc();
            }
        }, DELAY_MILLIS);

    }

    /**
     * Same layout as initData, but it applies the newly chosen type and label and keeps the given
     * reason. The delayed updateBtnDesc call is not repeated.
     */
    private void resetMData(int index, String orderName, String khReason) {
        mData.clear();
        if (documentCode != null && documentCode.length() > 0) { //合同排车，文件单号必须要有
            itemType = 1;
        } else {
            OrderUserType = index;
            mHKHeaderInfo.setHeadSelectIndex(index);
            mHKHeaderInfo.setHeadSelectName(orderName);
            mData.add(mHKHeaderInfo);
        }

        // 给出默认的请求项
        KHListItemInfo itemInfo = initKHListItemInfo();
        mData.add(itemInfo);

        KHBottomInfo khBottomInfo = new KHBottomInfo();
        khBottomInfo.setKhReason(khReason);
        khBottomInfo.setAddNumber(1);
        khBottomInfo.setFinishNum(0);
        mData.add(khBottomInfo);

        bookUserCarItemAdapter.notifyUpateData(mData, itemType);

    }


    private KHListItemInfo initKHListItemInfo() {
        KHListItemInfo khListItemInfo = new KHListItemInfo();
        // The default booking time is now plus 600,000 ms. For example, if getDateLongMills
        // returns T, ordertime is T + 10 minutes. Arrival stays 0, so a fresh row still counts as
        // empty to both content checks.
        long ordertime = TimeUtil.getDateLongMills() + (10 * 60 * 1000);
        khListItemInfo.setOrdertime(ordertime); //默认点击创建单子后的请求时间+10分钟
        return khListItemInfo;
    }


    /**
     * 手机物理回退键 点击
     */
    @Override
    public void onLeftClick() {
        // Passing true means a filled reason also counts as entered data, so leaving asks for
        // confirmation in that case too.
        boolean b = isHaveFinishUntilBookTime(true);
        if (b) {  //数据存在
            DialogHelper.getConfirmDialog(getActivity(),
                    BaseApplication.context().getString(R.string.market_add_usercar_noback_tips),
                    new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Confirming closes the current activity through AppManager, throwing away the
                    // form.
                    AppManager.getAppManager().finishActivity();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })
                    .create().show();
        } else {
            AppManager.getAppManager().finishActivity();
        }
    }

    /**
     * 查看是否存在已填写的数据
     * 1.客户名称、出发地、目的地或到达时间已填写 2.派车原因存在
     *
     * @param ischecked 是否需要检查 派车原因存在--true
     */

    private boolean isHaveFinishUntilBookTime(boolean ischecked) {
        // Returns on the first hit. A row counts as filled if its name, origin or destination is
        // non-empty or its arrival time is set. The footer counts only when ischecked is true and
        // the reason is non-empty.
        int length = mData.size();
        for (int i = 0; i < length; i++) {
            Object object = mData.get(i);
            if (ischecked && object instanceof KHBottomInfo) {
                String khReason = ((KHBottomInfo) object).getKhReason();
                if (khReason != null && khReason.length() > 0) {
                    return true;
                }
            }
            if (object instanceof KHListItemInfo) {
                KHListItemInfo itemInfo = (KHListItemInfo) object;

                if ((!TextUtils.isEmpty(itemInfo.getKhname()))
                        || !TextUtils.isEmpty(itemInfo.getKhsloc())
                        || !TextUtils.isEmpty(itemInfo.getKheloc())
                        || itemInfo.getArrivetime() > 0) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 合同排车--当前是直接通过合同单号进行排车
     */
    @Override
    public void onAddUserCarByDocCode(String spaceCode, int maxAdd_number, String orderUserType, String flightno, PositionInfo location) {
        // This only stores values. initData or resetMData must run afterwards for documentCode to
        // remove the header and switch to itemType 1.
        documentCode = spaceCode;
        MAXADD_NUMBER = maxAdd_number;
        if (orderUserType != null && orderUserType.length() > 0) {
            // A type string that does not parse keeps the previous OrderUserType. A null or empty
            // string also leaves it unchanged.
            try {
                OrderUserType = Integer.parseInt(orderUserType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A null location keeps any earlier nowMyPosition, which the map-picker clicks fall back
        // to.
        if (location != null) {
            setNowMyPosition(location);
        }
    }


    @Override
    public void loginError(String code, String msg, int msgShow) {
        // Any failure first closes the hint popup and redraws the edited row, so a half-finished
        // search or route leaves nothing stale on screen.
        if (mListPopupWindow != null && mListPopupWindow.isShowing()) {
            mListPopupWindow.dismiss();
        }
        if (nowIndex != -1) {
            bookUserCarItemAdapter.notifyItemChanged(nowIndex);
        }
        // These two codes show the token-timeout toast, open the login screen and finish every
        // activity. Other codes either toast the message when msgShow is 1 or are handled quietly.
        if ("100201".equals(code) || "100202".equals(code)) {
            // token 失效
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishAllActivity();
        } else {
            //根据 msgShow 进行判断
            if (msgShow == 1) {
                AppContext.showToast(msg);
            } else {
                if (mListPopupWindow != null && mListPopupWindow.isShowing()) {
                    mHintData.clear();
                    mListPopupWindow.dismiss();
                }
            }
        }
    }

    @Override
    public void callBackUploadSaveUserCarDataResult(BaseRespose<String> result) {
        // On success, a toast is shown and an empty Bundle is handed to the host activity. A
        // failed response toasts its data field, and a null result toasts the generic failure
        // text.
        if (result != null) {
            if (result.isSuccess()) {
                AppContext.showToast(R.string.market_order_success);
                if (activity != null) {
                    Bundle bundle = new Bundle();
                    activity.orderUserCarBackResult(bundle);
                }
            } else {
                AppContext.showToast(result.data);
            }
        } else {
            AppContext.showToast(R.string.market_order_faile);
        }
    }



    /**
     * 请求地址列表成功的回调
     */
    @Override
    public void callBackGetStartLocationInfo(View itemView, List<LocationOrSiteInfo> data) {
        List<KHintInfo> khIntInfoList = new ArrayList<>();

        // Keeps only entries with a non-empty name and detail and non-zero coordinates. khIndex
        // stores the source index, so filtered entries leave gaps. For example, three results with
        // the middle one dropped give indexes 0 and 2.
        if (data != null && data.size() > 0) {
            for (int m = 0; m < data.size(); m++) {
                LocationOrSiteInfo info = data.get(m);
                String nodeName = info.getNodeName();
                String addressDetail = info.getAddressDetail();
                double latitude = info.getLatitude();
                double longitude = info.getLongitude();
                if (nodeName != null && nodeName.length() > 0
                        && addressDetail != null && addressDetail.length() > 0
                        && latitude != 0 && longitude != 0) {
                    KHintInfo hintInfo = new KHintInfo();
                    hintInfo.setKhIndex(m);
                    hintInfo.setPopType(1);
                    hintInfo.setLatitude(info.getLatitude());
                    hintInfo.setLongitude(info.getLongitude());
                    hintInfo.setMyaddressDetail(info.getAddressDetail());
                    hintInfo.setKhName(info.getNodeName());
                    hintInfo.setPopType(1);
                    khIntInfoList.add(hintInfo);
                }
            }
        }

        // The hint list is replaced even when the fragment is no longer visible. Only the popup
        // handling after the visibility check is skipped.
        mHintData.clear();
        if (khIntInfoList.size() > 0) {
            mHintData.addAll(khIntInfoList);
        }
        if (isDetached() || !isVisible()) {
            return;
        }
        //弹出
        if (itemView != null && mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            if (mHintData.size() > 0) {
                khPopuWindowAdapter.notifyDataSetChanged();
                if (mListPopupWindow != null) {
                    mListPopupWindow.setAnchorView(itemView);
                    // More than four hints fixes the popup height to the size_200 dimension. Four
                    // or fewer keep the height already set.
                    if (mHintData.size() > 4) {
                        mListPopupWindow.setHeight((int) getResources().getDimension(R.dimen.size_200));
                    }

                    if (!mListPopupWindow.isShowing()) {
                        mListPopupWindow.show();
                    } else {
                        // An open popup is dismissed and shown again so that it moves to the new
                        // anchor view.
                        mListPopupWindow.dismiss();
                        mListPopupWindow.show();
                    }
                }
            } else {
                //隐藏
                khPopuWindowAdapter.notifyDataSetChanged();
                if (mListPopupWindow != null) {
                    mListPopupWindow.dismiss();
                }

            }
        }
    }


    /**
     * 请求 历史客户 成功的回调
     */
    @Override
    public void callBackGetCustomerListByName(View itemView, List<CustomerInfo> data) {
        List<KHintInfo> hintInfoList = new ArrayList<>();
        // Customer entries are kept only when they have a non-empty address. Unlike origins,
        // missing coordinates are allowed, and the click handler geocodes the address in that
        // case.
        if (data != null && data.size() > 0) {
            for (int m = 0; m < data.size(); m++) {
                CustomerInfo customer = data.get(m);
                String cAdress = customer.getCustomerAddress();
                if (cAdress != null && cAdress.length() > 0) {
                    KHintInfo hintInfo = new KHintInfo();
                    hintInfo.setKhIndex(m);

                    /**********************/
                    hintInfo.setCustomerId(customer.getCustomerId());
                    hintInfo.setCustomerLatitude(customer.getCustomerLatitude());
                    hintInfo.setCustomerLongitude(customer.getCustomerLongitude());
                    hintInfo.setCustomerResource(customer.getCustomerResource());
                    hintInfo.setCustomerShortName(customer.getCustomerShortName());
                    /***************************/

                    hintInfo.setKhAddress(customer.getCustomerAddress());
                    hintInfo.setKhName(customer.getCustomerName());
                    hintInfo.setPopType(0);
                    hintInfoList.add(hintInfo);
                }
            }
        }

        mHintData.clear();
        if (hintInfoList.size() > 0) {
            mHintData.addAll(hintInfoList);
        }
        //刷新适配器
        khPopuWindowAdapter.notifyDataSetChanged();
        if (isDetached() || !isVisible()) {
            return;
        }
        //弹出
        if (itemView != null && mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            if (mHintData.size() > 0) {
                khPopuWindowAdapter.notifyDataSetChanged();
                if (mListPopupWindow != null) {
                    mListPopupWindow.setAnchorView(itemView);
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
                //隐藏
                khPopuWindowAdapter.notifyDataSetChanged();
                if (mListPopupWindow != null) {
                    mListPopupWindow.dismiss();
                }

            }
        }


    }

    /**
     * 地址没经纬度的情况下，回调地址的经纬度，更新数据源
     *
     * @param polyType: == 1 客户(目的地) ， 其他 出发地
     */
    @Override
    public void callBackLatLngForCustomNameWhenNoLatLng(KHListItemInfo khname, double latitude, double longitude, int polyType) {
        double khLatitude, khLongitude, endLatitude, endLongitude;

        // polyType 1 stores the geocoded point as the customer end. Any other value, such as the 0
        // sent for a map-picked origin or 2 from the origin hint, stores it as the start.
        if (polyType == 1) {
            if (khname != null) {
                khname.setCustomerLongitude(longitude);
                khname.setCustomerLatitude(latitude);

                khLatitude = khname.getLatitude();
                khLongitude = khname.getLongitude();
                endLatitude = latitude;
                endLongitude = longitude;

                // Asks for a route only when both ends are positive. Otherwise it closes the popup
                // and redraws the edited row.
                if (khLatitude > 0 && khLongitude > 0 && endLatitude > 0 && endLongitude > 0) {
                    //获取预计来回 距离
                    if (mPresenter != null) {
                        String fromLocations = khLatitude + "," + khLongitude;
                        String toLocations = endLatitude + "," + endLongitude;

                        mPresenter.requestMapServiceForCarDirectionToCountMileAndTimeByfromAndTo(
                                khname,
                                System.currentTimeMillis() / 1000 + "",
                                fromLocations, toLocations);
                    }
                } else {
                    if (mListPopupWindow != null && mListPopupWindow.isShowing()) {
                        mListPopupWindow.dismiss();
                    }
                    if (nowIndex != -1) {
                        bookUserCarItemAdapter.notifyItemChanged(nowIndex);
                    }
                }
            }
        } else {
            if (khname != null) {
                khname.setLatitude(latitude);
                khname.setLongitude(longitude);

                String orderId = khname.getCustomerId();

                khLatitude = latitude;
                khLongitude = longitude;
                endLatitude = khname.getCustomerLatitude();
                endLongitude = khname.getCustomerLongitude();

                // The start is the geocoded point and the end is the row's stored customer
                // coordinates. The same all-positive rule applies.
                if (khLatitude > 0 && khLongitude > 0 && endLatitude > 0 && endLongitude > 0) {
                    if (mPresenter != null) {
                        //获取预计来回 距离

                        String fromLocations = khLatitude + "," + khLongitude;
                        String toLocations = endLatitude + "," + endLongitude;

                        mPresenter.requestMapServiceForCarDirectionToCountMileAndTimeByfromAndTo(
                                khname,
                                orderId,
                                fromLocations, toLocations);
                    }
                } else {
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
     * 地图服务--计算出两点间的时间和里程，并更新到对应item中
     */
    @Override
    public void callBackForMapServiceForCarDirectionToCountMileAndTime(KHListItemInfo khname, long duration, double distance) {
            // Stores the route duration and distance on the row. When duration is positive,
            // arrival is ordertime + duration × 60,000 ms. For example, a duration of 25 with
            // ordertime T gives T + 1,500,000 ms. A duration of 0 leaves the arrival time as it
            // was.
            if (khname != null) {
                khname.setCountAriveTime(duration);
                khname.setCountMile(distance);

                long ordertime = khname.getOrdertime();
                if (duration > 0) {
                    long countTime = ordertime + (duration) * 1000 * 60;
                    khname.setArrivetime(countTime);
                }
            }
        // The refresh targets nowIndex, the last edited row, and the popup is closed here because
        // the hint-click route branches leave it open.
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
    public void showErrorTip(String msg) {

    }


    /**
     * 监听BookUserCarItemAdapter里面的点击事件
     */
    @Override
    public void onItemAdapterClick(View v) {
        // Row-based cases read the ViewHolder from the clicked view's tag. They store its position
        // in nowIndex and the row in itemInfo, which onActivityResult later updates.
        switch (v.getId()) {
            case R.id.ll_add_destination: //添加一个行程
                addDestination(v);
                break;
            case R.id.btn_user_order:
                commitDataToServerBeforeCheckInputIsEmpty();
                break;
            case R.id.rl_ordertime:
                setOrderBookTimeForItemAndUpdate(v);
                break;
            case R.id.rl_arrivetime:
                setOrderArriveTimeForItemAndUpdate(v);
                break;
            case R.id.rl_market_ordertype:
                if (orderTypeBottomDialog != null) {
                    orderTypeBottomDialog.show();
                }
                break;

            case R.id.ib_delete_kh:
               deleteKHInfoByPostion(v);
                break;

            case R.id.tv_sloc_right:
                // Opens the map picker with request code 7777, which onActivityResult must match.
                // The start point is the last picked origin, or nowMyPosition if there is none.
                viewHolder = (RecyclerView.ViewHolder) v.getTag();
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
            case R.id.tv_eloc_rights:
                // The destination picker uses request code 6666 and is seeded with the last picked
                // end, or nowMyPosition.
                viewHolder = (RecyclerView.ViewHolder) v.getTag();
                nowIndex = viewHolder.getLayoutPosition();
                obj = mData.get(nowIndex);
                if (obj instanceof KHListItemInfo) {
                    itemInfo = (KHListItemInfo) obj;
                }
                if (getEndPosition() == null) {
                    setEndPosition(getNowMyPosition());
                }
                VMSelectedLocationActivity.show(getActivity(), getEndPosition(), 6666, 1);
                break;
            case R.id.tv_kh_right:
                // Opens the customer search with request code 5555, whose result is read from the
                // "marketHistoryInfo" extra.
                viewHolder = (RecyclerView.ViewHolder) v.getTag();
                nowIndex = viewHolder.getLayoutPosition();

                obj = mData.get(nowIndex);

                if (obj instanceof KHListItemInfo) {
                    itemInfo = (KHListItemInfo) obj;
                }
                MarketSearchActivity.show(getActivity(), 5555);
                break;
        }
    }

    private void deleteKHInfoByPostion(View v) {
        viewHolder = (RecyclerView.ViewHolder) v.getTag();
        // A row with content asks for confirmation first, while an empty row is removed at once.
        // Either way nowIndex moves back one and the list scrolls there. For example, deleting
        // position 2 scrolls to position 1.
        nowIndex = viewHolder.getLayoutPosition();
        //判断数据是否为空
        boolean back = isNullForKHItemInfo(nowIndex);
        if (back) {
            DialogHelper.getConfirmDialog(getActivity(),
                    BaseApplication.context().getString(R.string.market_record_detail_cancle_order),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mData.remove(nowIndex);
                            // notifyItemRemoved plays the removal animation, and the full
                            // notifyDataSetChanged afterwards rebinds every row so positions held
                            // by the remaining holders are refreshed.
                            bookUserCarItemAdapter.notifyItemRemoved(nowIndex);
                            bookUserCarItemAdapter.notifyDataSetChanged();
                            if (mData.size() > 0) {
                                nowIndex = nowIndex - 1;
                            }
                            smoothMoveToPosition(mRecyclerView, nowIndex);
                            dialog.dismiss();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        } else {
            mData.remove(nowIndex);
            bookUserCarItemAdapter.notifyItemRemoved(nowIndex);
            bookUserCarItemAdapter.notifyDataSetChanged();
            if (mData.size() > 0) {
                nowIndex = nowIndex - 1;
            }
            smoothMoveToPosition(mRecyclerView, nowIndex);
        }
    }

    /**
     * 检查当前删除行，数据是否存在
     */
    private boolean isNullForKHItemInfo(int position) {
        //判断数据是否为空
        boolean back = false;
        // Returns true when the row has any content: a name, origin, destination or arrival time.
        // A slot that is not a trip row fails the cast, is caught, and returns false.
        try {
            KHListItemInfo itemInfo = (KHListItemInfo) mData.get(position);
            if (itemInfo != null) {
                back = !TextUtils.isEmpty(itemInfo.getKhname());
                back = !TextUtils.isEmpty(itemInfo.getKhsloc()) ? true : back;
                back = !TextUtils.isEmpty(itemInfo.getKheloc()) ? true : back;
                back = itemInfo.getArrivetime() > 0 ? true : back;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return back;
    }


    /**
     * Last values chosen in the two time pickers. Each row also keeps its own copy.
     */
    private long nowSelectOrderTime = 0, nowSelectArriveTime = 0;
    /**
     * Scratch state shared by the click handlers. itemInfo is the row picked by the most recent
     * click, and onActivityResult and updateHistoryInfoByPosition write into it.
     */
    RecyclerView.ViewHolder viewHolder;
    Object obj;
    KHListItemInfo itemInfo;


    /**
     * 点击进行预订时间的更新
     */
    private void setOrderBookTimeForItemAndUpdate(View v) {
        viewHolder = (RecyclerView.ViewHolder) v.getTag();
        // With no holder tag, obj keeps whatever an earlier click left there.
        if (viewHolder != null) {
            nowIndex = viewHolder.getLayoutPosition();
            obj = mData.get(nowIndex);
        }
        if (obj instanceof KHListItemInfo) {
            itemInfo = (KHListItemInfo) obj;
        }
        long ordertime = 0;
        if (itemInfo != null) {
            ordertime = itemInfo.getOrdertime();
        }
        // A row without a booking time opens the picker at the current time. The picker never
        // allows times before now.
        if (ordertime == 0) {
            ordertime = TimeUtil.getDateLongMills();
        }
        // The row and position are captured here so that later clicks, which overwrite the shared
        // fields, cannot send this picker's result to another row.
        KHListItemInfo finalItemInfo1 = itemInfo;
        final int finalPosIndex = nowIndex;
        final TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                .setType(Type.ALL)
                .setWheelItemTextSize(12)
                .setMinMillseconds(TimeUtil.getDateLongMills())
                .setCurrentMillseconds(ordertime)
                .setWheelItemTextNormalColor(
                        getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources()
                        .getColor(R.color.black))
                .setTitleStringId(getString(R.string.market_add_usercar_ordertime))
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView,
                                          long millseconds) {
                        nowSelectOrderTime = millseconds;
                        //发通知更新数据
                        if ((nowSelectOrderTime > 0) && finalItemInfo1 != null) {
                            finalItemInfo1.setOrdertime(nowSelectOrderTime);
                            bookUserCarItemAdapter.notifyItemChanged(finalPosIndex);

                        }

                    }
                })
                .build();
        if (activity != null) {
            mDialogAll.show(activity.getSupportFragmentManager(), "year_month_day_hour_min");
        }
    }


    /**
     * 点击更新到达时间，
     * 1.到达时间必须大于当前时间
     * 2.到达时间必须大于预订时间
     */
    private void setOrderArriveTimeForItemAndUpdate(View v) {
        viewHolder = (RecyclerView.ViewHolder) v.getTag();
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
        // An unset arrival opens the picker at the current time.
        if (arrivetime == 0) {
            arrivetime = TimeUtil.getDateLongMills();
        }
        KHListItemInfo finalItemInfo = itemInfo;
        final int finalPosIndex = nowIndex;
        final TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                .setType(Type.ALL)
                .setWheelItemTextSize(12)
                .setMinMillseconds(TimeUtil.getDateLongMills())
                .setCurrentMillseconds(arrivetime)
                .setWheelItemTextNormalColor(
                        getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources()
                        .getColor(R.color.black))
                .setTitleStringId(getString(R.string.market_add_usercar_arrivetime))
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView,
                                          long millseconds) {
                        long curTime = TimeUtil.getDateLongMills();
                        long orderTime = finalItemInfo.getOrdertime();
                        // Accepts only a time later than both now and the row's booking time. For
                        // example, with a booking time of T + 10 minutes, choosing T + 5 minutes
                        // shows the error toast and keeps the old value.
                        if (millseconds > curTime && millseconds > orderTime) {
                            nowSelectArriveTime = millseconds;
                            finalItemInfo.setArrivetime(nowSelectArriveTime);
                            bookUserCarItemAdapter.notifyItemChanged(finalPosIndex);

                        } else {
                            //到达时间必须大于当前时间和预订时间
                            AppContext.showToast(R.string.market_add_usercar_arrive_time_error);
                        }

                    }
                })
                .build();
        if (activity != null) {
            mDialogAll.show(activity.getSupportFragmentManager(), "year_month_day_hour_min");
        }
    }

    /**
     * 点击添加一个行程，创建一个item子项
     */
    private void addDestination(View v) {
        // Caps the whole list at 12 entries. With a header and footer that allows 10 trip rows,
        // and without a header it allows 11.
        if (mData.size() >= 12) {
            AppContext.showToast(R.string.market_add_usercar_tomuch);
            return;
        }
        // New rows go just before the footer. For example, a list of header, row and footer has
        // size 3, so the new row is inserted at 2.
        int position = mData.size() - 1;
        KHListItemInfo khListItemInfo = initKHListItemInfo();
        mData.add(position, khListItemInfo);
        bookUserCarItemAdapter.notifyItemInserted(position);
        //滑动到新添加的位置
        if (position >= 0) {
            smoothMoveToPosition(mRecyclerView, position);
        }
    }


    /**
     * Scrolls so the target row ends at the top of the list. A target above the view is scrolled
     * to directly. A visible target is scrolled by its child's top offset. A target below the view
     * is first scrolled into view, then aligned again by the scroll listener.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            // The child index is the target minus the first visible position. For example, with
            // positions 3 to 6 visible and target 4, child 1's top is the distance to scroll.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
            // smoothScrollToPosition only brings a lower item into view at the bottom. The stored
            // target and flag let the idle callback repeat the move, which then takes the visible
            // branch and aligns it to the top.
            mToPosition = position;
            // 当RecyclerView进行滚动时检查是否应该再次滚动。
            mShouldScroll = true;
        }
    }


    private String getKhNameFullErrorName(String khname) {
        // Builds HTML for Html.fromHtml: the given text in one font color, followed by the shared
        // commit-error string in a second color.
        String msg = "<font color='#F76260'>"
                + khname + "</font>" +
                "<font color='#666666'>" +
                BaseApplication.context().getString(R.string.marker_book_commit_error) +
                "</font>";
        return msg;
    }

    /**
     * 提交数据之前检测判断用户的每个输入框是否都是空的
     */
    private void commitDataToServerBeforeCheckInputIsEmpty() {
        boolean iscommitMarketOrderOrDemandVehicleServer = false;
        boolean iserror_ziduan = false, iserror_kh_notempty = false;
        StringBuilder errorsByname = new StringBuilder();
        int nowErrorIndex = -1;
        //检测字段是否为空
        int length = mData.size();
        // The scan stops at the first problem found. Each row is checked in order: name, origin,
        // destination and arrival. The footer's reason is checked when the footer is reached.
        for (int i = 0; i < length; i++) {
            Object object = mData.get(i);
            if (object instanceof KHListItemInfo) {
                KHListItemInfo itemInfo = ((KHListItemInfo) object);
                //检测客户名称是否为空
                if ((TextUtils.isEmpty(itemInfo.getKhname()) ||//客户名称
                        !itemInfo.getKhname().equals(itemInfo.getCurSelectedCustomerName()))
                ) {
                    errorsByname.append(BaseApplication.context().getString(R.string.market_add_usercar_khname));
                    iscommitMarketOrderOrDemandVehicleServer = true;
                    iserror_ziduan = true;
                    // The row's own khIndex, not its list position, is used for both the message
                    // and the scroll target.
                    nowErrorIndex = itemInfo.getKhIndex();
                    break;
                } else if ((TextUtils.isEmpty(itemInfo.getKhsloc())  || //出发地
                        !(itemInfo.getKhsloc().equals(itemInfo.getCurSelectedOriginAddr()))) //当前用户修改了地址，和选中的地址对不上
                        ) {
                    errorsByname.append(BaseApplication.context().getString(R.string.market_add_usercar_sloc));
                    iscommitMarketOrderOrDemandVehicleServer = true;
                    iserror_ziduan = true;
                    nowErrorIndex = itemInfo.getKhIndex();
                    break;
                } else if (TextUtils.isEmpty(itemInfo.getKheloc())) { //目的地
                    errorsByname.append(BaseApplication.context().getString(R.string.market_add_usercar_eloc));
                    iscommitMarketOrderOrDemandVehicleServer = true;
                    iserror_ziduan = true;
                    nowErrorIndex = itemInfo.getKhIndex();
                    break;
                } else if (itemInfo.getArrivetime() == 0) { //到达时间
                    errorsByname.append(BaseApplication.context().getString(R.string.market_add_usercar_arrivetime));
                    iscommitMarketOrderOrDemandVehicleServer = true;
                    iserror_ziduan = true;
                    nowErrorIndex = itemInfo.getKhIndex();
                    break;
                }
            }
            if (object instanceof KHBottomInfo) {
                KHBottomInfo khBottomInfo = (KHBottomInfo) object;
                String khReason = khBottomInfo.getKhReason();
                if (khReason == null || khReason.length() == 0) { //派车理由为空
                    iscommitMarketOrderOrDemandVehicleServer = true;
                    iserror_kh_notempty = true;
                    break;
                }
            }
        }
        if ((iscommitMarketOrderOrDemandVehicleServer && iserror_ziduan) || iserror_kh_notempty) {
            String khname = "";
            String notemt = "";
            int toPosition = -1;
            if (iserror_ziduan) {
                khname = errorsByname.toString();
                toPosition = nowErrorIndex;
                // An index of 0 is shown as 1, and other values are shown unchanged. The result
                // and the field label fill the marker_book_ziduan_kh_error format.
                toPosition = toPosition == 0 ? (toPosition + 1) : toPosition;
                String ziduanErr = String.format(getString(R.string.marker_book_ziduan_kh_error), toPosition + "", khname);
                khname = getKhNameFullErrorName(ziduanErr);
                final int finalErrorIndex = nowErrorIndex;
                DialogHelper.getMessageDialog(getContext(),
                        BaseApplication.context().getString(R.string.dialog_title),
                        Html.fromHtml(khname),
                        BaseApplication.context().getString(R.string.market_dialog_know),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // After the dialog is dismissed, the list jumps without animation
                                // to the stored index when it is not negative.
                                if (mRecyclerView != null && finalErrorIndex >= 0) {
                                    mRecyclerView.scrollToPosition(finalErrorIndex);
                                }
                            }
                        }
                )
                        .create().show();
                return;

            } else if (iserror_kh_notempty) {
                notemt = getKhNameFullErrorName(BaseApplication.context().getString(R.string.market_order_reason_title));
                DialogHelper.getMessageDialog(getContext(),
                        BaseApplication.context().getString(R.string.dialog_title),
                        Html.fromHtml(notemt),
                        BaseApplication.context().getString(R.string.market_dialog_know),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }
                )
                        .create().show();
                return;
            }

        }

        //所有的数据都验证通过了，那就对其进行拼装成提交的数据
        List<BookCarParamInfo> mBookuserCars = new ArrayList<>();

        String khReason = "";
        // At submit, the header's selected index replaces OrderUserType when a header is present.
        // The reason is read from the last list entry, where the footer always sits.
        Object headObject = mData.get(0);
        if (headObject instanceof HKHeaderInfo) {
            OrderUserType = ((HKHeaderInfo)headObject).getHeadSelectIndex();
        }
        Object boomObject = mData.get(mData.size() - 1);
        if (boomObject instanceof KHBottomInfo) {
            khReason = ((KHBottomInfo) boomObject).getKhReason();
        }

        // The instanceof check keeps only trip rows, so the footer at the end is skipped.
        for (int u = 1; u <= mData.size() - 1; u++) {
            Object object = mData.get(u);
            if (object instanceof KHListItemInfo) {
                KHListItemInfo itemInfo = ((KHListItemInfo) object);

                BookCarParamInfo bookCarParamInfo = new BookCarParamInfo();

                bookCarParamInfo.setArrivalTime(itemInfo.getArrivetime()); //到达时间
                bookCarParamInfo.setBookingTime(itemInfo.getOrdertime());  //预约时间
                // Every row is sent with the same order type and the same reason. Coordinates are
                // sent as stored on the row.
                bookCarParamInfo.setBookingType(OrderUserType + ""); //订单类型
                bookCarParamInfo.setCustomerId(itemInfo.getCustomerId()); //客户id
                bookCarParamInfo.setCustomerName(itemInfo.getKhname()); //客户名称
                bookCarParamInfo.setMeetAddress(itemInfo.getKheloc()); //会见位置
                bookCarParamInfo.setMeetLatitude(itemInfo.getCustomerLatitude()); //会见位置纬度
                bookCarParamInfo.setMeetLongitude(itemInfo.getCustomerLongitude()); //会见位置经度
                bookCarParamInfo.setMeetReason(khReason); //会见原因
                bookCarParamInfo.setCustomerResource(itemInfo.getCustomerResource());
                bookCarParamInfo.setStartAddress(itemInfo.getKhsloc()); //出发地址
                bookCarParamInfo.setStartLatitude(itemInfo.getLatitude()); //出发地址纬度
                bookCarParamInfo.setStartLongitude(itemInfo.getLongitude()); //出发地址经度

                mBookuserCars.add(bookCarParamInfo);
            }
        }

        // The upload goes out only if at least one row was built. The presenter receives the
        // document code, which may be empty, together with all rows.
        if (mBookuserCars.size() > 0) {
            if (mPresenter != null) {
                mPresenter.requestUploadOrderUserCarByArrayList(documentCode, mBookuserCars);
            }
        }
    }


    /**
     * 将选择的出发地址，更新到对应的位置，俩个方面数据 和 UI
     */

    private void updateSiteLocByPositionForStart(PositionInfo itemPosition) {
        // Writes into the row chosen by the last tv_sloc_right click. The picked address becomes
        // both the shown origin and curSelectedOriginAddr, so the origin check at submit passes.
        if (itemInfo != null) {
            setStartPostionInfo(itemPosition);
            itemInfo.setKhsloc(itemPosition.getAddress());
            itemInfo.setCurSelectedOriginAddr(itemPosition.getAddress());

            itemInfo.setMyaddressDetail(itemPosition.getAddress());


            double khLatitude, khLongitude, endLatitude, endLongitude;
            /********************/
            LatLng temp = new LatLng(itemPosition.getLat(),
                    itemPosition.getLng());
            // The picked point is passed through Baidu's CoordinateConverter with BD09LL as the
            // source type before it is stored or compared.
            CoordinateConverter converter = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.BD09LL);
            converter.coord(temp);

            LatLng desLatLng2 = converter.convert();

            double latlngs[] = new double[2];
            latlngs[0] = desLatLng2.latitude;
            latlngs[1] = desLatLng2.longitude;

            /********************/

            khLatitude = latlngs[0];
            khLongitude = latlngs[1];

            // A converted point of (0, 0) triggers geocoding with polyType 0, so the callback sets
            // the start coordinates. An empty address only redraws the row.
            if (khLatitude == 0 && khLongitude == 0) { //没获取到经纬度，就去地图服务器获取地址对应的经纬度
                String location = itemPosition.getAddress();

                if (location.length() > 0) {
                    if (mPresenter != null) {
                        mPresenter.requestMapServiceForParseLatLngWhenNoLatLngThenSetCustomName(
                                itemInfo, System.currentTimeMillis() / 1000 + "",
                                location, 0);
                    }
                } else {
                    if (nowIndex != -1) {
                        bookUserCarItemAdapter.notifyItemChanged(nowIndex);
                    }
                }

            } else { //有经纬度直接开始 获取预计来回 距离
                //更新经纬度数据
                itemInfo.setLatitude(khLatitude);
                itemInfo.setLongitude(khLongitude);

                endLatitude = itemInfo.getCustomerLatitude();
                endLongitude = itemInfo.getCustomerLongitude();


                // With both ends positive, the points are converted with wgs2gcj and a route
                // request is made. Otherwise the row is only redrawn.
                if (khLatitude > 0 && khLongitude > 0 && endLatitude > 0 && endLongitude > 0) {
                    if (mPresenter != null) {

                        //转换成高德坐标进行地图计算
                        double[] khlatlngs = GpsUtils.wgs2gcj(khLatitude, khLongitude);
                        double[] endlatlngs = GpsUtils.wgs2gcj(endLatitude, endLongitude);

                        String fromLocations = khlatlngs[0] + "," + khlatlngs[1];
                        String toLocations = endlatlngs[0] + "," + endlatlngs[1];

                        //获取预计来回 距离
                        mPresenter.requestMapServiceForCarDirectionToCountMileAndTimeByfromAndTo(
                                itemInfo,
                                System.currentTimeMillis() / 1000 + "",
                                fromLocations, toLocations);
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
     * 将选择的目的地址，更新到对应的位置，俩个方面数据 和 UI
     */

    private void updateSiteLocByPositionForEnd(PositionInfo itemPosition) {
        // Uses the row from the last tv_eloc_rights click. The address becomes the destination and
        // also replaces myaddressDetail.
        if (itemInfo != null) {
            setEndPosition(itemPosition);
            itemInfo.setKheloc(itemPosition.getAddress());
            itemInfo.setMyaddressDetail(itemPosition.getAddress());

            double khLatitude, khLongitude, endLatitude, endLongitude;
            /********************/
            LatLng temp = new LatLng(itemPosition.getLat(),
                    itemPosition.getLng());
            CoordinateConverter converter = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.BD09LL);
            converter.coord(temp);

            LatLng desLatLng2 = converter.convert();

            double latlngs[] = new double[2];
            latlngs[0] = desLatLng2.latitude;
            latlngs[1] = desLatLng2.longitude;

            /********************/

            khLatitude = latlngs[0];
            khLongitude = latlngs[1];

            // Missing coordinates are geocoded with polyType 1, so the callback stores them as the
            // customer end.
            if (khLatitude == 0 && khLongitude == 0) { //没获取到经纬度，就去地图服务器获取地址对应的经纬度
                String location = itemPosition.getAddress();

                if (location.length() > 0) {
                    if (mPresenter != null) {
                        mPresenter.requestMapServiceForParseLatLngWhenNoLatLngThenSetCustomName(
                                itemInfo, System.currentTimeMillis() / 1000 + "",
                                location, 1);
                    }
                } else {
                    if (nowIndex != -1) {
                        bookUserCarItemAdapter.notifyItemChanged(nowIndex);
                    }
                }

            } else { //有经纬度直接开始 获取预计来回 距离
                //更新经纬度数据
                itemInfo.setCustomerLatitude(latlngs[0]);
                itemInfo.setCustomerLongitude(latlngs[1]);

                endLatitude = latlngs[0];
                endLongitude = latlngs[1];

                khLatitude = itemInfo.getLatitude();
                khLongitude = itemInfo.getLongitude();


                if (khLatitude > 0 && khLongitude > 0 && endLatitude > 0 && endLongitude > 0) {
                    if (mPresenter != null) {

                        //转换成高德坐标进行地图计算
                        double[] khlatlngs = GpsUtils.wgs2gcj(khLatitude, khLongitude);
                        double[] endlatlngs = GpsUtils.wgs2gcj(endLatitude, endLongitude);

                        String fromLocations = khlatlngs[0] + "," + khlatlngs[1];
                        String toLocations = endlatlngs[0] + "," + endlatlngs[1];

                        //获取预计来回 距离
                        mPresenter.requestMapServiceForCarDirectionToCountMileAndTimeByfromAndTo(
                                itemInfo,
                                System.currentTimeMillis() / 1000 + "",
                                fromLocations, toLocations);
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
     * 将选择的历史客户，更新到对应的位置，俩个方面数据 和 UI
     */
    public void updateHistoryInfoByPosition(CustomerInfo customerInfo) {
        // Applies a customer chosen in the search screen to the row from the last tv_kh_right
        // click. It uses the same short-name rule as the hint popup, and sets
        // curSelectedCustomerName so submit accepts the name.
        if (itemInfo != null) {
            StringBuilder sb = new StringBuilder();
            if ("10".equals(customerInfo.getCustomerResource())) {
                sb.append(customerInfo.getCustomerShortName());
            } else {
                sb.append(customerInfo.getCustomerName());
            }
            itemInfo.setKhname(sb.toString()); //客户名称
            itemInfo.setKheloc(customerInfo.getCustomerAddress()); //客户地址

            /********************/
            itemInfo.setCustomerId(customerInfo.getCustomerId());
            itemInfo.setCustomerResource(customerInfo.getCustomerResource());
            itemInfo.setCustomerShortName(customerInfo.getCustomerShortName());
            itemInfo.setCurSelectedCustomerName(sb.toString());

            double khLatitude, khLongitude, endLatitude, endLongitude;

            /*****处理经纬度数据************/
            double customLatitude = customerInfo.getCustomerLatitude();
            double customLongitude = customerInfo.getCustomerLongitude();

            // A customer at (0, 0) has its address geocoded with polyType 1. Otherwise its
            // coordinates are stored directly and, if the start is also positive, a route is
            // requested.
            if (customLatitude == 0 && customLongitude == 0) { //没获取到经纬度，就去地图服务器获取地址对应的经纬度
                String location = customerInfo.getCustomerAddress();

                if (location.length() > 0) {
                    if (mPresenter != null) {
                        mPresenter.requestMapServiceForParseLatLngWhenNoLatLngThenSetCustomName(
                                itemInfo, System.currentTimeMillis() / 1000 + "",
                                location, 1);
                    }
                } else {
                    if (nowIndex != -1) {
                        bookUserCarItemAdapter.notifyItemChanged(nowIndex);
                    }
                }

            } else { //有经纬度直接开始 获取预计来回 距离
                //更新经纬度数据
                itemInfo.setCustomerLatitude(customerInfo.getCustomerLatitude());
                itemInfo.setCustomerLongitude(customerInfo.getCustomerLongitude());


                khLatitude = itemInfo.getLatitude();
                khLongitude = itemInfo.getLongitude();
                endLatitude = customLatitude;
                endLongitude = customLongitude;


                if (khLatitude > 0 && khLongitude > 0 && endLatitude > 0 && endLongitude > 0) {
                    if (mPresenter != null) {

                        //转换成高德坐标进行地图计算
                        double[] khlatlngs = GpsUtils.wgs2gcj(khLatitude, khLongitude);
                        double[] endlatlngs = GpsUtils.wgs2gcj(endLatitude, endLongitude);

                        String fromLocations = khlatlngs[0] + "," + khlatlngs[1];
                        String toLocations = endlatlngs[0] + "," + endlatlngs[1];

                        //获取预计来回 距离
                        mPresenter.requestMapServiceForCarDirectionToCountMileAndTimeByfromAndTo(
                                itemInfo,
                                System.currentTimeMillis() / 1000 + "",
                                fromLocations, toLocations);
                    }
                } else {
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
        PositionInfo itemPosition = null;
        // Each branch needs both the request code and the result code to match, so a cancelled
        // picker or a different result code changes nothing. A failed extra read is caught and
        // leaves the value null, which is then ignored.
        if (resultCode == 7777 && requestCode == 7777) { //出发地址
            if (data != null) {
                try {
                    itemPosition = (PositionInfo) data.getSerializableExtra("position");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (itemPosition != null) {
                updateSiteLocByPositionForStart(itemPosition);
            }
        } else if (requestCode == 6666 && resultCode == 6666) { //到达地址
            if (data != null) {
                try {
                    itemPosition = (PositionInfo) data.getSerializableExtra("position");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (itemPosition != null) {
                updateSiteLocByPositionForEnd(itemPosition);
            }
        } else if (resultCode == 5555 && requestCode == 5555) { //历史客户
            CustomerInfo customerInfo = null;
            if (data != null) {
                try {
                    customerInfo = data.getParcelableExtra("marketHistoryInfo");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (customerInfo != null) {
                updateHistoryInfoByPosition(customerInfo);
            }
        }
    }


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

    /**
     * Filled only through onAddUserCarByDocCode in this class. The map pickers fall back to it
     * before any place has been picked.
     */
    public PositionInfo getNowMyPosition() {
        return nowMyPosition;
    }

    public void setNowMyPosition(PositionInfo nowMyPosition) {
        this.nowMyPosition = nowMyPosition;
    }
}
