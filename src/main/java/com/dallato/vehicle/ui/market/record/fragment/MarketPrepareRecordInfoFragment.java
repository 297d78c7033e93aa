/*
 * Displays one market booking record and drives its actions: cancelling or deleting bookings,
 * photo-and-location sign-in, calling the driver and rating the trip. The host pushes a record
 * through updateMarketRecordDetainInfo, which stores it and redraws either the dispatched layout
 * (header, driver and one row per passenger) or the undispatched layout (a single row). Button
 * clicks read that stored record, open dialogs and hand requests to the presenter. The presenter's
 * result callbacks report back here and, on success, finish the host activity with result code
 * 9999. Sign-in runs in a fixed order: location permission and a fix, then the sign dialog, then a
 * photo and its upload, and last the sign request built from the uploaded URL and the saved
 * location.
 */
package com.dallato.vehicle.ui.market.record.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.kylibrary.base.utils.DialogHelper;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.app.AppOperator;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.ui.market.main.bean.DispatchOrNoDispatchInfo;
import com.dallato.vehicle.ui.market.main.bean.DispathInfo;
import com.dallato.vehicle.ui.market.main.bean.NoDispatchInfo;
import com.dallato.vehicle.ui.market.main.bean.TaxiBookInfo;
import com.dallato.vehicle.ui.market.record.adapter.BookRecordDetailAdapter;
import com.dallato.vehicle.ui.market.record.bean.BookTravelInfo;
import com.dallato.vehicle.ui.market.record.contract.BookCancleOrSignContract;
import com.dallato.vehicle.ui.market.record.interf.IMarketRecordDetailInterf;
import com.dallato.vehicle.ui.market.record.model.BookCancleOrSignModelImpl;
import com.dallato.vehicle.ui.market.record.presenter.BookCancleOrSignPresenterImpl;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.vmanager.location.bean.PositionInfo;
import com.dallato.vehicle.ui.vmanager.location.utils.BDLocationUtils;
import com.dallato.vehicle.utils.UIHelper;
import com.dallato.vehicle.widget.BookDriverSignDialog;
import com.dallato.vehicle.widget.MarketBookCancleDialog;
import com.dallato.vehicle.widget.MarketDiscussByStartDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the presenter's view for cancel, sign, delete, rate and upload results, as the target of
 * record updates, and as the EasyPermissions callback for both the location request (60666) and
 * the camera and storage request (60668).
 */
public class MarketPrepareRecordInfoFragment extends BaseMvpFragment<BookCancleOrSignPresenterImpl,
        BookCancleOrSignModelImpl>
        implements IMarketRecordDetailInterf, BookCancleOrSignContract.BookCancleOrSignView,
        EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks{
    /**
     * Last record pushed in, null until the first update. Click handlers and presenter callbacks
     * read the record from here rather than from the views, so it must stay in step with what is
     * drawn.
     */
    private DispatchOrNoDispatchInfo currentDispatchOrNoDispathch;
    public DispatchOrNoDispatchInfo getCurrentDispatchOrNoDispathch() {
        return currentDispatchOrNoDispathch;
    }
    public void setCurrentDispatchOrNoDispathch(DispatchOrNoDispatchInfo currentDispatchOrNoDispathch) {
        this.currentDispatchOrNoDispathch = currentDispatchOrNoDispathch;
    }
    /**
     * Builds the fragment with no arguments; the record arrives later through
     * updateMarketRecordDetainInfo.
     */
    public static MarketPrepareRecordInfoFragment newInstance() {
        MarketPrepareRecordInfoFragment fragment = new MarketPrepareRecordInfoFragment();
        return fragment;
    }

    /**
     * Supplies the presenter that the MVP base class binds to this view; mPresenter is checked for
     * null before each use below.
     */
    @NonNull
    @Override
    protected BookCancleOrSignPresenterImpl BaseMvpPresenter() {
        return BookCancleOrSignPresenterImpl.newInstance();
    }
    @BindView(R.id.ll_book_header)
    LinearLayout mLLBookHeader;
    @BindView(R.id.tv_bkcode)
    TextView mTvBkCode;
    @BindView(R.id.tv_bkstatus)
    TextView mTvBkStatus;
    @BindView(R.id.tv_bkutime)
    TextView mTvBkUtime;
    @BindView(R.id.tv_bkctime)
    TextView mTvBkCtime;
    @BindView(R.id.tv_bkdriver)
    TextView mTvBkDriver;
    @BindView(R.id.tv_bkplate)
    TextView mTvBkPlate;
    @BindView(R.id.ib_call_btn)
    ImageButton mImageBtnCall;
    @BindView(R.id.rl_bk_bottom)
    RelativeLayout mRlBookBottom;
    /**
     * Its tag selects the click branch: 1 means cancel bookings of a dispatched record, -1 means
     * delete an undispatched one.
     */
    @BindView(R.id.cancleBtn)
    Button mBtnCancle;
    @BindView(R.id.signBtn)
    Button mBtnSign;
    @BindView(R.id.discussBtn)
    Button mBtnDiscuss;
    @BindView(R.id.ll_btn_right)
    LinearLayout mLLBtnRight;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * The adapter and the fragment share the one mData instance, so each redraw clears and refills
     * that list in place and then notifies the adapter. Assigning a new list object would detach
     * it from the adapter.
     */
    private BookRecordDetailAdapter bookRecordDetailAdapter=null;
    private List<BookTravelInfo> mData=new ArrayList<>();
    @Override
    protected void initView(){
        super.initView();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(getLayoutManager());
        bookRecordDetailAdapter=new BookRecordDetailAdapter(getActivity(),mData);
        mRecyclerView.setAdapter(bookRecordDetailAdapter);
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    public void updateMarketRecordDetainInfo(final DispatchOrNoDispatchInfo dispatchInfo) {
        if (dispatchInfo != null) {
            AppOperator.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    setCurrentDispatchOrNoDispathch(dispatchInfo);
                    updateMarkerRecordView(dispatchInfo);
                }
            });
        }
    }

    private void updateMarkerRecordView(DispatchOrNoDispatchInfo dispatchInfo) {
        // Type 1 means no dispatch exists yet and only the NoDispatchInfo part is used; any other
        // type is drawn from the DispathInfo part.
        if (dispatchInfo.getType() == 1) {
            updateMarketNoDispathInfoView(dispatchInfo.getNoDispatchInfo());
        } else {
            updateMarketDispathInfoView(dispatchInfo.getDispathInfo());
        }
    }

    /**
     * Draws a dispatched record: status, times, driver, passenger rows, and the bottom buttons
     * chosen by how far the bookings have progressed.
     */
    private void updateMarketDispathInfoView(DispathInfo dispathInfo) {
        mData.clear();
        mTvBkCode.setText(dispathInfo.getDocumentCode());
        int acidColor=Color.parseColor("#999999");
        // True when every booking is cancelled. In that case the status stays grey "cancelled" and
        // the bottom bar stays hidden; otherwise the status turns green "dispatched" and the
        // header and bottom bar are shown.
        Boolean isAllCancle=dealWithDispatchStatus(dispathInfo.getTaxiBookings());
        String acidText=BaseApplication.context().getString(R.string.market_record_status_cancle);
        mRlBookBottom.setVisibility(View.GONE);
        if (!isAllCancle) {
            acidColor=Color.parseColor("#09BB07");
            acidText=BaseApplication.context().getString(R.string.market_record_status_dispatch);
            mLLBookHeader.setVisibility(View.VISIBLE);
            mRlBookBottom.setVisibility(View.VISIBLE);
        }
        mTvBkStatus.setText(acidText);
        mTvBkStatus.setTextColor(acidColor);
        try {
            long useTime = dispathInfo.getUseTime();
            String timeText = "";
            // Only positive times are formatted. For a zero or negative use time, setText is never
            // called and the field keeps whatever text it had.
            if (!(useTime == 0 || useTime <= 0)) {
                timeText = TimeUtil.getStringByFormat(useTime, TimeUtil.dateFormat);
            }

            if (timeText != null && timeText.length() > 0)
                mTvBkUtime.setText(timeText);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            long etime = dispathInfo.getStartTime();
            // Unlike the use time, a missing start time shows a placeholder string instead of
            // leaving the old text.
            String timeText = BaseApplication.context().getString(R.string.market_have_no_etime);
            if (!(etime == 0 || etime <= 0)) {
                timeText = TimeUtil.getStringByFormat(etime, TimeUtil.dateFormat);
            }

            if (timeText != null && timeText.length() > 0)
                mTvBkCtime.setText(timeText);

        } catch (Exception e) {
            e.printStackTrace();
        }
        String driverName = dispathInfo.getDriver();
        String driverPhone = dispathInfo.getDriverMobile();
        // Builds the driver line: name in dark grey and phone in green, separated by two
        // ideographic spaces, rendered through Html.fromHtml.
        String driverText = "<font color='#333333'>" + driverName + "</font><font "+"color='#09BB07'>　　"+driverPhone+"</font>";
        mTvBkDriver.setText(Html.fromHtml(driverText));
        mTvBkPlate.setText(dispathInfo.getPlateNumber());
        // The phone number is stored as a tag on both the driver text and the call button; the
        // click handler reads it back from whichever view was tapped.
        mTvBkDriver.setTag(driverPhone);
        mImageBtnCall.setTag(driverPhone);
        mData.clear();
        List<BookTravelInfo> allList=new ArrayList<>();
        List<TaxiBookInfo> taxiBookInfos = dispathInfo.getTaxiBookings();
        if (taxiBookInfos!=null&&taxiBookInfos.size()>0){
            for (int i=0;i<taxiBookInfos.size();i++){
                TaxiBookInfo taxiBookInfo=taxiBookInfos.get(i);
                BookTravelInfo bookTravelInfo=new BookTravelInfo();
                bookTravelInfo.setBookingTime(taxiBookInfo.getBookingTime());
                bookTravelInfo.setCustomerName(taxiBookInfo.getCustomerName());
                bookTravelInfo.setMeetAddress(taxiBookInfo.getMeetAddress());
                bookTravelInfo.setMeetReason(taxiBookInfo.getMeetReason());
                // Each row takes its state from isBookCustomStatus: -1 cancelled, 1 signed, 0
                // waiting.
                bookTravelInfo.setTravelType(isBookCustomStatus(taxiBookInfo));
                allList.add(bookTravelInfo);
                // The first nine labels get a leading zero: i = 0 gives "01", i = 8 gives "09", i
                // = 9 gives "10". The label is written onto the TaxiBookInfo itself, not onto the
                // row.
                String indexText=""+(i+1);
                if (i+1<10){
                    indexText="0"+(i+1);
                }
                taxiBookInfo.setTaxiNoIndex(indexText);
            }
        }
        mData.addAll(allList);
        bookRecordDetailAdapter.notifyDataSetChanged();
        // When every booking is either signed or cancelled, only the rating button shows. It is
        // enabled with the normal background only once every booking is evaluated; otherwise it is
        // disabled and grey.
        Boolean isAllSigin=isSignAll(dispathInfo);
        if (isAllSigin) {
            mBtnCancle.setVisibility(View.GONE);
            mBtnSign.setVisibility(View.GONE);
            mBtnDiscuss.setVisibility(View.VISIBLE);
            if (isDiscussFinish(dispathInfo)){
                mBtnDiscuss.setEnabled(true);
                mBtnDiscuss.setBackgroundResource(R.drawable.shape_book_detail_sign_btn);
            }else{
                mBtnDiscuss.setEnabled(false);
                mBtnDiscuss.setBackgroundResource(R.drawable.shape_book_detail_sign_gray_btn);
            }
        } else {
            mBtnDiscuss.setVisibility(View.GONE);
            // Tag 1 routes the cancel button to the cancel-booking dialog rather than to delete.
            mBtnCancle.setTag(1);
            mBtnCancle.setText(R.string.market_record_detail_btncancle);
            mBtnSign.setText(R.string.market_record_detail_btnsign);

            mBtnCancle.setVisibility(View.VISIBLE);
            mBtnSign.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 0 待签到  1已签到 -1已取消
     * */
    public int isBookCustomStatus(TaxiBookInfo taxiBookInfo) {
           if ("10".equals(taxiBookInfo.getIsCancel())){
               return -1;
           }else if ("10".equals(taxiBookInfo.getIsCheck())){
             return 1;
           }
           return  0;
    }


    /**
     * True only when the count of bookings with isEvaluate "10" equals the booking count. For
     * example, two bookings with one evaluated give 1 != 2, which is false. An empty list gives 0
     * == 0, which is true.
     */
    private boolean isDiscussFinish(DispathInfo dispathInfo) {
        List<TaxiBookInfo> allList = dispathInfo.getTaxiBookings();
        List<Boolean> isDos=new ArrayList<>();
        for (TaxiBookInfo taxiBookInfo : allList) {
            String isEvaluate =taxiBookInfo.getIsEvaluate();
            if ("10".equals(isEvaluate)){
                isDos.add(true);
            }
        }
        if (isDos.size()==allList.size()){
            return true;
        }
        return false;
    }

    /**
     * Counts bookings that are signed or cancelled. For example, three bookings with one signed,
     * one cancelled and one waiting give 2 != 3, which is false, so cancel and sign stay
     * available.
     */
    private boolean isSignAll(DispathInfo dispathInfo) {
        List<TaxiBookInfo> allList = dispathInfo.getTaxiBookings();
        List<Boolean> isDos=new ArrayList<>();
        for (TaxiBookInfo taxiBookInfo : allList) {
            String isCheck =taxiBookInfo.getIsCheck();
            String isCancle=taxiBookInfo.getIsCancel();
            if ("10".equals(isCheck)||"10".equals(isCancle)){
                isDos.add(true);
            }
        }
        if (isDos.size()==allList.size()){
            return true;
        }
        return false;
    }

    /**
     * Rating is allowed unless isEnd equals "20".
     */
    public boolean isCanDiscuss(DispathInfo dispathInfo){
        return !"20".equals(dispathInfo.getIsEnd());
    }
    /**
     * Marks each booking as cancelled or not and returns false at the first that is not cancelled.
     * An empty list leaves nothing to reject and returns true, so a record without bookings is
     * shown as cancelled.
     */
    private boolean dealWithDispatchStatus(List<TaxiBookInfo> taxiBookInfos) {
        Boolean[] array=new Boolean[taxiBookInfos.size()];
        if (taxiBookInfos.size()>0){
            for (int i=0;i<taxiBookInfos.size();i++){
                array[i]="10".equals(taxiBookInfos.get(i).getIsCancel());
            }

        }

        for (Boolean temp:array)
        {
            if (!temp) {
                return false;
            }
        }
        return true;
    }


    /**
     * Draws an undispatched record. The header is hidden, one row is built from the request itself
     * with state 0, and the left button becomes delete (tag -1) while the sign button is hidden.
     */
    private void updateMarketNoDispathInfoView(NoDispatchInfo noDispatchInfo) {
        mLLBookHeader.setVisibility(View.GONE);
        mRlBookBottom.setVisibility(View.VISIBLE);
        mData.clear();
        List<BookTravelInfo> allList=new ArrayList<>();
        BookTravelInfo bookTravelInfo=new BookTravelInfo();
        bookTravelInfo.setBookingTime(noDispatchInfo.getBookingTime());
        bookTravelInfo.setCustomerName(noDispatchInfo.getCustomerName());
        bookTravelInfo.setMeetAddress(noDispatchInfo.getMeetAddress());
        bookTravelInfo.setMeetReason(noDispatchInfo.getMeetReason());
        bookTravelInfo.setTravelType(0);
        allList.add(bookTravelInfo);
        mData.addAll(allList);
        bookRecordDetailAdapter.notifyDataSetChanged();
        mBtnCancle.setTag(-1);
        mBtnCancle.setText(R.string.market_record_detail_btndelete);
        mBtnSign.setText(R.string.market_record_detail_rewrite);
        mLLBtnRight.setVisibility(View.VISIBLE);
        mBtnSign.setVisibility(View.GONE);
    }
    /**
     * Returns the bookings that are not cancelled, the only ones the cancel dialog may offer. A
     * null record, or a null or empty booking list, gives an empty list, which the click handler
     * turns into an error toast.
     */
    private List<TaxiBookInfo> isToCancleTravel(DispathInfo dispathInfo){
        List<TaxiBookInfo> listDatas=new ArrayList<>();
        if (dispathInfo==null)
            return listDatas;
        List<TaxiBookInfo> allList = dispathInfo.getTaxiBookings();
        if (allList!=null&&allList.size()>0){
            for (TaxiBookInfo taxiBookInfo : allList) {
                if (!"10".equals(taxiBookInfo.getIsCancel())){
                    listDatas.add(taxiBookInfo);
                }
            }

        }
        return listDatas;
    }

    /**
     * Single handler for all bound buttons. Each branch reads the stored record rather than the
     * view state, apart from the tags set during redraw.
     */
    @OnClick({R.id.cancleBtn, R.id.signBtn, R.id.tv_bkdriver, R.id.discussBtn, R.id.ib_call_btn})
    public void onMarketPrepareRecordClick(View view) {
        switch (view.getId()) {
            case R.id.cancleBtn:
                // Tag -1 comes from the undispatched layout and means delete; any other value (the
                // dispatched layout sets 1) means cancel.
                int tags = (int) view.getTag();
                if (tags == -1) {
                    //删除
                    DialogHelper.getConfirmDialog(getActivity(), BaseApplication.context().getString(R.string.dialog_title),
                            BaseApplication.context().getString(R.string.market_record_detail_cancle_order),
                            BaseApplication.context().getString(R.string.picker_sure),
                            BaseApplication.context().getString(R.string.picker_cancel),
                            false, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The record is read again when the user confirms, so the
                                    // booking code used is from whatever record is stored at that
                                    // moment.
                                    NoDispatchInfo noDispatchInfo = getCurrentDispatchOrNoDispathch().getNoDispatchInfo();
                                    if (noDispatchInfo != null) {
                                        if (mPresenter != null) {
                                            mPresenter.deleteBookOrderByBookCode(noDispatchInfo.getBookingCode());
                                        }
                                    }
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                } else {
                    //取消
                    DispatchOrNoDispatchInfo dispatchOrNoDispatchInfo = getCurrentDispatchOrNoDispathch();
                    DispathInfo dispathInfo=null;
                    if (dispatchOrNoDispatchInfo != null) {
                        dispathInfo = dispatchOrNoDispatchInfo.getDispathInfo();
                    }
                    if (dispathInfo != null) {
                        List<TaxiBookInfo> listDatas=isToCancleTravel(dispathInfo);
                        // An empty list means every booking is already cancelled, so no dialog is
                        // opened.
                        if (listDatas.size()==0){
                            AppContext.showToast(R.string.market_home_cancle_travel_error);
                            return;
                        }
                        // The cancel dialog is built once and reused: an open one is closed, given
                        // the fresh list and shown again.
                        if (marketBookCancleDialog != null) {
                            if (marketBookCancleDialog.isShowing())
                                marketBookCancleDialog.dismiss();

                            marketBookCancleDialog.setmData(listDatas);
                        } else {
                            marketBookCancleDialog = new MarketBookCancleDialog(getContext(), listDatas, marketBookCancleInterf);
                        }
                        marketBookCancleDialog.show();
                    }
                }
                break;
            case R.id.signBtn:
                //签到
                DispatchOrNoDispatchInfo dispatchOrNoDispatchInfo = getCurrentDispatchOrNoDispathch();
                DispathInfo dispathInfo=null;
                if (dispatchOrNoDispatchInfo != null) {
                    dispathInfo = dispatchOrNoDispatchInfo.getDispathInfo();
                }
                // Sign-in goes on only if a dispatched record has at least one booking that is
                // neither cancelled nor signed, and a nonzero start time. With no dispatch record,
                // ctime stays 0 and the no-time toast is shown.
                List<TaxiBookInfo> listDatas=new ArrayList<>();
                long ctime=0;
                if (dispathInfo != null) {
                    listDatas=getCanSignTaxiDataByDispatchInfo(dispathInfo.getTaxiBookings());
                    if (listDatas.size()==0) {
                        AppContext.showToast(R.string.market_home_nosign_tips);
                        return;
                    }
                    try {
                         ctime = dispathInfo.getStartTime();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (ctime==0){
                    AppContext.showToast(R.string.market_record_sigin_notime_error);
                    return;
                }
                // Only checks permission and network and then locates; the sign dialog opens
                // later, from the location callback.
                checkGpsLocation();
                break;
            case R.id.tv_bkdriver:
            case R.id.ib_call_btn:
                // The tag may be missing; a null or empty phone opens no dialog.
                String driverPhone="";
                try {
                    driverPhone = (String) view.getTag();
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (driverPhone != null && driverPhone.length() > 0) {
                    final String finalDriveMobile = driverPhone;
                    DialogHelper.getConfirmDialog(getContext(), BaseApplication.context().getString(R.string.market_iscall_driver),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    UIHelper.callPhone(getActivity(), finalDriveMobile);
                                }
                            }).create().show();

                }
                break;
            case R.id.discussBtn:
                //评价
                DispatchOrNoDispatchInfo dispatchOrNoDispatchInfos = getCurrentDispatchOrNoDispathch();
                DispathInfo dispathInfos = null;
                if (dispatchOrNoDispatchInfos != null) {
                    dispathInfos = dispatchOrNoDispatchInfos.getDispathInfo();
                }
                // Any open cancel dialog is closed before the rating dialog is shown, so the two
                // are never stacked.
                if (isCanDiscuss(dispathInfos)) {
                    if (marketDiscussByStartDialog == null)
                        marketDiscussByStartDialog =
                                new MarketDiscussByStartDialog(getActivity(), discussByStartResultListener);

                    if (marketBookCancleDialog != null) {
                        if (marketBookCancleDialog.isShowing())
                            marketBookCancleDialog.dismiss();

                    }

                    marketDiscussByStartDialog.show();
                } else {
                    AppContext.showToast(R.string.market_record_noto_discuss);
                }
                break;
            default:
                break;
        }
    }
    /**
     * Sends the rating for the whole record: the document code, grade, text and the booking codes
     * of every booking, cancelled ones included.
     */
    private MarketDiscussByStartDialog.DiscussByStartResultListener discussByStartResultListener
            =new MarketDiscussByStartDialog.DiscussByStartResultListener(){
        @Override
        public void commitDiscussByStartResult(String xbGrade, String discussByStartResult) {
            DispatchOrNoDispatchInfo dispatchOrNoDispatchInfo = getCurrentDispatchOrNoDispathch();
            DispathInfo dispathInfo = null;
            if (dispatchOrNoDispatchInfo != null)
                 dispathInfo = dispatchOrNoDispatchInfo.getDispathInfo();
            if (dispathInfo != null) {
               List<String> bookCodes=getBookCodes(dispathInfo);
                if (mPresenter != null)
                mPresenter.requestDispathGradeByDocumentCode(dispathInfo.getDocumentCode(),xbGrade,
                        discussByStartResult,bookCodes);
            }
        }
    };
    /**
     * Bookings still waiting, meaning neither cancelled nor checked. Both the sign button check
     * and showSignDialog use it, so they agree on who can sign.
     */
    private List<TaxiBookInfo> getCanSignTaxiDataByDispatchInfo(List<TaxiBookInfo> taxiBookInfos) {
        List<TaxiBookInfo> taxiData=new ArrayList<>();
        if (taxiBookInfos==null||taxiBookInfos.size()==0) return taxiData;
            for (TaxiBookInfo taxiBookInfo : taxiBookInfos) {
               if (!"10".equals(taxiBookInfo.getIsCancel()) &&!"10".equals(taxiBookInfo.getIsCheck())){
                   taxiData.add(taxiBookInfo);
               }
            }
        return taxiData;
    }
    private List<String> getBookCodes(DispathInfo dispathInfo) {
        List<String> bookcodes=new ArrayList<>();
        List<TaxiBookInfo> taxiBookInfos = dispathInfo.getTaxiBookings();
        for (TaxiBookInfo taxiBookInfo : taxiBookInfos) {
            bookcodes.add(taxiBookInfo.getBookingCode());
        }
        return bookcodes;
    }
    /**
     * Photo chosen for sign-in. It is passed to the selector as the current selection and replaced
     * by the selector's result in onActivityResult.
     */
    private List<LocalMedia> imageDatas= new ArrayList<>();
    //拍照签入回调接口
    private BookDriverSignDialog.BookDriverSignListener  bookDriverSignListener
            =new BookDriverSignDialog.BookDriverSignListener(){
        @Override
        public void selectSignTaxitItem(TaxiBookInfo taxiBookInfo,String imageUrl,PositionInfo myLocation) {
            if (imageUrl.length()>0){
                if (mPresenter!=null){
                    List<String> filesList=new ArrayList<>();
                    filesList.add(imageUrl);
                    setMyLocation(myLocation);
                    mPresenter.requestUploadSignPicByBookCode(taxiBookInfo.getId(),taxiBookInfo.getBookingCode(),
                            "vms_taxi_booking_img_code", filesList);
                }
            }
        }

        @Override
        public void takePhoto() {
            if (hasCameraPermission()&&hasStoragePermission()) {
                takePhotoByPictureSelector();
            } else {
                requestGetCaramStorePersion();
            }
        }

        @Override
        public void remove() {
            if (imageDatas.size()>0){
                if (driverSignDialog!=null&&driverSignDialog.isShowing()){
                    imageDatas.clear();
                    driverSignDialog.updateTakePhoto(imageDatas);
                }
            }
        }
    };

    /**
     * Dialogs are kept so they can be reused or dismissed later. The rating dialog reference is
     * dropped after a successful rating while it is showing.
     */
    private BookDriverSignDialog driverSignDialog=null;
    private MarketDiscussByStartDialog marketDiscussByStartDialog=null;
    private MarketBookCancleDialog marketBookCancleDialog=null;
    private MarketBookCancleDialog.MarketBookCancleInterf marketBookCancleInterf =new MarketBookCancleDialog.MarketBookCancleInterf(){
        @Override
        public void selectCancleTaxitItem(TaxiBookInfo taxiBookInfo,String reason) {
            // Cancels one booking with the chosen reason; the result arrives in
            // callBackCancleBookOrderResult.
            if (mPresenter != null) {
                mPresenter.requestCancleOrderByBookCode(taxiBookInfo.getBookingCode(),reason);
            }
        }
    };

    /**
     * Opens the sign dialog with the waiting bookings. A reused dialog is given only the new list;
     * the location is passed only when the dialog is first built.
     */
    private void showSignDialog(PositionInfo myLocation) {
        DispatchOrNoDispatchInfo dispatchOrNoDispatchInfo=getCurrentDispatchOrNoDispathch();
        DispathInfo dispathInfo=null;
        if (dispatchOrNoDispatchInfo!=null)
            dispathInfo = dispatchOrNoDispatchInfo.getDispathInfo();
        if (dispathInfo != null) {
            List<TaxiBookInfo> listDatas = getCanSignTaxiDataByDispatchInfo(dispathInfo.getTaxiBookings());
            try {

                if (driverSignDialog != null) {
                    if (driverSignDialog.isShowing())
                        driverSignDialog.dismiss();

                    driverSignDialog.setmData(listDatas);
                } else {
                    driverSignDialog = new BookDriverSignDialog(mContext, listDatas, myLocation, bookDriverSignListener);
                }

                driverSignDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void loginError(String errorCode,String message,int numError){
        if ("100201".equals(errorCode)||"100202".equals(errorCode)){
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishAllActivity();
        }else {
            AppContext.showToast(message);
        }

    }

    @Override
    public void showErrorTip(String message) {

    }

    @Override
    public void callBackGradeBookOrderResult(BaseRespose response) {
        if (response!=null){
            if (response.isSuccess()){
                AppContext.showToast(R.string.market_record_discuss_success);
                if (marketDiscussByStartDialog!=null){
                    if (marketDiscussByStartDialog.isShowing()){
                        marketDiscussByStartDialog.dismiss();
                        marketDiscussByStartDialog=null;
                    }
                }
                Intent intent = getActivity().getIntent();
                getActivity().setResult(9999, intent);
                getActivity().finish();
            }else {
                AppContext.showToast(R.string.market_record_discuss_faile);
            }
        }
    }

    @Override
    public void callBackSignBookOrderResult(BaseRespose response) {
        if (response!=null){
            if (response.isSuccess()){
                AppContext.showToast(R.string.market_record_sign_success);
                Intent intent = getActivity().getIntent();
                getActivity().setResult(9999, intent);
                getActivity().finish();
            }else {
                AppContext.showToast(R.string.market_record_sign_faile);
            }
        }
    }

    @Override
    public void callBackDeleteBookOrderResult(BaseRespose response) {
        if (response!=null){
            if (response.isSuccess()){
                AppContext.showToast(R.string.market_record_detail_delete_success);
                Intent intent = getActivity().getIntent();
                getActivity().setResult(9999, intent);
                getActivity().finish();
            }else {
                AppContext.showToast(R.string.market_record_detail_delete_faile);
            }
        }
    }

    @Override
    public void callBackCancleBookOrderResult(BaseRespose response) {
        if (response!=null){
            if (response.isSuccess()){
                AppContext.showToast(R.string.market_record_cancle_success);
                Intent intent = getActivity().getIntent();
                getActivity().setResult(9999, intent);
                getActivity().finish();
            }else {
                AppContext.showToast(R.string.market_record_cancle_faile);
            }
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
    protected int getLayoutId() {
        return R.layout.fragment_market_prepare_recordinfo;
    }

    private PositionInfo myLocation;

    public PositionInfo getMyLocation() {
        return myLocation;
    }

    public void setMyLocation(PositionInfo myLocation) {
        this.myLocation = myLocation;
    }

    private void checkGpsLocation() {
        // From Android 6.0 location permission is granted at runtime, so it is checked first;
        // older versions only need the network check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (hasLocPermission()) {
                if (!TDevice.hasInternet()) {

                    // A network connection is required before locating; without one the wait
                    // dialog is closed and a toast shown.
                    hideWaitDialog();
                    AppContext.showToast(R.string.tip_network_error);
                } else {
                    getLocation();
                }
            } else {
                checkLocPermission();
            }
        } else {

            if (!TDevice.hasInternet()) {

                hideWaitDialog();
                AppContext.showToast(R.string.tip_network_error);
            } else {
                getLocation();
            }
        }

    }

    private static final String[] LOCATION_PERM = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private void checkLocPermission() {
       // No branch in onPermissionsGranted or onPermissionsDenied matches request code 60666, so
       // it falls to their location (else) branches.
       EasyPermissions.requestPermissions(this, BaseApplication.context().getString(R.string.need_rationale_location_contacts), 60666, LOCATION_PERM);
    }

    public void getLocation() {
        // The wait dialog stays up until the locate callback, and each branch of that callback
        // closes it.
        showWaitDialog();
        // 开始定位
        BDLocationUtils.locate(getActivity(), new BDLocationUtils.OnLocateCompletedListener() {

            @Override
            public void onLocateCompleted(double lat, double lng, BDLocation location) {
                // Coordinates of exactly 0,0 count as no fix, as does a null location.
                if ((lat == 0) && (lng == 0)) {
                    hideWaitDialog();
                    AppContext.showToast(R.string.tips_have_no_location);
                } else if (location != null) {
                    hideWaitDialog();
                    // This local object carries the fix into the dialog; the field myLocation is
                    // set later, when a booking is picked in the sign dialog.
                    PositionInfo myLocation = new PositionInfo();
                    myLocation.setLat(lat);
                    myLocation.setLng(lng);
                    myLocation.setAddress(location.getAddrStr());
                    myLocation.setBuildName(location.getBuildingName());
                    myLocation.setRadius(location.getRadius());
                    showSignDialog(myLocation);
                } else {
                    hideWaitDialog();
                    AppContext.showToast(R.string.tips_have_no_location);
                }
            }
        });
    }

    private boolean hasLocPermission() {
        // Without a context the permission counts as missing, which leads to a permission request.
        if (mContext!=null){
            return EasyPermissions.hasPermissions(mContext, LOCATION_PERM);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to EasyPermissions, which calls the granted and denied callbacks
        // and runs methods annotated with the matching request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // A permanent denial of camera or storage offers the system settings. For location, the
        // settings dialog uses request code 16061 and opens in a new task. A denial that is not
        // permanent does nothing more.
        if (requestCode == 60668) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setTitle(R.string.dialog_title)
                        .setRationale(BaseApplication.context().getString(R.string.need_sdcard_store_permission_hint))
                        .setNegativeButton(R.string.need_dialog_cancle)
                        .setPositiveButton(R.string.need_dialog_ok)
                        .build()
                        .show();
            }
        } else {

            boolean permanentDeny = EasyPermissions.somePermissionPermanentlyDenied(this, perms);
            if (permanentDeny) {
                new AppSettingsDialog.Builder(getActivity())
                        .setTitle(R.string.dialog_title)
                        .setRationale(BaseApplication.context().getString(R.string.need_rationale_have_no_location))
                        .setPositiveButton(R.string.need_dialog_ok)
                        .setRequestCode(16061)
                        .setOpenInNewTask(true)//跳转页面
                        .build()
                        .show();
            }
        }

    }


    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 60668) {
            // The camera is opened by requestGetCaramStorePersion once every permission is granted.
        } else {
            // Location was granted, so locating resumes without another tap.
            getLocation();
        }

    }
    /**
     * Opens the camera for a single image, compressed and cropped square; the result returns to
     * onActivityResult with request code 188.
     */
    public void takePhotoByPictureSelector() {
        PictureSelector.create(getActivity())
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.picture_Sina_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(1)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .compress(true)
                .synOrAsy(false)
                .glideOverride(100, 100)
                .withAspectRatio(1, 1)
                .selectionMedia(imageDatas)
                // 是否传入已选图片
                .minimumCompressSize(100)
                // 小于100kb的图片不压缩
                .forResult(188);
    }
    @Override
    public void callBackUploadFileReuslt(BaseRespose response,String imageUrl) {
        if (response!=null&& response.isSuccess()){
            //图片上传成功
            DispatchOrNoDispatchInfo dispatchOrNoDispatchInfo=getCurrentDispatchOrNoDispathch();
            DispathInfo dispathInfo=null;
            if (dispatchOrNoDispatchInfo!=null)
              dispathInfo = dispatchOrNoDispatchInfo.getDispathInfo();
            if (dispathInfo != null && mPresenter!=null) {
                mPresenter.requestDispathSignByDocumentCode(dispathInfo.getDocumentCode(),imageUrl, myLocation.getAddress(),
                        ""+myLocation.getLng(),""+myLocation.getLat());
            }
        }
    }

    private boolean hasStoragePermission() {
        // Storage and camera are checked one at a time so takePhoto and the request path can
        // require both.
        return EasyPermissions.hasPermissions(mContext,Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
    private boolean hasCameraPermission() {
        return EasyPermissions.hasPermissions(mContext,Manifest.permission.CAMERA);
    }


    private static final String[] CAMERA_AND_EXTERNAL_STORAGE=
            { Manifest.permission.CAMERA,
              Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

    @AfterPermissionGranted(60668)
    private void requestGetCaramStorePersion() {
        if (!hasStoragePermission()||!hasCameraPermission()) {
            EasyPermissions.requestPermissions(this, BaseApplication.context().getString(R.string.need_sdcard_store_permission_hint), 60668, CAMERA_AND_EXTERNAL_STORAGE);
        } else {
            takePhotoByPictureSelector();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 188:
                if (resultCode==Activity.RESULT_OK){
                    try {
                        if (data!=null){
                            imageDatas = PictureSelector.obtainMultipleResult(data);
                            if (imageDatas.size()>0){
                                if (driverSignDialog!=null&&driverSignDialog.isShowing())
                                    driverSignDialog.updateTakePhoto(imageDatas);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();}
                }
                break;
            default:break;
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onRationaleDenied(int requestCode) {

    }
}
