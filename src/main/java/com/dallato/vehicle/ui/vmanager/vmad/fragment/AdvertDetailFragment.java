/*
 * Shows one uploaded advert's details as text (plate, upload time, uploader, site, area, manager)
 * and its pictures in a three-column grid that opens a full-screen preview when tapped. The
 * detail, image-list and loading callbacks are not applied directly. Each is wrapped in a UiThread
 * runnable and posted to uiHandler, so those view updates run on the handler's thread in posting
 * order. A detail update fills the text fields and then asks the presenter for that advert's
 * images by id. An image list replaces the contents of mData, which the adapter shares, and shows
 * or hides the picture section.
 */
package com.dallato.vehicle.ui.vmanager.vmad.fragment;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.constant.AppData;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.vmanager.carhygiene.bean.VMFileInfo;
import com.dallato.vehicle.ui.vmanager.carhygiene.interf.IPictureItemClickListener;
import com.dallato.vehicle.ui.vmanager.vmad.adapter.AdvertDetailPictureAdapter;
import com.dallato.vehicle.ui.vmanager.vmad.bean.AdvertInfo;
import com.dallato.vehicle.ui.vmanager.vmad.contract.ImageDetailContract;
import com.dallato.vehicle.ui.vmanager.vmad.interf.IAdvertDetailFragment;
import com.dallato.vehicle.ui.vmanager.vmad.model.ImageDetailModelImpl;
import com.dallato.vehicle.ui.vmanager.vmad.presenter.ImageDetailPresenterImpl;
import com.dallato.vehicle.utils.SpaceItemDecoration;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告上传 详情
 */
public class AdvertDetailFragment extends BaseMvpFragment<ImageDetailPresenterImpl, ImageDetailModelImpl>  implements ImageDetailContract.ImageDetailView, IAdvertDetailFragment{


    @BindView(R.id.tv_plate)            TextView mTvPlateNo;
    @BindView(R.id.tv_cars_style)       TextView mTvStyle;
    @BindView(R.id.tv_uptime)           TextView mTvUptime;
    @BindView(R.id.tv_upauthor)         TextView mTvUpAuthor;
    @BindView(R.id.tv_site_name)        TextView mTvSiteName;
    @BindView(R.id.tv_area)             TextView mTvArea;
    @BindView(R.id.tv_admin)            TextView mTvAdmin;

    @BindView(R.id.ll_picture)          LinearLayout mLLPicture;
    @BindView(R.id.recyclerView)        RecyclerView mRecyclerView;

    /**
     * Created in initData; it stays null until then, so no image list may be applied before
     * initData has run.
     */
    private AdvertDetailPictureAdapter advertListAdapter = null;
    /**
     * The adapter holds this same list instance, so updates must clear and refill it and then
     * notify the adapter; reassigning the field would leave the grid showing the old list.
     */
    private List<VMFileInfo> mData = new ArrayList<>();

    /**
     * Takes no arguments; the advert arrives later through upDateDetailFragment.
     */
    public static AdvertDetailFragment newInstance() {
        AdvertDetailFragment detailFragment = new AdvertDetailFragment();
        return detailFragment;
    }

    @NonNull
    @Override
    protected ImageDetailPresenterImpl BaseMvpPresenter() {
        return ImageDetailPresenterImpl.newInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vmanager_advert_detail;
    }
    /**
     * A Handler built with no arguments uses the Looper of the thread that constructs the
     * fragment, so every posted UiThread runs on that thread.
     */
    private Handler uiHandler = new Handler();
    @Override
    protected void initData() {
        super.initData();
        mRecyclerView.setLayoutManager(getLayoutManager());
        advertListAdapter = new AdvertDetailPictureAdapter(mData);
        mRecyclerView.setAdapter(advertListAdapter);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(10));

        advertListAdapter.setListener(new IPictureItemClickListener<VMFileInfo>(){
            @Override
            public void pictureItemClick(int index, List<VMFileInfo> data) {
                // A null list is ignored, and an empty list yields no pictures, so the preview
                // only opens when there is at least one image.
                if( data != null ) {
                    List<LocalMedia> pictures = createLocalMediaByVMFileInfo(data);
                    if( pictures != null && pictures.size() > 0 ) {
                        PictureSelector.create(AdvertDetailFragment.this.getActivity())
                                .themeStyle(R.style.picture_Sina_style)
                                .openExternalPreview(index, pictures);
                    }
                }
            }
        });

        // INVISIBLE hides the picture section but keeps its layout space.
        if( mData.size() == 0 ) {
            mLLPicture.setVisibility(View.INVISIBLE);
        } else {
            mLLPicture.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one preview entry per file, in list order, so the tapped index from the adapter
     * points at the same picture in the preview.
     */
    private List<LocalMedia> createLocalMediaByVMFileInfo(List<VMFileInfo> dataList) {
        List<LocalMedia> pictures = new ArrayList<>();
        for(int i = 0; i < dataList.size(); i++) {
            VMFileInfo fileInfo = dataList.get(i);
            LocalMedia localMedia = new LocalMedia();
            localMedia.setChecked(false);
            localMedia.setCut(false);
            localMedia.setCompressed(true);
            localMedia.setDuration(0);
            // The visit path becomes the display path and the URL becomes the compressed path,
            // with the entry marked as already compressed.
            localMedia.setPath(fileInfo.getVisitPath());
            localMedia.setCompressPath(fileInfo.getUrl());
            localMedia.setMimeType(1);
            // Position and number both equal the list index; for three files the entries get 0, 1
            // and 2.
            localMedia.setPosition(i);
            localMedia.setNum(i);
            localMedia.setPictureType(fileInfo.getContentType());
            pictures.add(localMedia);
        }
        return pictures;
    }

    protected GridLayoutManager getLayoutManager() {
        return new GridLayoutManager(getActivity(), 3);
    }

    @Override
    public void loadImageDetailImage(List<VMFileInfo> dataList) {
        // The list reference is posted as given and is only copied into mData when the runnable
        // runs.
        uiHandler.post(new UiThread(UiThread.what_HandlerMessage_ImageDetailImage, dataList));
    }

    @Override
    public void upDateDetailFragment(AdvertInfo hygieneDetailInfo) {
        // Null details are dropped here, which is why the detail branch in run can use detailInfo
        // without a null check.
        if(hygieneDetailInfo != null) {
            uiHandler.post(new UiThread(UiThread.what_HandlerMessage_ImageDetail, hygieneDetailInfo));
        }
    }

    @Override
    public void loginError(String code, String msg) {
        // Either of these two codes shows the token-timeout tip, opens the login screen and
        // finishes the current activity through AppManager; any other code only shows the server
        // message.
        if("100201".equals(code) || "100202".equals(code)) {
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishActivity();
        } else {
            AppContext.showToast(msg);
        }
    }

    @Override
    public void showLoading() {
        uiHandler.post(new UiThread(UiThread.what_HandlerMessage_ShowLoading));
    }

    @Override
    public void stopLoading() {
        uiHandler.post(new UiThread(UiThread.what_HandlerMessage_HidwLoading));
    }

    @Override
    public void showErrorTip(String msg) {
        // Shown right away rather than posted, unlike the loading dialog.
        AppContext.showToast(msg);
    }

    public void upDateHygieneDetailView(AdvertInfo detailInfo) {
        mTvPlateNo.setText(detailInfo.getPlateNumber());
        long uploadTime = detailInfo.getLoadTime();
        // A zero or negative time leaves whatever text the field already had.
        if( uploadTime > 0) {
            mTvUptime.setText(TimeUtil.formatDate(uploadTime, TimeUtil.dateFormat));
        }
        mTvUpAuthor.setText(detailInfo.getLoader());
        mTvSiteName.setText(detailInfo.getUseNetwork());
        int region = detailInfo.getRegion();
        // A negative region blanks the field; otherwise the number is turned into a string (5
        // becomes "5") and looked up in AppData for its area name.
        if( region < 0) {
            mTvArea.setText("");
        } else {
            String areaName = AppData.getSiteAreaStr(region + "");
            mTvArea.setText(areaName);
        }
        mTvAdmin.setText(detailInfo.getManagementLeader());
    }

    //Handler Message
    private class UiThread implements Runnable {
        /**
         * These codes select the branch in run; a UiThread built without a list or detail must
         * pass the loading or hide code.
         */
        public static final int what_HandlerMessage_ShowLoading = 0x03;
        public static final int what_HandlerMessage_HidwLoading = 0x04;
        public static final int what_HandlerMessage_ImageDetailImage = 0x01;
        public static final int what_HandlerMessage_ImageDetail = 0x00;
        private AdvertInfo detailInfo;
        private List<VMFileInfo> dataList = null;
        private int what = what_HandlerMessage_ImageDetailImage;

        public UiThread(int what) {
            this.what = what;
        }

        public UiThread(int what, AdvertInfo detailInfo) {
            this.what = what;
            this.detailInfo = detailInfo;
        }

        public UiThread(int what, List<VMFileInfo> dataList) {
            this.what = what;
            this.dataList = dataList;
        }

        @Override
        public void run() {
            switch (what) {
                case what_HandlerMessage_ImageDetailImage:
                    // An empty or null list hides the section but keeps the previous mData
                    // contents; the adapter is still notified.
                    boolean isEmpty = dataList == null || dataList.size() == 0;
                    if(isEmpty) {
                        mLLPicture.setVisibility(View.INVISIBLE);
                    } else {
                        mLLPicture.setVisibility(View.VISIBLE);
                    }
                    if(dataList != null && dataList.size() > 0) {
                        mData.clear();
                        mData.addAll(dataList);
                    }

                    advertListAdapter.notifyDataSetChanged();
                    break;

                case what_HandlerMessage_ImageDetail:
                    upDateHygieneDetailView(detailInfo);
                    // The text fields are filled even when there is no presenter, but then no
                    // image request is made.
                    if(mPresenter != null) {
                        mPresenter.requesImageDetailImageById(detailInfo.getId());
                    }
                    break;

                case what_HandlerMessage_ShowLoading:
                    // The wait dialog comes from the base fragment and shows the loading string
                    // until the hide code is posted.
                    showWaitDialog(R.string.loading);
                    break;

                case what_HandlerMessage_HidwLoading:
                    hideWaitDialog();
                    break;
            }
        }
    }
}
