/*
 * Shows one accident's details: the text fields come from an AccidentInfo passed to
 * loadAccidentDetailInfo, and the pictures are then fetched through the presenter by the
 * accident's id and shown in a three-column grid. Each view callback except showErrorTip and
 * loginError posts a UiThread runnable to uiHandler, so the update runs on that handler's looper
 * rather than on the caller's thread. The runnable for a detail fills the text views, requests the
 * images and then also runs the picture step. The picture step refills the shared mData list that
 * backs the adapter. Tapping a picture turns the whole list into LocalMedia items and opens the
 * picture library's full-screen preview.
 */
package com.dallato.vehicle.ui.vmanager.accident.fragment;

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
import com.dallato.vehicle.ui.vmanager.accident.adapter.AccidentDetailPictureAdapter;
import com.dallato.vehicle.ui.vmanager.accident.bean.AccidentInfo;
import com.dallato.vehicle.ui.vmanager.accident.contract.AccidentDetailContract;
import com.dallato.vehicle.ui.vmanager.accident.interf.IAccidentFragmentInterf;
import com.dallato.vehicle.ui.vmanager.accident.model.AccidentDetailModelImpl;
import com.dallato.vehicle.ui.vmanager.accident.presenter.AccidentDetailPresenterImpl;
import com.dallato.vehicle.ui.vmanager.carhygiene.bean.VMFileInfo;
import com.dallato.vehicle.ui.vmanager.carhygiene.interf.IPictureItemClickListener;
import com.dallato.vehicle.utils.SpaceItemDecoration;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class AccidentDetailFragment extends BaseMvpFragment<AccidentDetailPresenterImpl, AccidentDetailModelImpl> implements IAccidentFragmentInterf, AccidentDetailContract.AccidentDetailView {
    @BindView(R.id.tv_plate)
    TextView mTvPlate;
    @BindView(R.id.tv_accident_time)
    TextView mTvAccidentTime;
    @BindView(R.id.tv_accident_user)
    TextView mTvAccidentUser;
    @BindView(R.id.tv_accident_code)
    TextView mTvAccidentCode;
    @BindView(R.id.tv_accident_site)
    TextView mTvAccidentSite;
    @BindView(R.id.tv_accident_area)
    TextView mTvAccidentArea;
    @BindView(R.id.tv_vehicle_type)
    TextView mTvAccidentType;
    @BindView(R.id.tv_accident_isdie)
    TextView mTvAccidentDie;
    @BindView(R.id.tv_accident_addr)
    TextView mTvAccidentAddr;
    @BindView(R.id.tv_accident_path)
    TextView mTvAccidentPath;
    @BindView(R.id.tv_accident_desc)
    TextView mTvAccidentDesc;
    @BindView(R.id.ll_picture)
    LinearLayout mLLPicture;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * fragment, and all UiThread work runs there.
     */
    private Handler uiHandler = new Handler();
    private AccidentDetailPictureAdapter accidentDetailPictureAdapter = null;
    /**
     * The list handed to the adapter; only case 1 of UiThread changes it, by clearing and
     * refilling it before notifying the adapter.
     */
    private List<VMFileInfo> mData = new ArrayList<>();

    public static AccidentDetailFragment newInstance() {
        return new AccidentDetailFragment();
    }

    @Override
    @NonNull
    protected AccidentDetailPresenterImpl BaseMvpPresenter() {
        return AccidentDetailPresenterImpl.newInstance();
    }

    @Override
    protected void initData() {
        super.initData();
        mRecyclerView.setLayoutManager(getLayoutManager());
        accidentDetailPictureAdapter = new AccidentDetailPictureAdapter(mData);
        mRecyclerView.setAdapter(accidentDetailPictureAdapter);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(10));

        // Gets the tapped position and the adapter's list; when the list is null or empty, no
        // preview opens.
        accidentDetailPictureAdapter.setListener(new IPictureItemClickListener<VMFileInfo>() {
            @Override
            public void pictureItemClick(int position, List<VMFileInfo> list) {
                if (null != list) {
                    List<LocalMedia> localMedias = createLocalMediaByVMFileInfo(list);
                    if (localMedias != null && localMedias.size() > 0){
                        PictureSelector.create(getActivity())
                                .themeStyle(R.style.picture_Sina_style)
                                .openExternalPreview(position,  localMedias);
                    }
                }
            }
        });
        // If no images have arrived yet, the picture row is INVISIBLE, which hides it but keeps
        // its layout space.
        if (mData.size() == 0) {
            mLLPicture.setVisibility(View.INVISIBLE);
        }else{
            mLLPicture.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps each VMFileInfo to a LocalMedia for the preview: the visit path becomes the path, the
     * url becomes the compressed path and the content type becomes the picture type. The list
     * index is used as both position and num, so three files get 0, 1 and 2 in order.
     */
    private List<LocalMedia> createLocalMediaByVMFileInfo(List<VMFileInfo> vmFileInfoList){
        List<LocalMedia> list = new ArrayList<>();
        for(int i = 0; i < vmFileInfoList.size(); i++){
            VMFileInfo vmFileInfo = vmFileInfoList.get(i);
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
            list.add(localMedia);
        }
        return list;
    }

    /**
     * Uses three columns; it is protected so that a subclass can change the grid.
     */
    protected GridLayoutManager getLayoutManager() {
        return new GridLayoutManager(getActivity(), 3);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vmanager_accident_detail;
    }

    @Override
    public void loadAccidentDetailInfo(AccidentInfo accidentInfo) {
        // A null AccidentInfo is ignored, so no text update and no image request happen.
        if (accidentInfo != null) {
            uiHandler.post(new UiThread(0, accidentInfo));
        }
    }

    @Override
    public void loadAccidentDetailImage(List<VMFileInfo> vmFileInfos){
        // Posted even when the list is null; case 1 then hides the picture row and keeps the old
        // mData.
        uiHandler.post(new UiThread(1,vmFileInfos));
    }

    //token过期
    @Override
    public void loginError(String code, String msg) {
        // Only these two codes show the timeout toast, open the login screen and finish the
        // current activity through AppManager; any other code just shows the message.
        if ("100201".equals(code) || "100202".equals(code)) {
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishActivity();
        } else {
            AppContext.showToast(msg);
        }
    }

    @Override
    public void showLoading() {
        // Codes 3 and 4 map to the wait dialog in UiThread.run.
        uiHandler.post(new UiThread(3));
    }

    @Override
    public void stopLoading() {
        uiHandler.post(new UiThread(4));
    }

    @Override
    public void showErrorTip(String msg) {
        // Unlike most callbacks, this toast is shown directly and is not posted through uiHandler.
        AppContext.showToast(msg);
    }

    /**
     * A Runnable that carries a code and an optional payload; the constructor used decides which
     * payload is set, and the other stays null. run dispatches on the code, and a code without a
     * case does nothing.
     */
    private class UiThread implements Runnable {
        private int what;
        private AccidentInfo vm;
        private List<VMFileInfo> data;

        public UiThread(int i) {
            what = i;
        }

        public UiThread(int i, AccidentInfo info) {
            what = i;
            vm = info;
        }

        public UiThread(int i, List<VMFileInfo> list) {
            what = i;
            data = list;
        }

        @Override
        public void run() {
            switch (what) {
                case 0:
                    upDateAccidentDetailView(vm);
                    if (null != mPresenter) {
                        // vm is non-null here, because loadAccidentDetailInfo posts code 0 only
                        // for a non-null AccidentInfo.
                        mPresenter.requestAccidentDetailImageById(vm.getId());
                    }
                // Case 0 has no break, so it continues into this block with data null: the picture
                // row is hidden, mData is left unchanged, and the adapter is notified before the
                // requested images arrive.
                case 1: {
                    boolean isNull = (data == null || data.size() == 0) ? true : false;
                    if (isNull) {
                        mLLPicture.setVisibility(View.INVISIBLE);
                    }else{
                        mLLPicture.setVisibility(View.VISIBLE);
                    }
                    // A null or empty result leaves the earlier pictures in mData, even though the
                    // row is hidden.
                    if (data != null && data.size() > 0) {
                        mData.clear();
                        mData.addAll(data);
                    }
                    accidentDetailPictureAdapter.notifyDataSetChanged();
                }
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
     * 更新View.
     */
    public void upDateAccidentDetailView(AccidentInfo accidentInfo) {
        // Expects a non-null AccidentInfo; the only caller here is case 0, which ensures that.
        mTvPlate.setText(accidentInfo.getPlateNumber());
        long time = accidentInfo.getAccidentTime();
        // A time of zero or less leaves the time text unchanged.
        if(time > 0){
            mTvAccidentTime.setText(TimeUtil.formatDate(time, TimeUtil.dateFormat));
        }
        mTvAccidentUser.setText(accidentInfo.getAccidentResponsible());
        mTvAccidentCode.setText(accidentInfo.getAccidentCode());
        mTvAccidentSite.setText(accidentInfo.getVehiclePoint());
        String siteAreaCode = accidentInfo.getRegionCode();
        String siteAreaStr = "";
        // A null or empty region code skips the AppData lookup and shows an empty area.
        if(null == siteAreaCode || siteAreaCode.length() == 0){
            siteAreaStr = "";
        }else{
            siteAreaStr = AppData.getSiteAreaStr(siteAreaCode);
        }
        mTvAccidentArea.setText(siteAreaStr);
        String accidentTypeStr = "";
        // An exception from the lookup is printed and swallowed, leaving the type text empty; the
        // casualty lookup below works the same way.
        try{
            accidentTypeStr = AppData.getAccidentTypeByCode(accidentInfo.getAccidentResponsibleType());
        }catch (Exception e){
            e.printStackTrace();
        }
        mTvAccidentType.setText(accidentTypeStr);
        String isDie = "";
        try{
            isDie = AppData.getAccidentDie(accidentInfo.getCasualtiesFlag());
        }catch (Exception e){
            e.printStackTrace();
        }
        mTvAccidentDie.setText(isDie);
        mTvAccidentAddr.setText(accidentInfo.getLocation());
        mTvAccidentPath.setText(accidentInfo.getAccidentInfo());
        mTvAccidentDesc.setText(accidentInfo.getAccidentAnalysis());
    }
}
