/*
 * Shows one vehicle hygiene record. Text labels hold the plate, vehicle type and length, upload
 * time, uploader, site, region and manager, and a three-column grid holds the record's photos,
 * opening a full-screen preview on tap. A host pushes the record in through upDateHygieneFragment.
 * The fragment then fills the labels and asks the presenter for the record's images by id, and the
 * presenter's loadHygieneDetailImage callback refills the grid. Data and loading callbacks are
 * wrapped in a UiThread runnable posted to uiHandler, so their view changes run on that handler's
 * thread.
 */
package com.dallato.vehicle.ui.vmanager.carhygiene.fragment;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.constant.AppData;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.vmanager.carhygiene.adapter.HygieneDetailPictureAdapter;
import com.dallato.vehicle.ui.vmanager.carhygiene.bean.VMCarHygieneInfo;
import com.dallato.vehicle.ui.vmanager.carhygiene.bean.VMFileInfo;
import com.dallato.vehicle.ui.vmanager.carhygiene.contract.CarHygieneDetailContract;
import com.dallato.vehicle.ui.vmanager.carhygiene.interf.IHygieneFragmentInterf;
import com.dallato.vehicle.ui.vmanager.carhygiene.interf.IPictureItemClickListener;
import com.dallato.vehicle.ui.vmanager.carhygiene.model.VMCarHygieneDetailModelImpl;
import com.dallato.vehicle.ui.vmanager.carhygiene.presenter.CarHygieneDetailPresenterImpl;
import com.dallato.vehicle.utils.SpaceItemDecoration;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class CarHygieneDetailFragment extends BaseMvpFragment<CarHygieneDetailPresenterImpl,
        VMCarHygieneDetailModelImpl> implements IHygieneFragmentInterf, CarHygieneDetailContract.CarHygieneDetailView {


    @BindView(R.id.tv_plate)
    TextView mTvPlateNo;
    @BindView(R.id.tv_cars_style)
    TextView mTvStyle;
    @BindView(R.id.tv_uptime)
    TextView mTvUptime;
    @BindView(R.id.tv_upauthor)
    TextView mTvUpAuthor;
    @BindView(R.id.tv_site_name)
    TextView mTvSiteName;
    @BindView(R.id.tv_area)
    TextView mTvArea;
    @BindView(R.id.tv_admin)
    TextView mTvAdmin;
    @BindView(R.id.ll_picture)
    LinearLayout mLLPicture;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private HygieneDetailPictureAdapter hygieneDetailPictureAdapter = null;
    /**
     * 图片展示
     */
    private List<VMFileInfo> mData = new ArrayList<>();

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs this fragment.
     */
    private Handler uiHandler = new Handler();

    public static CarHygieneDetailFragment newInstance() {
        CarHygieneDetailFragment fragment = new CarHygieneDetailFragment();
        return fragment;
    }

    @NonNull
    @Override
    protected CarHygieneDetailPresenterImpl BaseMvpPresenter() {
        return CarHygieneDetailPresenterImpl.newInstance();
    }

    @Override
    protected void initData() {
        super.initData();
        mRecyclerView.setLayoutManager(getLayoutManager());
        // The adapter holds mData itself, so later updates change this list in place and only need
        // notifyDataSetChanged.
        hygieneDetailPictureAdapter = new HygieneDetailPictureAdapter(mData);
        mRecyclerView.setAdapter(hygieneDetailPictureAdapter);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(10));
        hygieneDetailPictureAdapter.setListener(new IPictureItemClickListener<VMFileInfo>() {
            @Override
            public void pictureItemClick(int position, List<VMFileInfo> data) {
                // The tapped index becomes the preview's start position. Nothing opens when the
                // list is null or maps to no entries.
                if (data != null){
                    List<LocalMedia> selectList = createLocalMediaByVMFileInfo(data);

                    if (selectList != null && selectList.size() > 0){
                        PictureSelector.create(getActivity())
                                .themeStyle(R.style.picture_Sina_style)
                                .openExternalPreview(position, selectList);
                    }
                }
            }
        });
        // On first setup mData is still empty, so the picture panel starts INVISIBLE, keeping its
        // space, until images arrive.
        if (mData.size() == 0) {
            mLLPicture.setVisibility(View.INVISIBLE);
        } else {
            mLLPicture.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps each file to a preview entry: visitPath becomes the path, url the compress path, and
     * position and num are both the list index. Three files give entries 0, 1 and 2, matching the
     * tapped position.
     */
    private List<LocalMedia> createLocalMediaByVMFileInfo(List<VMFileInfo> data) {
        List<LocalMedia> selectList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            VMFileInfo vmFileInfo = data.get(i);
            LocalMedia localMedia = new LocalMedia();
            localMedia.setChecked(false);
            localMedia.setCut(false);
            localMedia.setCompressed(true);
            localMedia.setDuration(0);
            localMedia.setPath(vmFileInfo.getVisitPath());
            localMedia.setCompressPath(vmFileInfo.getUrl());
            // 1 = image
            localMedia.setMimeType(1);
            localMedia.setPosition(i);
            localMedia.setNum(i);
            localMedia.setPictureType(vmFileInfo.getContentType());
            selectList.add(localMedia);
        }
        return selectList;
    }

    /**
     * Three columns; subclasses can override this protected hook to change the grid.
     */
    protected GridLayoutManager getLayoutManager() {
        return new GridLayoutManager(getActivity(), 3);
    }

    @Override
    public void loadHygieneDetailInfo(VMCarHygieneInfo hygieneInfo) {

    }

    @Override
    public void loadHygieneDetailImage(List<VMFileInfo> vmFileInfoList) {
        // Posted as case 1, so the grid refresh runs on uiHandler's thread.
        uiHandler.post(new UiThread(1,vmFileInfoList));
    }

    @Override
    public void upDateHygieneFragment(VMCarHygieneInfo hygieneInfo) {
        // A null record is ignored. Otherwise case 0 fills the labels and starts the image
        // request.
        if (hygieneInfo != null){
            uiHandler.post(new UiThread(0,hygieneInfo));
        }
    }

    /**
     * Token errors end the session: a toast, the login screen, then AppManager finishes the
     * current activity. Every other code only shows resultMsg.
     */
    @Override
    public void loginError(String resultCode, String resultMsg) {
        // 100201 / 100202: token expired or invalid
        if ("100201".equals(resultCode)
                || "100202".equals(resultCode)){
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishActivity();
        }else {
            AppContext.showToast(resultMsg);
        }
    }

    @Override
    public void showLoading() {
        // Codes 3 and 4 show and hide the wait dialog, posted through uiHandler like the data
        // updates.
        uiHandler.post(new UiThread(3));
    }

    @Override
    public void stopLoading() {
        uiHandler.post(new UiThread(4));
    }

    @Override
    public void showErrorTip(String msg) {
        // Unlike the other view callbacks, this toast is shown directly and is not posted to
        // uiHandler.
        AppContext.showToast(msg);
    }

    @Override
    protected int getLayoutId() {
        return  R.layout.fragment_vmanager_hygiene_detail;
    }

    /**
     * Carries one pending UI action. what selects the branch, and only the field matching the
     * constructor used is set: vm for 0, data for 1.
     */
    private class UiThread implements Runnable{

        private int what ;
        private VMCarHygieneInfo vm;
        private List<VMFileInfo> data;
        public UiThread(int what){
            this.what = what;
        }
        public UiThread(int what, VMCarHygieneInfo hygieneInfo){
            this.what = what;
            this.vm = hygieneInfo;
        }
        public UiThread(int what, List<VMFileInfo> imageFileInfoList){
            this.what = what;
            this.data = imageFileInfoList;
        }
        @Override
        public void run() {
            switch (what){
                // Case 0 has no break. After requesting images it continues into case 1 with data
                // null, which hides the picture panel and refreshes the adapter with the current
                // mData until loadHygieneDetailImage posts the list.
                case 0:{
                    upDateHygieneDetailView(vm);
                    // The image request is made only while a presenter is attached.
                    if (mPresenter != null){
                        ((CarHygieneDetailPresenterImpl)mPresenter).requestHygieneDetailImageById(vm.getId());
                    }
                }
                case 1:{
                    boolean isEmpty = data == null || data.size() == 0 ? true : false;
                    if (isEmpty){
                        mLLPicture.setVisibility(View.INVISIBLE);
                    } else {
                        mLLPicture.setVisibility(View.VISIBLE);
                    }
                    // A null or empty list hides the panel but leaves mData as it was, so the
                    // adapter keeps its earlier pictures. Only a non-empty list replaces them.
                    if (data != null && data.size() > 0){
                        mData.clear();
                        mData.addAll(data);
                    }
                    hygieneDetailPictureAdapter.notifyDataSetChanged();
                }
                break;
                case 3:{
                    showWaitDialog(R.string.loading);
                }
                break;
                case 4:{
                    hideWaitDialog();
                }
                break;
            }
        }
    }

    /**
     * Dereferences hygieneInfo without a null check; upDateHygieneFragment ensures it is non-null
     * before posting case 0.
     */
    public void upDateHygieneDetailView(VMCarHygieneInfo hygieneInfo) {

        mTvPlateNo.setText(hygieneInfo.getPlateNumber());
        String timeStr = hygieneInfo.getUploadTime();
        // An empty or non-numeric uploadTime leaves time at 0, and then the label keeps whatever
        // text it held before.
        long time = 0;
        if (timeStr != null && timeStr.length() > 0){
            try {
                time = Long.valueOf(timeStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (time > 0){
            mTvUptime.setText(TimeUtil.formatDate(time, TimeUtil.dateFormat));
        }
        String mLen = hygieneInfo.getContainerLength();
        // Non-zero lengths gain the 米 suffix, so 4.2 shows as 4.2米. 0, 0.0, null and empty become
        // an empty string. Non-numeric text makes Float.parseFloat throw NumberFormatException,
        // which is not caught here.
        if (mLen != null && mLen.length() > 0){
            if (Float.parseFloat(mLen) != 0)
                mLen += "米";
            else
                mLen = "";
        } else {
            mLen = "";
        }
        // The format string receives the length text first and the mapped vehicle type second.
        mTvStyle.setText(String.format(BaseApplication.context().getString(R.string.cars_contrain_length),
                mLen, AppData.getCarTypeV2ForVMS(hygieneInfo.getVehicleType())));
        mTvUpAuthor.setText(hygieneInfo.getUploader());
        mTvSiteName.setText(hygieneInfo.getUseNetwork());

        String siteArea = hygieneInfo.getRegion();

        // A null or empty region clears the label without calling getSiteAreaStr.
        if (siteArea != null && siteArea.length() != 0){
            mTvArea.setText(AppData.getSiteAreaStr(siteArea));
        }else{
            mTvArea.setText("");
        }
        mTvAdmin.setText(hygieneInfo.getManagementLeader());
    }
}
