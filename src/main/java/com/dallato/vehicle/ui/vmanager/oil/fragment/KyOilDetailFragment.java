/*
 * Shows one KyOilInfo record together with its pictures. loadKyeDetailInfo posts THREAD_0, which
 * fills the text views and then asks the presenter for the record's pictures by id.
 * loadHygieneDetailImage posts THREAD_1, which copies the pictures into mData, the list given to
 * the grid adapter, and shows or hides the picture panel. Tapping a picture converts the whole
 * list to LocalMedia and opens PictureSelector's preview at that position. View updates and the
 * wait dialog run as UiThread tasks on uiHandler.
 */
package com.dallato.vehicle.ui.vmanager.oil.fragment;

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
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.vmanager.carhygiene.bean.VMFileInfo;
import com.dallato.vehicle.ui.vmanager.carhygiene.interf.IPictureItemClickListener;
import com.dallato.vehicle.ui.vmanager.oil.adapter.KyOilDetailPictureAdapter;
import com.dallato.vehicle.ui.vmanager.oil.bean.KyOilInfo;
import com.dallato.vehicle.ui.vmanager.oil.contract.KyOilDetailContract;
import com.dallato.vehicle.ui.vmanager.oil.interf.IKyeFragmentInterf;
import com.dallato.vehicle.ui.vmanager.oil.model.KyOilDetailModelImpl;
import com.dallato.vehicle.ui.vmanager.oil.presenter.KyOilDetailPresenterImpl;
import com.dallato.vehicle.utils.SpaceItemDecoration;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class KyOilDetailFragment extends BaseMvpFragment<KyOilDetailPresenterImpl,KyOilDetailModelImpl>
                                 implements KyOilDetailContract.KyOilDetailView,IKyeFragmentInterf {
    @BindView(R.id.tv_plate)
    TextView mTvPlateNo;
    @BindView(R.id.tv_intime)
    TextView mTvIntime;
    @BindView(R.id.tv_inshen)
    TextView mTvInShen;
    @BindView(R.id.tv_indun)
    TextView mTvInDun;
    @BindView(R.id.tv_nowoil)
    TextView mTvNowOil;
    @BindView(R.id.tv_unit)
    TextView mTvUnit;
    @BindView(R.id.tv_reciver_user)
    TextView mTvReciverUser;
    @BindView(R.id.tv_reciver_part)
    TextView mTvReciverPart;
    @BindView(R.id.tv_other)
    TextView mTvOther;
    @BindView(R.id.ll_picture)
    LinearLayout mLLPicture;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Created in initData, which must have run before any THREAD_1 task because that task notifies
     * it.
     */
    private KyOilDetailPictureAdapter kyOilDetailPictureAdapter = null;
    /**
     * The list handed to the adapter. THREAD_1 replaces its contents in place rather than
     * reassigning it, so the reference given to the adapter is the one that gets updated.
     */
    private List<VMFileInfo> mData = new ArrayList<>();
    /**
     * Bound to the looper of the thread that constructs the fragment; UiThread tasks run there in
     * posting order.
     */
    private Handler uiHandler = new Handler();

    public static KyOilDetailFragment newInstance() {
        return new KyOilDetailFragment();
    }

    @NonNull
    @Override
    protected KyOilDetailPresenterImpl BaseMvpPresenter() {
        return KyOilDetailPresenterImpl.newInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vmanager_kyoil_detail;
    }

    @Override
    protected void initData() {
        // Sets up a three-column grid with SpaceItemDecoration(10), the adapter over mData and the
        // picture click listener. The panel is hidden if mData is still empty; INVISIBLE keeps its
        // space in the layout.
        super.initData();
        //设置RecyclerView 布局管理器
        mRecyclerView.setLayoutManager(getLayoutManager());
        //设置adapter
        kyOilDetailPictureAdapter = new KyOilDetailPictureAdapter(mData);
        mRecyclerView.setAdapter(kyOilDetailPictureAdapter);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(10));
        //设置Listener
        kyOilDetailPictureAdapter.setListener(new IPictureItemClickListener<VMFileInfo>() {
            @Override
            public void pictureItemClick(int position, List<VMFileInfo> vmFileInfos) {
                //跳转到图片预览页面
                if(vmFileInfos != null){
                    List<LocalMedia> localMediaList = createLocalMediaByVMFileInfo(vmFileInfos);
                    if(localMediaList != null && localMediaList.size() > 0){
                        PictureSelector.create(getActivity())
                                .themeStyle(R.style.picture_Sina_style)
                                .openExternalPreview(position, localMediaList);
                    }
                }
            }
        });
        if(mData.size() == 0){
            mLLPicture.setVisibility(View.INVISIBLE);
        }else{
            mLLPicture.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one LocalMedia per VMFileInfo in the same order. The path comes from getVisitPath and
     * the compressed path from getUrl, and each entry is marked compressed and not cut. Position
     * and num both equal the index, so preview indexes match grid positions; three files give 0, 1
     * and 2. Callers pass a non-null list.
     */
    private List<LocalMedia> createLocalMediaByVMFileInfo(List<VMFileInfo> vmFileInfos) {
        List<LocalMedia> localMediaList = new ArrayList<>();
        for(int i=0;i<vmFileInfos.size();i++){
            VMFileInfo vmFileInfo = vmFileInfos.get(i);
            LocalMedia localMedia = new LocalMedia();
            localMedia.setChecked(false);
            localMedia.setCut(false);
            localMedia.setCompressed(true);
            localMedia.setDuration(0);
            localMedia.setPath(vmFileInfo.getVisitPath());
            localMedia.setCompressPath(vmFileInfo.getUrl());
            //设置文件的类型
            localMedia.setMimeType(1);
            localMedia.setPosition(i);
            localMedia.setNum(i);
            localMedia.setPictureType(vmFileInfo.getContentType());
            localMediaList.add(localMedia);
        }
        return localMediaList;
    }

    /**
     * 获取图片列表的布局管理器
     */
    protected GridLayoutManager getLayoutManager() {
        // Three columns per row; it is protected, so a subclass can return another manager.
        return new GridLayoutManager(getActivity(), 3);
    }

    @Override
    public void loginError(String code, String msg) {
        //重新登录系统 弹出提示
        if("100201".equals(code) || "100202".equals(code)){
            //重新跳转到登录界面
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishActivity();
        }else{
            AppContext.showToast(msg);
        }
    }

    @Override
    public void showLoading() {
        uiHandler.post(new UiThread(UiThread.KY_OIL_DETAIL_THREAD_3));
    }

    @Override
    public void stopLoading() {
        uiHandler.post(new UiThread(UiThread.KY_OIL_DETAIL_THREAD_4));
    }

    @Override
    public void showErrorTip(String s) {
        AppContext.showToast(s);
    }

    /**
     * 更新UI界面 显示详情信息
     * @param kyOilInfo
     */
    public void upDateKyOilDetailView(KyOilInfo kyOilInfo){
        // Called from THREAD_0 with a non-null record.
        mTvPlateNo.setText(kyOilInfo.getBranchName());
        long buyTime = kyOilInfo.getBuyTime();
        // A buy time of 0 or less leaves the time view as it was; a positive value is formatted
        // with TimeUtil.dateFormat.
        if(buyTime > 0){
            String timeStr = TimeUtil.formatDate(buyTime,TimeUtil.dateFormat);
            mTvIntime.setText(timeStr);
        }
        mTvInShen.setText(kyOilInfo.getBuyLitre());
        mTvInDun.setText(kyOilInfo.getBuyTon());
        mTvNowOil.setText(kyOilInfo.getStockLitre());
        String unitType = kyOilInfo.getUnitType();
        // Unit code 20 shows the oil_in_unit_dun string and 10 shows oil_in_unit_shen; any other
        // code is shown as received, so 30 appears as the text 30.
        if(unitType.equals("20")){
            mTvUnit.setText(R.string.oil_in_unit_dun);
        }else if(unitType.equals("10")){
            mTvUnit.setText(R.string.oil_in_unit_shen);
        }else{
            mTvUnit.setText(unitType);
        }
        mTvReciverUser.setText(kyOilInfo.getIncharge());
        mTvReciverPart.setText(kyOilInfo.getInchargeDepartment());
        mTvOther.setText(kyOilInfo.getShowRemark());
    }

    @Override
    public void loadHygieneDetailImage(List<VMFileInfo> data) {
        // Null lists are dropped here, so THREAD_1 only receives non-null data.
        if(data != null){
            uiHandler.post(new UiThread(UiThread.KY_OIL_DETAIL_THREAD_1,data));
        }
    }

    @Override
    public void loadKyeDetailInfo(KyOilInfo kyOilInfo) {
        // Null records are dropped; THREAD_0 fills the text views first and only then requests the
        // pictures.
        if(kyOilInfo != null){
            uiHandler.post(new UiThread(UiThread.KY_OIL_DETAIL_THREAD_0,kyOilInfo));
        }
    }

    /**
     * UIThread
     */
    public class UiThread implements Runnable{
        private int what;
        private KyOilInfo kyOilInfo;
        private List<VMFileInfo> data;

        public static final int KY_OIL_DETAIL_THREAD_0 = 0;
        public static final int KY_OIL_DETAIL_THREAD_1 = 1;
        public static final int KY_OIL_DETAIL_THREAD_3 = 3;
        public static final int KY_OIL_DETAIL_THREAD_4 = 4;

        public UiThread(int what,List<VMFileInfo> data){
            this.what = what;
            this.data = data;
        }

        public UiThread(int what){
            this.what = what;
        }

        public UiThread(int what,KyOilInfo kyOilInfo){
            this.what = what;
            this.kyOilInfo = kyOilInfo;
        }

        @Override
        public void run() {
            // The what code selects the step: 0 fills the text and requests pictures, 1 applies a
            // picture list, and 3 and 4 show and hide the wait dialog. Each constructor sets only
            // the payload its code needs.
            switch (what){
                case KY_OIL_DETAIL_THREAD_0:
                    upDateKyOilDetailView(kyOilInfo);
                    if(mPresenter != null){
                        ((KyOilDetailPresenterImpl)mPresenter).requestHygieneDetailImageById(kyOilInfo.getId());
                    }
                    break;
                case KY_OIL_DETAIL_THREAD_1:
                    // An empty list hides the panel; INVISIBLE keeps its space.
                    boolean flag = (data == null || data.size() == 0);
                    if(flag){
                        mLLPicture.setVisibility(View.INVISIBLE);
                    }else{
                        mLLPicture.setVisibility(View.VISIBLE);
                    }
                    // Contents are replaced in place before the adapter is notified; an empty list
                    // leaves the previous pictures in mData.
                    if(data != null && data.size() > 0){
                        mData.clear();
                        mData.addAll(data);
                    }
                    kyOilDetailPictureAdapter.notifyDataSetChanged();
                    break;
                case KY_OIL_DETAIL_THREAD_3:
                    showWaitDialog(R.string.loading);
                    break;
                case KY_OIL_DETAIL_THREAD_4:
                    hideWaitDialog();
                    break;
            }
        }
    }
}
