/*
 * Shows the details of one repair request and its attached pictures, with the presenter fetching
 * the data and this fragment rendering it. Presenter callbacks never touch views directly. Each
 * one posts a UiThread runnable on uiHandler, whose run method switches on a code to fill the
 * form, swap the picture list, or show or hide the wait dialog. Rendering the main record in case
 * 0 also asks the presenter for that record's pictures by id, so the picture callback normally
 * arrives after the text fields are filled. mData belongs to this fragment and is shared by
 * reference with the adapter created in initData, so picture updates must not run before initData.
 */
package com.dallato.vehicle.ui.vmanager.repair.fragment;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.constant.AppData;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.vmanager.carhygiene.bean.VMFileInfo;
import com.dallato.vehicle.ui.vmanager.carhygiene.interf.IPictureItemClickListener;
import com.dallato.vehicle.ui.vmanager.repair.adapter.RepairPictureAdapter;
import com.dallato.vehicle.ui.vmanager.repair.bean.RepairQueryInfo;
import com.dallato.vehicle.ui.vmanager.repair.contract.RepairQueryDetailContract;
import com.dallato.vehicle.ui.vmanager.repair.interf.IRepairQueryFragmentInterf;
import com.dallato.vehicle.ui.vmanager.repair.model.RepairQueryDetailModelImpl;
import com.dallato.vehicle.ui.vmanager.repair.presenter.RepairQueryDetailPresenterImpl;
import com.dallato.vehicle.utils.SpaceItemDecoration;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RepairQueryDetailFragment extends BaseMvpFragment<RepairQueryDetailPresenterImpl, RepairQueryDetailModelImpl>
        implements IRepairQueryFragmentInterf, RepairQueryDetailContract.RepairQueryDetailView {

    /**
     * Injected by RepairQueryDetailFragment_ViewBinding when the layout is bound, and set back to
     * null by its unbind, so this and the other bound views below are only usable between those
     * two calls.
     */
    @BindView(R.id.iv_plate)
    ImageView mIvPlate;
    @BindView(R.id.tv_plate)
    TextView mTvPlate;
    @BindView(R.id.tv_repair_query_rcode)
    TextView mTvRepairCode;
    @BindView(R.id.tv_repair_query_scode)
    TextView mTvRepairSCode;
    @BindView(R.id.tv_repair_query_uploader)
    TextView mTvRepairUploader;
    @BindView(R.id.tv_repair_query_uploader_time)
    TextView mTvRepairTime;//上报时间
    /**
     * Shows the repair option after AppData maps it, or an empty string when the record has none.
     */
    @BindView(R.id.tv_repair_query_option)
    TextView mTvRepairOption;
    @BindView(R.id.tv_repair_query_type)
    TextView mTvRepairQueryType;
    @BindView(R.id.tv_repair_query_start_time)
    TextView mTvRepairStartTime;
    @BindView(R.id.tv_repair_query_content)
    TextView mTvRepairContent;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Container around the picture grid, hidden when there are no attachments.
     */
    @BindView(R.id.ll_picture)
    LinearLayout mLLPicture;

    /**
     * First of three progress steps; each step takes its title from the vmanager_query_progress
     * string array and its follower, remark and time from the record.
     */
    @BindView(R.id.tv_follow_title1)
    TextView mTvFlowTitle01;
    @BindView(R.id.tv_follow_content1)
    TextView mTvFlowContent01;
    @BindView(R.id.tv_follow_user1)
    TextView mTvFlowUser01;
    @BindView(R.id.tv_follow_time1)
    TextView mTvFlowTime01;

    @BindView(R.id.tv_follow_title2)
    TextView mTvFlowTitle02;
    @BindView(R.id.tv_follow_content2)
    TextView mTvFlowContent02;
    @BindView(R.id.tv_follow_user2)
    TextView mTvFlowUser02;
    @BindView(R.id.tv_follow_time2)
    TextView mTvFlowTime02;

    @BindView(R.id.tv_follow_title3)
    TextView mTvFlowTitle03;
    @BindView(R.id.tv_follow_content3)
    TextView mTvFlowContent03;
    @BindView(R.id.tv_follow_user3)
    TextView mTvFlowUser03;
    @BindView(R.id.tv_follow_time3)
    TextView mTvFlowTime03;

    /**
     * Row for progress step 1; it is made visible only when that step's follow time parses to a
     * value above zero, and this class never hides it again.
     */
    @BindView(R.id.ll_repair_detail_01)
    LinearLayout mRepairDetail01;
    @BindView(R.id.ll_repair_detail_02)
    LinearLayout mRepairDetail02;
    @BindView(R.id.ll_repair_detail_03)
    LinearLayout mRepairDetail03;
    /**
     * Shows the maintenance company, or a blank when the record has none.
     */
    @BindView(R.id.tv_year_check_detail_yprovider)
    TextView mTvYProvider;

    /**
     * Backing list handed to RepairPictureAdapter in initData; it is refilled in place and the
     * adapter is then notified, so assigning a new list here would detach it from the grid.
     */
    private List<VMFileInfo> mData = new ArrayList<>();
    private RepairPictureAdapter repairPictureAdapter = null;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment; every view update from presenter callbacks goes through it.
     */
    private Handler uiHandler = new Handler();

    /**
     * Takes no arguments; the record arrives later through loadRepairQueryDetailInfo.
     */
    public static RepairQueryDetailFragment newInstance() {
        return new RepairQueryDetailFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vmanager_repair_query_detail;
    }

    @NonNull
    @Override
    protected RepairQueryDetailPresenterImpl BaseMvpPresenter() {
        return RepairQueryDetailPresenterImpl.newInstance();
    }

    @Override
    protected void initData() {
        // Sets up the picture grid before any data arrives; with mData still empty the picture
        // container starts INVISIBLE, which keeps its space, while later empty results use GONE.
        super.initData();
        mRecyclerView.setLayoutManager(getLayoutManager());
        repairPictureAdapter =
                new RepairPictureAdapter(mData);
        mRecyclerView.setAdapter(repairPictureAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(10));
        // Tapping a thumbnail converts the whole list to LocalMedia and opens PictureSelector's
        // external preview at the tapped position; nothing opens when the list is null or converts
        // to nothing.
        repairPictureAdapter.setListener(new IPictureItemClickListener<VMFileInfo>() {
            @Override
            public void pictureItemClick(int position, List<VMFileInfo> vmFileInfos) {
                if (null != vmFileInfos) {//跳转图片预览
                    List<LocalMedia> selectList = createLocalMediaByVMFileInfo(vmFileInfos);
                    if (null != selectList && selectList.size() > 0) {
                        PictureSelector.create(getActivity())
                                .themeStyle(R.style.picture_Sina_style)
                                .openExternalPreview(position, selectList);
                    }
                }
            }
        });
        if (mData.size() == 0) {
            mLLPicture.setVisibility(View.INVISIBLE);
        } else {
            mLLPicture.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds preview entries in list order, each marked compressed, unchecked and uncut, with the
     * visit path as path and the url as compress path; position and num are both the index, so a
     * two-file list yields entries 0 and 1, matching the tapped position.
     */
    private List<LocalMedia> createLocalMediaByVMFileInfo(List<VMFileInfo> list) {
        List<LocalMedia> localMediaList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            VMFileInfo vmFileInfo = list.get(i);
            LocalMedia localMedia = new LocalMedia();
            localMedia.setChecked(false);
            localMedia.setCut(false);
            localMedia.setCompressed(true);
            localMedia.setDuration(0);
            localMedia.setPath(vmFileInfo.getVisitPath());
            localMedia.setCompressPath(vmFileInfo.getUrl());
            localMedia.setMimeType(1);
            localMedia.setPosition(i);
            localMedia.setNum(i);
            localMedia.setPictureType(vmFileInfo.getContentType());
            localMediaList.add(localMedia);
        }
        return localMediaList;
    }

    /**
     * Three columns; protected so a subclass can change the grid.
     */
    protected GridLayoutManager getLayoutManager() {
        return new GridLayoutManager(getActivity(), 3);
    }

    @Override
    public void loadRepairQueryDetailInfo(RepairQueryInfo vm) {
        if (null != vm) {
            uiHandler.post(new UiThread(0, vm));
        }
    }

    @Override
    public void loadImageDetailImage(List<VMFileInfo> list) {
        uiHandler.post(new UiThread(1, list));
    }

    @Override
    public void loginError(String code, String s) {
        if ("100201".equals(code) || "100202".equals(code)) {
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishActivity();//退出登录并弹出提示
        } else {
            AppContext.showToast(s);
        }
    }

    @Override
    public void showLoading() {
        uiHandler.post(new UiThread(3));
    }

    @Override
    public void stopLoading() {
        uiHandler.post(new UiThread(4));
    }

    @Override
    public void showErrorTip(String msg) {
        AppContext.showToast(msg);
    }

    /**
     * Carries one view update to uiHandler, with what choosing the branch: 0 renders a record, 1
     * applies a picture list, 3 shows and 4 hides the wait dialog, and other values do nothing.
     * Only the field that matches the chosen constructor is set.
     */
    private class UiThread implements Runnable {
        private int what;
        private RepairQueryInfo vm;
        private List<VMFileInfo> data;


        public UiThread(int what) {
            this.what = what;
        }

        public UiThread(int what, RepairQueryInfo vm) {
            this.what = what;
            this.vm = vm;
        }

        public UiThread(int what, List<VMFileInfo> data) {
            this.what = what;
            this.data = data;
        }

        @Override
        public void run() {
            switch (what) {
                case 0:
                    upDateRepairQueryDetailView(vm);
                    // Pictures are requested only when a presenter exists and only after the text
                    // fields are rendered, so the reply lands on a filled form.
                    if (null != mPresenter) {
                        ((RepairQueryDetailPresenterImpl) mPresenter).requesImageDetailImageById(vm.getId());
                    }
                case 1:
                    //判断是否有检测附件
                    boolean isShow;
                    // A null or empty result hides the container with GONE, and mData is replaced
                    // only when the new list has items, so an empty reply leaves older thumbnails
                    // in the adapter while they are not visible.
                    if (null == data || data.size() == 0) {
                        isShow = true;
                    } else {
                        isShow = false;
                    }
                    if (isShow) {
                        mLLPicture.setVisibility(View.GONE);
                    } else {
                        mLLPicture.setVisibility(View.VISIBLE);
                    }
                    //加载完成
                    if (null != data && data.size() > 0) {
                        mData.clear();
                        mData.addAll(data);
                    }
                    // repairPictureAdapter is assigned in initData, so this line needs initData to
                    // have run.
                    repairPictureAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    showWaitDialog(R.string.loading);
                    break;
                case 4:
                    hideWaitDialog();
                    break;
            }
        }
    }


    /**
     * Fills every view from one record; fields the record lacks are shown blank or left unchanged,
     * as noted below.
     */
    private void upDateRepairQueryDetailView(RepairQueryInfo vmt) {
        //车辆详情图片加载
        String carType = vmt.getTailboardFlag();
        // Container length arrives as a string, so "9.6" becomes BigDecimal 9.6 for the vehicle
        // image lookup, and null or empty passes null; non-numeric text makes the BigDecimal
        // constructor throw NumberFormatException.
        String tailboardLength = vmt.getContainerLength();
        BigDecimal conlen = null;
        if (null != tailboardLength && tailboardLength.length() > 0) {
            conlen = new BigDecimal(tailboardLength);
        }
        String url = AppData.getVehicleUrlByCode(vmt.getVehicleType(), carType, conlen);
        // When AppData returns no url the built-in car drawable is shown; otherwise Glide loads
        // the url as a bitmap and shows the same drawable while loading and on error.
        if (null == url || url.length() <= 0) {
            mIvPlate.setImageResource(R.drawable.icon_defaule_car);
        } else {
            Glide.with(mContext)
                    .load(url)
                    .asBitmap()
                    .error(R.drawable.icon_defaule_car)
                    .placeholder(R.drawable.icon_defaule_car)
                    .into(mIvPlate);
        }

        //加载文字详情
        mTvPlate.setText(vmt.getPlateNumber());//车牌号
        mTvRepairCode.setText(vmt.getMaintenaceCode());//工单编号
        mTvRepairSCode.setText(vmt.getApplyCode());//申请单编号
        mTvRepairUploader.setText(vmt.getSubmitter());//上报人
        long time = vmt.getCreationDate();//上报时间
        // A time at or below zero leaves the view's existing text in place rather than clearing
        // it.
        if (time > 0) {
            mTvRepairTime.setText(TimeUtil.formatDate(time, TimeUtil.dateFormat));
        }
        String type = AppData.getRepairType(vmt.getMaintenaceType());//报修类型
        mTvRepairQueryType.setText(type);
        long starttime = vmt.getMaintenaceTime();
        if (starttime > 0) {
            mTvRepairStartTime.setText(TimeUtil.formatDate(starttime, TimeUtil.dateFormat));
        }
        mTvRepairContent.setText(vmt.getMaintenaceContent());
        // The progress titles are read from this resource at indexes 0 to 2, so the array needs at
        // least three entries or an ArrayIndexOutOfBoundsException is thrown.
        String[] array = BaseApplication.context().getResources().getStringArray(R.array.vmanager_query_progress);
        //处理进度


        long fllow1 = 0;
        // Follow times arrive as numeric strings: "1500000000000" parses to 1500000000000, which
        // is above zero, so it is formatted and row 1 is shown, while null or empty stays 0 and
        // the row keeps its layout visibility; Long.valueOf throws NumberFormatException on
        // non-numeric text.
        String fllow1S = vmt.getFollowTime1();
        if (null != fllow1S && fllow1S.length() > 0) {
            fllow1 = Long.valueOf(fllow1S);
        }
        if (fllow1 > 0) {
            mTvFlowTime01.setText(TimeUtil.formatDate(fllow1, TimeUtil.dateFormat));
            mRepairDetail01.setVisibility(View.VISIBLE);
        }
        mTvFlowTitle01.setText(array[0]);
        mTvFlowUser01.setText(vmt.getFollower1());
        mTvFlowContent01.setText(vmt.getFollowRemark1());

        // Step 2 follows step 1's parsing and visibility rule with its own fields.
        long fllow2 = 0;
        String fllow2S = vmt.getFollowTime2();
        if (null != fllow2S && fllow2S.length() > 0) {
            fllow2 = Long.valueOf(fllow2S);
        }
        if (fllow2 > 0) {
            mTvFlowTime02.setText(TimeUtil.formatDate(fllow2, TimeUtil.dateFormat));
            mRepairDetail02.setVisibility(View.VISIBLE);
        }
        mTvFlowUser02.setText(vmt.getFollower2());
        mTvFlowContent02.setText(vmt.getFollowRemark2());
        mTvFlowTitle02.setText(array[1]);

        // Step 3 follows the same rule again.
        long fllow3 = 0;
        String fllow3S = vmt.getFollowTime3();
        if (null != fllow3S && fllow3S.length() > 0) {
            fllow3 = Long.valueOf(fllow3S);
        }
        if (fllow3 > 0) {
            mTvFlowTime03.setText(TimeUtil.formatDate(fllow3, TimeUtil.dateFormat));
            mRepairDetail03.setVisibility(View.VISIBLE);
        }
        mTvFlowUser03.setText(vmt.getFollower3());
        mTvFlowContent03.setText(vmt.getFollowRemark3());
        mTvFlowTitle03.setText(array[2]);

        String option = vmt.getMaintenaceOption();
        // Non-empty options are replaced by AppData's mapping, and null or empty becomes "", so
        // the view is cleared rather than left as it was.
        if (null != option && option.length() > 0) {
            option = AppData.getMaintenaceOptionByOption(option);
        } else {
            option = "";
        }
        mTvRepairOption.setText(option);//维修选项
        // TextUtils.isEmpty covers both null and "", so the provider view is always set, blank
        // when no company is given.
        String yearProvider = vmt.getMaintenaceCompany();
        if (TextUtils.isEmpty(yearProvider)) {
            yearProvider = "";
        }
        mTvYProvider.setText(yearProvider);
    }
}
