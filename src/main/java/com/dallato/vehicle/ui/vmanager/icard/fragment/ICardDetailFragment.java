/*
 * Shows one card's details and its attached pictures, and opens a full-screen preview when a
 * picture is tapped. A card arrives through loadIcardInfoDetail, which posts a UiThread task that
 * fills the text views and then asks the presenter for that card's images by id. The presenter
 * answers through loadICardDetailImage, which posts another task that copies the files into mData
 * and refreshes the grid adapter. Showing and hiding the wait dialog take the same posting path,
 * and mData is the one list shared by the adapter and these tasks.
 */
package com.dallato.vehicle.ui.vmanager.icard.fragment;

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
import com.dallato.vehicle.ui.vmanager.carhygiene.bean.VMFileInfo;
import com.dallato.vehicle.ui.vmanager.carhygiene.interf.IPictureItemClickListener;
import com.dallato.vehicle.ui.vmanager.icard.adapter.KyICardDetailPictureAdapter;
import com.dallato.vehicle.ui.vmanager.icard.bean.ICardInfo;
import com.dallato.vehicle.ui.vmanager.icard.contract.KyICardDetailContract;
import com.dallato.vehicle.ui.vmanager.icard.interf.ICardInfoFragmentInterf;
import com.dallato.vehicle.ui.vmanager.icard.model.KyICardDetailModelImpl;
import com.dallato.vehicle.ui.vmanager.icard.presenter.KyICardDetailPresenterImpl;
import com.dallato.vehicle.utils.SpaceItemDecoration;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ICardDetailFragment extends BaseMvpFragment<KyICardDetailPresenterImpl,KyICardDetailModelImpl> implements KyICardDetailContract.KyICardDetailView,ICardInfoFragmentInterf{

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_picture)
    LinearLayout mLLPicture;
    @BindView(R.id.tv_idcard_no)
    TextView mTvIDCardNo;
    @BindView(R.id.tv_iccard_restmonery)
    TextView mTvIDCardRestMonery;
    @BindView(R.id.tv_iccard_type)
    TextView mTvIDCardType;
    @BindView(R.id.tv_iccard_plate)
    TextView mTvIDCardPlate;
    @BindView(R.id.tv_iccard_use_status)
    TextView mTvIDCardUserStatus;
    @BindView(R.id.tv_iccard_main_idcard)
    TextView mTvIDCardMainIdCard;
    @BindView(R.id.tv_iccard_main_rest)
    TextView mTvIDCardMainRest;
    @BindView(R.id.tv_iccard_count)
    TextView mTvIDCardCount;
    @BindView(R.id.tv_iccard_company)
    TextView mTvIDCardCompany;
    @BindView(R.id.tv_iccard_checkuser)
    TextView mTvIDCardCheckUser;
    @BindView(R.id.tv_iccard_checktime)
    TextView mTvIDCardCheckTime;
    @BindView(R.id.tv_iccard_checkstatus)
    TextView mTvIDCardCheckStatus;


    /**
     * Created in initData; image task 1 calls notifyDataSetChanged on it, so initData must have
     * run before any image result is applied.
     */
    private KyICardDetailPictureAdapter kyICardDetailPictureAdapter = null;
    /**
     * Handed to the adapter by reference and only changed in place, never reassigned, so the
     * adapter always sees the current files.
     */
    private List<VMFileInfo> mData = new ArrayList<>();




    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment; every view change from the presenter callbacks goes through it.
     */
    private Handler uiHandler = new Handler();

    public static ICardDetailFragment newInstance(){
        return new ICardDetailFragment();
    }

    @NonNull
    @Override
    protected KyICardDetailPresenterImpl BaseMvpPresenter() {
        return KyICardDetailPresenterImpl.newInstance();
    }



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vmanager_icard_detail;
    }

    @Override
    protected void initData() {
        super.initData();

        // The grid from getLayoutManager puts three pictures in each row, and the adapter is bound
        // to mData itself, so later in-place changes show after a notify.
        mRecyclerView.setLayoutManager(getLayoutManager());
        kyICardDetailPictureAdapter = new KyICardDetailPictureAdapter(mData);
        mRecyclerView.setAdapter(kyICardDetailPictureAdapter);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(10));

        // A tap passes the tapped index and the adapter's list; the list is turned into preview
        // entries and the external preview opens at that index, skipped when the list is null or
        // empty.
        kyICardDetailPictureAdapter.setListener(new IPictureItemClickListener<VMFileInfo>() {
            @Override
            public void pictureItemClick(int position, List<VMFileInfo> data) {
                if (data != null) {
                    List<LocalMedia> selectList = createLocalMediaByVMFileInfo(data);
                    if (selectList != null && selectList.size() > 0) {
                        PictureSelector.create(getActivity()).themeStyle(R.style.picture_Sina_style).openExternalPreview(position, selectList);
                    }
                }
            }
        });

        // mData is empty when the fragment is first set up, so the picture section starts hidden;
        // INVISIBLE keeps its space in the layout.
        if (mData.size() == 0) {
            mLLPicture.setVisibility(View.INVISIBLE);
        } else {
            mLLPicture.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds one preview entry per file in the same order, so the tapped position picks the
     * matching entry; each entry takes the file's visit path as its path, its url as the
     * compressed path, and its index as both position and number. An empty input gives an empty
     * list.
     */
    private List<LocalMedia> createLocalMediaByVMFileInfo(List<VMFileInfo> vmFileInfoList) {
        List<LocalMedia> localMedias = new ArrayList<>();
        for (int i = 0;i < vmFileInfoList.size();i++) {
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
            localMedias.add(localMedia);
        }
        return localMedias;
    }

    /**
     * 获取RecyclerView的LayoutManager
     *
     * @return LayoutManager
     */
    protected GridLayoutManager getLayoutManager() {
        return new GridLayoutManager(getActivity(), 3);
    }

    @Override
    public void loadICardDetailImage(List<VMFileInfo> vmFileInfoList) {
        // Null results are dropped; the rest are posted as task 1, so mData and the adapter only
        // change on the handler's thread.
        if (vmFileInfoList != null) {
            uiHandler.post(new UiThread(1, vmFileInfoList));
        }
    }

    @Override
    public void loginError(String errorCode, String msg) {
        // Either of these two codes shows the tip_api_token_outime string, opens the login screen
        // and finishes the current activity through AppManager; any other code only shows the
        // message.
        if ("100201".equals(errorCode) || "100202".equals(errorCode)) {
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishActivity();
        } else {
            AppContext.showToast(msg);
        }
    }

    @Override
    public void showLoading() {
        // Posting lets these be called from any thread while the dialog itself is shown and hidden
        // on the handler's thread.
        uiHandler.post(new UiThread(3));
    }

    @Override
    public void stopLoading() {
        uiHandler.post(new UiThread(4));
    }

    @Override
    public void showErrorTip(String msg) {
        // Unlike the other view callbacks, this toast is shown directly rather than posted through
        // the handler.
        AppContext.showToast(msg);
    }



    /**
     * Carries one UI step picked by what: 0 shows a card and requests its images, 1 applies an
     * image list, 3 shows and 4 hides the wait dialog. Each constructor fills only the field its
     * step reads.
     */
    public class UiThread implements Runnable{

        private int what;
        private List<VMFileInfo> data;
        private ICardInfo iCardInfo;

        public UiThread(int what, List<VMFileInfo> data) {
            this.what = what;
            this.data = data;
        }

        public UiThread(int what){
            this.what = what;
        }

        public UiThread(int what,ICardInfo iCardInfo) {
            this.what = what;
            this.iCardInfo = iCardInfo;
        }

        @Override
        public void run() {
            switch (what) {
                case 0:
                    // The fields are filled before the image request starts; iCardInfo is non-null
                    // here because loadIcardInfoDetail posts only non-null cards.
                    upDateICardDetailView(iCardInfo);
                    if (mPresenter != null) {
                        mPresenter.requestICardDetailImageById(iCardInfo.getId());
                    }
                    break;
                case 1:
                    // Visibility follows the incoming list, while mData is replaced only by a list
                    // that has files; with an empty list mData keeps its earlier contents and the
                    // section is hidden.
                    boolean listEmpty = true;
                    if (data != null && data.size() != 0) {
                        listEmpty = false;
                    }
                    if (listEmpty) {
                        mLLPicture.setVisibility(View.INVISIBLE);
                    } else {
                        mLLPicture.setVisibility(View.VISIBLE);
                    }

                    if (data != null && data.size() > 0) {
                        mData.clear();
                        mData.addAll(data);
                    }

                    // Runs in both cases, so the grid redraws from whatever mData now holds.
                    kyICardDetailPictureAdapter.notifyDataSetChanged();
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

    @Override
    public void loadIcardInfoDetail(ICardInfo iCardInfo) {
        // Null cards are ignored; the rest go through task 0, which also starts the image request
        // for that card.
        if (iCardInfo != null) {
            uiHandler.post(new UiThread(0,iCardInfo));
        }
    }

    /**
     * Writes each detail field of the card into its text view; it touches views, so it is reached
     * from task 0 on the handler's thread.
     */
    public void upDateICardDetailView(ICardInfo iCardInfo) {
        //IC卡编号
        String cardNo = iCardInfo.getCardCode();
        // A present code shows as the card-number title string, a colon, a space and the code, so
        // A123 becomes that title followed by ": A123"; a null or empty code shows nothing.
        if ((cardNo != null) && (cardNo.length() > 0)) {
            cardNo = String.format("%s: %s",BaseApplication.context().getString(R.string.vmanager_iccard_num_title),cardNo);
        } else {
            cardNo = "";
        }
        mTvIDCardNo.setText(cardNo);


        //剩余金额
        String restMonery = "";
        // Two decimals, as the card list shows them: 12.3 shows "12.30", 0.5 shows "0.50". Zero and
        // negative balances show "0.00".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        double restFee = iCardInfo.getBalance();
        if (restFee > 0) {
            restMonery = decimalFormat.format(restFee);
        } else {
            restMonery = "0.00";
        }
        mTvIDCardRestMonery.setText(restMonery);

        //IC卡类型
        String iCardType = "";
        // Card type, use status and audit status are turned from stored values into display text
        // by AppData lookups.
        iCardType = AppData.getCardTypeStr(iCardInfo.getCardType());
        mTvIDCardType.setText(iCardType);

        //车牌号
        String carPlate = "";
        // Plate, master card code, accounting party, company and auditor are shown as returned,
        // with no null or empty handling here.
        carPlate = iCardInfo.getPlateNumber();
        mTvIDCardPlate.setText(carPlate);

        //使用状态
        String userStatus = "";
        userStatus = AppData.getIdcardUserStatus(iCardInfo.getUseStatus());
        mTvIDCardUserStatus.setText(userStatus);

        //绑定主卡号
        String mainCardNo = "";
        mainCardNo = iCardInfo.getMasterCardCode();
        mTvIDCardMainIdCard.setText(mainCardNo);

        //绑定主卡剩余额度
        String mainCardRestFee = "";
        // The master card balance follows the same rule as the card balance: 45.678 shows 45.68,
        // and zero or below shows 0.00.
        double mainCardFee = iCardInfo.getMasterBalance();
        if (mainCardFee > 0) {
            mainCardRestFee = decimalFormat.format(mainCardFee);
        } else {
            mainCardRestFee = "0.00";
        }
        mTvIDCardMainRest.setText(mainCardRestFee);

        //所属核算主体
        String mainAccountTips = "";
        mainAccountTips = iCardInfo.getAccountingParty();
        mTvIDCardCount.setText(mainAccountTips);

        //所属公司
        String company = "";
        company = iCardInfo.getCompanyName();
        mTvIDCardCompany.setText(company);

        //核对人员
        String checkUser = "";
        checkUser = iCardInfo.getAuditor();
        mTvIDCardCheckUser.setText(checkUser);

        //核对时间
        long checkTime = iCardInfo.getAuditTime();
        String stringCheckTime = "";
        try {
            // A time of zero or less counts as absent; a formatting failure is printed and also
            // leaves the field blank.
            if (checkTime > 0) {
                stringCheckTime = TimeUtil.formatDate(checkTime, TimeUtil.dateFormat);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTvIDCardCheckTime.setText(stringCheckTime);

        //核对状态
        String checkStatus = "";
        checkStatus = AppData.getIdcardCheckStatus(iCardInfo.getAuditStatus());
        mTvIDCardCheckStatus.setText(checkStatus);
    }
}
