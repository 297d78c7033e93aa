/*
 * Lets the user assign unassigned booking points to drivers, set each driver's use time, and then
 * submit the result. initData reads a serialized DispatchVehicleInfo from the arguments under
 * "dispatchVehicle". It copies that object's booking list into noDispatchMarker and its driver
 * list into dispatchDriverInfoList. initData notifies the adapters that initView creates, so it
 * relies on initView having run first. The shared editIndex names the one driver card in add mode:
 * tapping an unassigned point moves it into that driver's list, and removing a point from a driver
 * puts it back at the front of the unassigned list. onRightClick checks the selected drivers,
 * turns each into a map and hands the list to the presenter.
 */
package com.dallato.vehicle.ui.market.main.fragment;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.kylibrary.base.utils.DialogHelper;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.market.main.adapter.MarketDispatchDriveListAdapter;
import com.dallato.vehicle.ui.market.main.adapter.NoDispatchMarketerListAdapter;
import com.dallato.vehicle.ui.market.main.bean.DispatchVehicleInfo;
import com.dallato.vehicle.ui.market.main.contract.MarketSelectDriverContract;
import com.dallato.vehicle.ui.market.main.model.MarketSelectDriverModelImpl;
import com.dallato.vehicle.ui.market.main.presenter.MarketSelectDriverPresenterImpl;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 营销任务
 */

public class MarketDispatchSelectDriverFragment
        extends BaseMvpFragment<MarketSelectDriverPresenterImpl, MarketSelectDriverModelImpl>
        implements MarketSelectDriverContract.MarketSelectDriverView {
    /**
     * Vertical list of driver cards. MarketDispatchSelectDriverFragment_ViewBinding fills these
     * three view fields and sets them back to null on unbind.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecycleView;
    @BindView(R.id.nodispatchRecycle)
    RecyclerView mNoDispatchRecycleView;
    /**
     * Shows how many booking points are still unassigned. updateNoDispatchNum checks it for null
     * because unbinding clears it.
     */
    @BindView(R.id.tv_dispatch_num)
    TextView mTvDispatchNum;
    private NoDispatchMarketerListAdapter noDispatchMarketerListAdapter;
    private MarketDispatchDriveListAdapter marketDispatchDriveListAdapter;
    /**
     * Filled from the arguments in initData and read only there. It supplies the initial contents
     * of both lists.
     */
    private DispatchVehicleInfo dispatchVehicleInfo;
    /**
     * Milliseconds shown in the picker. It starts from the tapped driver's use time, or from the
     * current time when that is 0, and becomes the chosen value once it is accepted.
     */
    private long currentSelectTime;
    /**
     * Holds the most recently built picker. A new picker is built on every set-time tap, and its
     * callback reads this field.
     */
    private TimePickerDialog mDialogTimeStart = null;
    //初始化-1, 代表没有选中营销列表的卡片
    private int editIndex=-1;
    private List<DispatchVehicleInfo.DispatchBookInfo> mSelectedMarket=new ArrayList<>();
    //未派单营销点列表
    private List<DispatchVehicleInfo.DispatchBookInfo> noDispatchMarker=new ArrayList<>();
    //司机列表
    private List<DispatchVehicleInfo.DispatchDriverInfo> dispatchDriverInfoList=new ArrayList<>();

    public int getEditIndex() {
        return editIndex;
    }

    public void setEditIndex(int editIndex) {
        this.editIndex = editIndex;
    }

    public DispatchVehicleInfo getDispatchVehicleInfo() {
        return dispatchVehicleInfo;
    }

    public void setDispatchVehicleInfo(DispatchVehicleInfo dispatchVehicleInfo) {
        this.dispatchVehicleInfo = dispatchVehicleInfo;
    }

    @NonNull
    @Override
    protected MarketSelectDriverPresenterImpl BaseMvpPresenter() {
        return MarketSelectDriverPresenterImpl.newInstance();
    }

    @Override
    protected void initView() {
        super.initView();
        //初始化未派单营销点
        mNoDispatchRecycleView.setHasFixedSize(true);
        RecyclerView.LayoutManager lm = getDispatchLayoutManager();
        mNoDispatchRecycleView.setLayoutManager(lm);
        // The adapter gets noDispatchMarker, and every change this fragment makes to that list is
        // followed by a notify call on this adapter.
        noDispatchMarketerListAdapter = new NoDispatchMarketerListAdapter(mContext, noDispatchMarker);
        mNoDispatchRecycleView.setAdapter(noDispatchMarketerListAdapter);
        noDispatchMarketerListAdapter.setNoDispatchSelectListener(
                new NoDispatchMarketerListAdapter.NoDispatchSelectListener() {
                    @Override
                    public void onNoDispatchClick(final int position,View view) {
                        //editIndex>=0 的时候表示正在给某个司机添加营销点
                        if (getEditIndex() >= 0) {
                            // position indexes noDispatchMarker as it stands when the click
                            // arrives.
                            DispatchVehicleInfo.DispatchBookInfo bean = noDispatchMarker.get(position);
                            if (bean != null) {
                                //选中的营销点从未派单营销点列表中删除，
                                noDispatchMarker.remove(position);
                                noDispatchMarketerListAdapter.notifyDataSetChanged();
                                DispatchVehicleInfo.DispatchDriverInfo driverInfo =
                                        dispatchDriverInfoList.get(getEditIndex());
                                //选中的营销点被添加到被编辑的司机列表
                                List<DispatchVehicleInfo.DispatchBookInfo> taxiBookingList =
                                        driverInfo.getTaxiBookingList();
                                taxiBookingList.add(bean);
                                driverInfo.setTaxiBookingList(taxiBookingList);
                                marketDispatchDriveListAdapter.notifyItemChanged(getEditIndex());
                                updateNoDispatchNum();
                            }
                        } else {
                            // When no driver card is in add mode, the tap only shows a toast and
                            // both lists stay unchanged.
                            AppContext.showToast(R.string.market_dispatch_select_market_error);
                        }
                    }
                });
        //初始化已选定的司机列表
        mRecycleView.setHasFixedSize(true);
        RecyclerView.LayoutManager llm = getLayoutManager();
        mRecycleView.setLayoutManager(llm);
        marketDispatchDriveListAdapter = new MarketDispatchDriveListAdapter(mContext, dispatchDriverInfoList);
        mRecycleView.setAdapter(marketDispatchDriveListAdapter);
        marketDispatchDriveListAdapter
                .setDispatchDriverListener(new MarketDispatchDriveListAdapter.DispatchDriverListener() {
                    @Override
                    public void onDispatchDriverClick(final int position, View view) {
                        // position is the driver card's index in dispatchDriverInfoList, which the
                        // driver adapter was given.
                        final DispatchVehicleInfo.DispatchDriverInfo dispatchDriverInfo =
                                dispatchDriverInfoList.get(position);
                        if (view.getId() == R.id.btn_set_time) {
                            //弹出日期时间选择器
                            currentSelectTime = dispatchDriverInfo.getUserTime();
                            // A use time of 0 means none has been set yet; onRightClick refuses to
                            // submit such a driver. The picker then opens at the current time from
                            // TimeUtil.
                            if (currentSelectTime == 0) {
                                currentSelectTime = TimeUtil.getDateLongMills();
                            }
                            mDialogTimeStart = new TimePickerDialog.Builder()
                                    .setType(Type.ALL)
                                    .setWheelItemTextSize(12)
                                    .setCurrentMillseconds(currentSelectTime)
                                    .setWheelItemTextNormalColor(
                                            getResources().getColor(R.color.timetimepicker_default_text_color))
                                    .setWheelItemTextSelectorColor(getResources().getColor(R.color.black))
                                    .setTitleStringId(getString(R.string.market_record_detail_utime))
                                    .setCallBack(new OnDateSetListener() {
                                        @Override
                                        public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                                            //选择的时间不能早于当前系统时间1分钟以上
                                            long differenceMills = millseconds - TimeUtil.getDateLongMills();
                                            //差小于-60000(1分钟)的时候就不让当前用车时间小于当前时间
                                            if (differenceMills < 0 && differenceMills < -(1000 * 60)) {
                                                AppContext.showToast(R.string.market_dispatch_select_user_time_error);
                                                // On rejection the driver's use time and
                                                // currentSelectTime are left unchanged.
                                                mDialogTimeStart.setShowsDialog(true);
                                            } else {
                                                currentSelectTime = millseconds;
                                                // The accepted time is stored on the driver that was
                                                // tapped, captured when the picker was built, and
                                                // every card is redrawn.
                                                dispatchDriverInfo.setUserTime(currentSelectTime);
                                                marketDispatchDriveListAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    })
                                    .build();
                            // The picker is shown through the activity's fragment manager with a
                            // fixed tag.
                            mDialogTimeStart.show(getActivity().getSupportFragmentManager(), "month_day_hour_min");
                        } else if (view.getId() == R.id.ll_edit_add) {
                            // When a different card is already in add mode, its add flag is
                            // cleared and that card is redrawn. editIndex then moves to the tapped
                            // position before the toggle below runs. Example: editIndex is 2 and
                            // card 0 is tapped, so card 2 is turned off, card 0 is turned on and
                            // editIndex becomes 0. Tapping the card that is already in add mode
                            // turns it off and resets editIndex to -1.
                            if (getEditIndex() != -1 && position != getEditIndex()) {
                                int editIndx = getEditIndex();
                                DispatchVehicleInfo.DispatchDriverInfo od = dispatchDriverInfoList.get(editIndx);
                                od.setAdd(false);
                                marketDispatchDriveListAdapter.notifyItemChanged(editIndx);
                                setEditIndex(position);
                            }

                            if (!dispatchDriverInfo.isAdd()) {
                                dispatchDriverInfo.setAdd(true);
                                setEditIndex(position);
                            } else {
                                dispatchDriverInfo.setAdd(false);
                                setEditIndex(-1);
                            }
                            marketDispatchDriveListAdapter.notifyItemChanged(position);
                        }
                    }

                    @Override
                    public void onDelMarketAndAddToNoDispatchList(DispatchVehicleInfo.DispatchBookInfo dispatchBookInfo) {
                        //添加到未派单营销点
                        noDispatchMarker.add(0, dispatchBookInfo);
                        noDispatchMarketerListAdapter.notifyDataSetChanged();
                        updateNoDispatchNum();
                    }
                });
    }

    private void updateNoDispatchNum() {
        // The count is passed to the format string as a String, so an empty list reads as 0.
        String str = BaseApplication.context().getString(
                R.string.market_selectdriver_nodispatch_num,noDispatchMarker.size()+"");
        if (mTvDispatchNum != null)
            mTvDispatchNum.setText(str);
    }

    /**
     * Horizontal strip for the unassigned booking points.
     */
    protected RecyclerView.LayoutManager getDispatchLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        return linearLayoutManager;
    }

    /**
     * Plain vertical list for the driver cards.
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing arguments bundle or a value of another type throws here. The exception is
        // caught and printed, dispatchVehicleInfo stays null, and both lists then remain empty.
        try {
            DispatchVehicleInfo dispatchVehicleInfo =
                    (DispatchVehicleInfo) getArguments().getSerializable("dispatchVehicle");
            if (dispatchVehicleInfo != null) {
                setDispatchVehicleInfo(dispatchVehicleInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getDispatchVehicleInfo() != null) {
            //初始化营销点
            List<DispatchVehicleInfo.DispatchBookInfo> taxiBookingList = getDispatchVehicleInfo().getTaxiBookingList();
            // A null or empty booking list leaves noDispatchMarker as it was.
            if (taxiBookingList != null && taxiBookingList.size() > 0) {
                noDispatchMarker.addAll(taxiBookingList);
            }
            if (noDispatchMarker.size() > 0) {
                noDispatchMarketerListAdapter.notifyDataSetChanged();
            }
            // Runs even when there are no booking points, so the label shows 0.
            updateNoDispatchNum();
            //为司机列表添加数据
            List<DispatchVehicleInfo.DispatchDriverInfo> addList = getDispatchVehicleInfo().getAddList();
            if (addList != null && addList.size() > 0) {
                dispatchDriverInfoList.addAll(addList);
            }
            if (dispatchDriverInfoList.size() > 0) {
                marketDispatchDriveListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void loginError(String code, String msg) {
        // Any of these four codes shows the message, opens the login screen and finishes all
        // activities. Any other code only shows the message.
        if ("10403".equals(code) || "10404".equals(code) || "100202".equals(code)|| "100201".equals(code)) {
            //登陆过期
            AppContext.showToast(msg);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishAllActivity();
        } else {
            AppContext.showToast(msg);
        }
    }

    @Override
    public void callBackDispatchSelectDriverResult(BaseRespose results) {
        // A null result and an unsuccessful result both show the failure toast. Only success
        // closes the current activity.
        if (results != null)
            if (results.isSuccess()) {
                AppContext.showToast(R.string.market_dispatch_add_success);
                AppManager.getAppManager().finishActivity();
            } else
                AppContext.showToast(R.string.market_dispatch_add_faile);
        else
            AppContext.showToast(R.string.market_dispatch_add_faile);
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
        // The wait dialog is hidden before the message is shown.
        hideWaitDialog();
        AppContext.showToast(msg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market_dispatch_select_driver;
    }

    /**
     * 放弃提交，已有选中司机时先弹窗确认
     */
    @Override
    public void onLeftClick() {
        super.onLeftClick();
        // Uses the driver adapter's getSelectedItem. With nothing selected the activity closes at
        // once. Otherwise a dialog asks first: its confirm button closes the activity and its
        // cancel button only dismisses the dialog.
        List<DispatchVehicleInfo.DispatchDriverInfo> selectedItem = marketDispatchDriveListAdapter.getSelectedItem();
        if (selectedItem.size() > 0) {
            DialogHelper.getConfirmDialog(getContext(), BaseApplication.context().getString(R.string.dialog_title),
                    BaseApplication.context().getString(R.string.market_dispatch_giveup_hint),
                    BaseApplication.context().getString(R.string.picker_sure),
                    BaseApplication.context().getString(R.string.need_dialog_cancle), false,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppManager.getAppManager().finishActivity();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
        } else
            AppManager.getAppManager().finishActivity();
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        List<DispatchVehicleInfo.DispatchDriverInfo> selectedItem = marketDispatchDriveListAdapter.getSelectedItem();
        // Submitting with no driver selected shows a toast and sends nothing.
        if (selectedItem.size() == 0) {
            AppContext.showToast(R.string.market_dispatch_commit_error);
            return;
        }
        List<Map<String, Object>> listMaps = new ArrayList<>();
        for (int i = 0; i < selectedItem.size(); i++) {
            DispatchVehicleInfo.DispatchDriverInfo dispatchDriverInfo = selectedItem.get(i);
            // Any selected driver without a use time stops the whole submission. Nothing has been
            // sent at that point, because the request is made only after the loop finishes.
            if (dispatchDriverInfo.getUserTime() == 0) {
                AppContext.showToast(R.string.market_dispatch_commit_haveno_ustime_error);
                return;
            }
            // One map per selected driver, in the adapter's order. expectedStartKm is taken from
            // getExtractKm.
            Map<String, Object> map = new HashMap<>();
            map.put("plateNumber", dispatchDriverInfo.getPlateNumber());
            map.put("useNetwork", dispatchDriverInfo.getUseNetwork());
            map.put("useDepartment", dispatchDriverInfo.getUseDepartment());
            map.put("usePersonId", dispatchDriverInfo.getUsePersonId());
            map.put("usePersonName", dispatchDriverInfo.getUsePersonName());
            //上班时间
            map.put("workShiftTime", dispatchDriverInfo.getWorkShiftTime());
            //下班时间
            map.put("workClosingTime", dispatchDriverInfo.getWorkClosingTime());
            map.put("activeStatus", dispatchDriverInfo.getActiveStatus());
            map.put("id", dispatchDriverInfo.getId());
            //上班时间
            map.put("workTime", dispatchDriverInfo.getWorkTime());
            //下班时间
            map.put("afterWorkTime", dispatchDriverInfo.getAfterWorkTime());
            //预计开始公里
            map.put("expectedStartKm", dispatchDriverInfo.getExtractKm());
            //用车时间
            map.put("useTime", dispatchDriverInfo.getUserTime());

            // Each booking point is reduced to just its id and bookingTime.
            List<Map<String, Object>> bookingList = new ArrayList<>();
            List<DispatchVehicleInfo.DispatchBookInfo> taxiBookingList = dispatchDriverInfo.getTaxiBookingList();

            for (int j = 0; j < taxiBookingList.size(); j++) {
                DispatchVehicleInfo.DispatchBookInfo db = taxiBookingList.get(j);
                Map<String, Object> mapTaxiBookingInfo = new HashMap<>();
                mapTaxiBookingInfo.put("id", db.getId());
                mapTaxiBookingInfo.put("bookingTime", db.getBookingTime());
                bookingList.add(mapTaxiBookingInfo);
            }

            map.put("taxiBookingList", bookingList);
            listMaps.add(map);
        }

        // The finished list goes to the presenter in a single request.
        if (mPresenter != null && listMaps.size() > 0) {
            mPresenter.requestCommitDispatchSelectDrivers(listMaps);
        }
    }
}
