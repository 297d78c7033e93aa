/*
 * Manages the saved list of drivers for one user and selection type: users check drivers up to a
 * limit, delete entries and save the list. initView reads the type to set the limit and the
 * storage key, wires the adapter to the shared mDatas list, then loads the saved history. Loading,
 * and merging drivers that arrive through DriverUpdateInterf, run as DataThread jobs posted to
 * uiHandler. Each change to mDatas is followed by updateSelectedCount, so selectData, the activity
 * title and the confirm button stay in step. Confirming copies each entry's check state into its
 * write flag, stores the whole list and closes the activity.
 */
package com.dallato.vehicle.ui.vmanager.driver.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallato.kylibrary.base.fragment.BaseFragment;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.kylibrary.interf.OnNoDoubleClickListener;
import com.dallato.kylibrary.widget.EmptyLayout;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.ui.vmanager.driver.activity.DriverSelectedActivity;
import com.dallato.vehicle.ui.vmanager.driver.adapter.VMDriverSelectedAdapter;
import com.dallato.vehicle.ui.vmanager.driver.bean.VMDriverInfo;
import com.dallato.vehicle.ui.vmanager.driver.interf.DriverUpdateInterf;
import com.dallato.vehicle.utils.KyeSharedPreference;
import com.dallato.vehicle.widget.DriverDeleteBottomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选驾驶员列表Fragment
 */
public class DriverListFragment extends BaseFragment implements DriverUpdateInterf {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    EmptyLayout mErrorLayout;
    @BindView(R.id.btn_selected)
    Button mBtnSelected;

    private VMDriverSelectedAdapter mVMDriverSelectedAdapter;
    /**
     * The adapter shares this list object, so it is only cleared and refilled, never reassigned.
     */
    private List<VMDriverInfo> mDatas = new ArrayList<>();
    /**
     * The checked entries of mDatas, rebuilt by updateSelectedCount. The selection limit is
     * compared against its size, so it is stale until that method runs after a change.
     */
    private List<VMDriverInfo> selectData = new ArrayList<>();

    /**
     * Storage key for the saved history, built as openuId_type; it stays empty when there is no
     * user info.
     */
    private String userIdStr = "";
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vmanager_driver_list;
    }
    /**
     * Maximum number of checked drivers: 5 for types 1 and 3, otherwise 1, set in initView.
     */
    private int selectMax = 1;
    protected DriverSelectedActivity activity = null;

    public String getUserIdStr() {
        return userIdStr;
    }

    public void setUserIdStr(String userIdStr) {
        this.userIdStr = userIdStr;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast ties this fragment to DriverSelectedActivity; attaching it to any other
        // activity throws ClassCastException.
        activity = (DriverSelectedActivity) context;
    }

    public static DriverListFragment newInstance() {
        DriverListFragment fragment = new DriverListFragment();
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        try {
            Bundle arguments = getArguments();
            // With no arguments, or no "type" key, the type defaults to 1, so the limit becomes 5.
            int type = 1;
            if (arguments != null) {
                type = arguments.getInt("type",1);
            }
            if(type == 1 || type == 3){
                selectMax = 5;
            }else{
                selectMax = 1;
            }
            
            UserInfo userInfo = AppContext.getInstance().getUserInfo();

            if(userInfo != null){
                String openuId = userInfo.getOpenuId();
                // For example, openuId "abc" with type 3 gives the key "abc_3", which keeps
                // histories for different types apart.
                setUserIdStr(openuId+ "_" + type);
            }
        }catch (Exception ex){
            // A failure while reading the arguments or the user only cuts this setup short; the
            // list is still built below.
            ex.printStackTrace();
        }
         // Must come before onRefreshing, which fills the very list object the adapter is given
         // here.
         mVMDriverSelectedAdapter = new VMDriverSelectedAdapter(getContext(), mDatas);
        mRecyclerView.setLayoutManager(getLayoutManager());
        mRecyclerView.setAdapter(mVMDriverSelectedAdapter);

        mErrorLayout.setOnLayoutClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                onRefreshing();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //拖动避免出现软键盘
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState
                        && getActivity() != null && getActivity().getCurrentFocus() != null) {
                    TDevice.hideSoftKeyboard(getActivity().getCurrentFocus());
                }
            }
        });
        mVMDriverSelectedAdapter.setListener(new VMDriverSelectedAdapter.OnDriverSelectedItemListener() {
            @Override
            public void OnItemClick(final int position, View view) {
                final VMDriverInfo driverInfo = mDatas.get(position);
                // Both the edit button and the whole row report here, and the view id tells them
                // apart.
                int getId = view.getId();
                if(getId == R.id.ib_edit){
                    DriverDeleteBottomDialog deleteBottomDialog = new DriverDeleteBottomDialog(getActivity(),driverInfo.getVmDriverName(),position);
                    deleteBottomDialog.setListener(new DriverDeleteBottomDialog.OnDriverDeleteListener() {
                        @Override
                        public void OnDeleteDriverPosition(int postition) {
                            // The dialog hands back the position it was opened with, and the count
                            // is refreshed before the redraw.
                            mDatas.remove(postition);
                            updateSelectedCount(mDatas);
                            mVMDriverSelectedAdapter.notifyDataSetChanged();
                        }
                    });
                    deleteBottomDialog.show();
                }else{
                    // Taps on the self entry never change its check state.
                    boolean isSelf = driverInfo.isSelf();
                    if(!isSelf){
                        // Below the limit, any tap toggles. At the limit with a limit of 1, the
                        // tap moves the single selection to this driver; with a larger limit, only
                        // unchecking is allowed. For example, with a limit of 5 and five checked,
                        // tapping an unchecked driver shows the toast with 5 and changes nothing.
                        boolean isSelectLimt = selectData.size() < selectMax;
                        boolean check = driverInfo.isCheck();
                        if(isSelectLimt){
                            if(check){
                                driverInfo.setCheck(false);
                                mVMDriverSelectedAdapter.notifyDataSetChanged();
                                updateSelectedCount(mDatas);
                            }else{
                                driverInfo.setCheck(true);
                                mVMDriverSelectedAdapter.notifyDataSetChanged();
                                updateSelectedCount(mDatas);
                            }
                        }else{
                            if(selectMax == 1){
                                singleSelected(driverInfo);
                            }else{
                                if(check){
                                    driverInfo.setCheck(false);
                                    mVMDriverSelectedAdapter.notifyDataSetChanged();
                                    updateSelectedCount(mDatas);
                                }else{
                                    AppContext.showToast(String.format(getString(R.string.driver_selected_max),selectData.size()));
                                }
                            }
                        }
                    }
                }
            }
        });
        onRefreshing();
    }

    /**
     * Checks every entry whose employee number equals the chosen one and unchecks all others, the
     * self entry included, then redraws and recounts.
     */
    public void singleSelected(VMDriverInfo selectedDriver){
        for (VMDriverInfo  driver:mDatas){
            if(driver.getEmployeeNumber().equals(selectedDriver.getEmployeeNumber())){
                driver.setCheck(true);
            }else{
                driver.setCheck(false);
            }
        }
        mVMDriverSelectedAdapter.notifyDataSetChanged();
        updateSelectedCount(mDatas);
    }

    /**
     * 获取布局管理器
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }
    /**
     * Made with the no-argument constructor, so it posts to the looper of the thread that created
     * the fragment. DataThread jobs run there one after another, not on a new thread.
     */
    private Handler uiHandler = new Handler();

    /**
     * Posting rather than loading directly lets the reload run after the current callback, such as
     * initView, has finished.
     */
    public void onRefreshing() {

        DataThread dataThread = new DataThread(0);
        uiHandler.post(dataThread);
    }

    /**
     * An empty or null list shows the error layout and hides the list. Otherwise the list is shown
     * and scrolled to vmIndex, the entry most recently merged.
     */
    protected void setListData(List<VMDriverInfo> list) {
        if (list == null || list.size() == 0) {
            // 无数据，可点击重试
            mErrorLayout.setErrorType(5);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mVMDriverSelectedAdapter.notifyDataSetChanged();
            // 隐藏空布局
            mErrorLayout.setErrorType(4);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.scrollToPosition(vmIndex);
        }
    }

    /**
     * The activity title is updated only while at least one driver is checked. The confirm button
     * is enabled only when at least one is checked and the host activity is known.
     */
    public void updateSelectedCount(List<VMDriverInfo> vmDriverInfoList){
        selectData.clear();
        for(VMDriverInfo driverInfo : vmDriverInfoList){
            if(driverInfo.isCheck()){
                selectData.add(driverInfo);
            }
        }
        if(selectData.size() > 0 && activity != null){
            activity.updateTitleView(selectData.size());
            mBtnSelected.setEnabled(true);
        }else{
            mBtnSelected.setEnabled(false);
        }
    }

    @Override
    public void updateOrAddSelectedDrivers(int position,VMDriverInfo driverInfo) {
        // Queues the merge on uiHandler, so it runs after any job already posted, such as the
        // first load.
        DataThread dataThread = new DataThread(1,driverInfo);
        uiHandler.post(dataThread);
    }

    /**
     * Row to scroll to after a merge: the matched entry's index, or the last index when the driver
     * was appended.
     */
    private int vmIndex = 0;
    private void updateOrAddSelectedDriver(VMDriverInfo driverInfo,boolean isCheck){
        if(mDatas == null || driverInfo == null)return;
        // A driver already in the list keeps its existing object and only takes the new check
        // state. The given object is appended only when no employee number matches.
        int vmExitIndex = isExitVM(mDatas,driverInfo);
        if(vmExitIndex >= 0){
            VMDriverInfo vmDriverInfo = mDatas.get(vmExitIndex);
            vmDriverInfo.setCheck(isCheck);
            vmIndex = vmExitIndex;
        }else{
            driverInfo.setCheck(isCheck);
            mDatas.add(driverInfo);
            vmIndex = mDatas.size()-1;
        }
        mRecyclerView.scrollToPosition(vmIndex);
        mVMDriverSelectedAdapter.notifyDataSetChanged();
        setListData(mDatas);
        updateSelectedCount(mDatas);
    }

    /**
     * Returns the index of the first entry whose employee number equals the given driver's, or -1;
     * the search runs linearly over the list.
     */
    public int isExitVM(List<VMDriverInfo> vmDriverInfoList, VMDriverInfo vmDriverInfo){
        int isExit = -1;
        for(int i=0;i<vmDriverInfoList.size();i++){
            String employeeNumber = vmDriverInfoList.get(i).getEmployeeNumber();
            if(employeeNumber.equals(vmDriverInfo.getEmployeeNumber())){
                isExit = i;
                break;
            }
        }
        return isExit;
    }
    /**
     * A job chosen by what: 0 reloads the saved history, 1 merges vmDriverInfo into the list, and
     * any other value does nothing.
     */
    public class DataThread implements Runnable {

        private int what;
        private VMDriverInfo vmDriverInfo;

        public DataThread(int what) {
            this.what = what;
        }
        public DataThread(int what,VMDriverInfo vmDriverInfo) {
            this.what = what;
            this.vmDriverInfo = vmDriverInfo;
        }
        @Override
        public void run() {
            switch (what) {
                case 0:
                    if (mDatas.size() > 0) {
                        mDatas.clear();
                    }
                    // Loads the list stored under the key built in initView; addAll copies it into
                    // mDatas so the adapter's list object stays the same.
                    List<VMDriverInfo> carSwipeSelectedDriverHistoryByUserId = KyeSharedPreference.getInstance().getCarSwipeSelectedDriverHistoryByUserId(getUserIdStr());
                    if(carSwipeSelectedDriverHistoryByUserId.size() > 0){
                        mDatas.addAll(carSwipeSelectedDriverHistoryByUserId);
                    }
                    setListData(mDatas);
                    updateSelectedCount(mDatas);
                    break;
                case 1:
                    boolean isCheck = false;
                    // An incoming driver arrives checked only while fewer than selectMax are
                    // checked. For example, with a limit of 1 and one driver already checked, it
                    // is added unchecked.
                    if (selectData.size() < selectMax ){
                        isCheck = true;
                    }
                    vmDriverInfo.setCheck(isCheck);
                    updateOrAddSelectedDriver(vmDriverInfo,isCheck);
                    break;
                default:
                    break;
            }
        }
    }


    @OnClick(R.id.btn_selected)
    public void onSelectedOkClick(View view){
        //返回选中的列表，下个界面展示
        if(mDatas.size() > 0 ){
            // The write flag mirrors the check state, so unchecked drivers are stored too, with
            // writeFlag false. With an empty list the tap does nothing and the screen stays open.
            for(VMDriverInfo vmDriverInfo : mDatas){
                if(vmDriverInfo.isCheck()){
                    vmDriverInfo.setWriteFlag(true);
                }else{
                    vmDriverInfo.setWriteFlag(false);
                }
            }
            // Saving before finish matters because the next load for this key reads exactly this
            // list.
            KyeSharedPreference.getInstance().saveCarSwipeSelectdDriverHistoryByUserId(getUserIdStr(),mDatas);
            getActivity().finish();
        }
    }

}
