/*
 * Shows one vehicle's annual inspection record. A caller passes a YearCheckInfo to
 * updateYearCheckDetailInfo, which posts a DataHandler to uiHandler; when that runs,
 * updateYearCheckDetail fills the bound views. Each field is read from the record: blank or
 * non-positive values become empty text, epoch times are formatted with TimeUtil.dateFormat, and
 * code values are mapped to display text through AppData. The views must already be bound before a
 * posted update runs, because every step writes to them.
 */
package com.dallato.vehicle.ui.vmanager.vehicle.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.dallato.kylibrary.base.fragment.BaseFragment;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.constant.AppData;
import com.dallato.vehicle.ui.vmanager.vehicle.bean.YearCheckInfo;
import com.dallato.vehicle.ui.vmanager.vehicle.interf.IYearCheckFragmentInterf;

import java.math.BigDecimal;

public class YearCheckDetailFragment extends BaseFragment implements IYearCheckFragmentInterf {

    @BindView(R.id.iv_plate)
    ImageView mIvPlate;

    @BindView(R.id.tv_plate)
    TextView mTvPlateNo;
    @BindView(R.id.tv_year_check_detail_jdtime)
    TextView mTvJdTime;//季度时间
    @BindView(R.id.tv_year_check_detail_zitype)
    TextView mTvZitype;//资产编号
    @BindView(R.id.tv_year_check_detail_part)
    TextView mTvPart;//管理网络
    @BindView(R.id.tv_year_check_detail_site)
    TextView mTvSite;//使用网络
    @BindView(R.id.tv_year_check_detail_ystime)
    TextView mTvYsTime;//年审日期
    @BindView(R.id.tv_year_check_detail_zhtime)
    TextView mTvZhTime;//综合日期
    @BindView(R.id.tv_year_check_detail_yprovider)
    TextView mTvYProvider;//年审提供者
    @BindView(R.id.tv_year_check_detail_last_time)
    TextView mTvLastTime;//上次年审时间
    @BindView(R.id.tv_year_check_detail_runmile)
    TextView mTvRunMile;//行驶里程
    @BindView(R.id.tv_year_check_detail_ytype)
    TextView mTvYtpe;//年审类型
    @BindView(R.id.tv_year_check_detail_payway)
    TextView mTvPayWay;//付款方式
    @BindView(R.id.tv_year_check_detail_luser)
    TextView mTvLuser;//录入人
    @BindView(R.id.tv_year_check_detail_ltime)
    TextView mTvLtime;//录入时间
    @BindView(R.id.tv_year_check_detail_suser)
    TextView mTvSuser;//审核人
    @BindView(R.id.tv_year_check_detail_shtime)
    TextView mTvShtime;//审核时间

    /**
     * Created when the field is initialised, so it is tied to the Looper of the thread that
     * constructs the fragment; posted updates run on that thread in the order they were posted.
     */
    private Handler uiHandler = new Handler();

    /**
     * Takes no arguments; the record to show arrives later through updateYearCheckDetailInfo.
     */
    public static YearCheckDetailFragment newInstance() {
        YearCheckDetailFragment fragment = new YearCheckDetailFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vmanager_yearcheck_detail;
    }

    @Override
    public void updateYearCheckDetailInfo(YearCheckInfo yearCheckInfo) {
        // Posting means a caller on another thread never touches the views itself; the code 0
        // selects the detail update in DataHandler.run.
        uiHandler.post(new DataHandler(0, yearCheckInfo));
    }

    /**
     * Runnable that carries a request code and an optional record; only code 0 does anything, any
     * other code falls through silently, and the one-argument constructor leaves the record null.
     */
    protected class DataHandler implements Runnable {
        private int what;
        private YearCheckInfo yearCheckInfo;

        public DataHandler(int what) {
            this.what = what;
        }

        public DataHandler(int what, YearCheckInfo info) {
            this.what = what;
            this.yearCheckInfo = info;
        }

        public void run() {
            switch (what) {
                case 0:
                    updateYearCheckDetail(yearCheckInfo);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 显示详情
     *
     * @param yearCheckInfo
     */
    private void updateYearCheckDetail(YearCheckInfo yearCheckInfo) {

        // The tailboard flag, container length and vehicle type together choose the vehicle
        // picture URL.
        String trailerlen = yearCheckInfo.getTailboardFlag();
        String containerLength = yearCheckInfo.getContainerLength() + "";
        String vehicletype = yearCheckInfo.getVehicleType();

        // Stays null when the length string is empty, so AppData picks a URL without a length; a
        // non-numeric string makes the BigDecimal constructor throw NumberFormatException.
        BigDecimal containerLength_b = null;
        if (containerLength.length() > 0) {
            containerLength_b = new BigDecimal(containerLength);
        }
        String url = AppData.getVehicleUrlByCode(vehicletype + "", trailerlen, containerLength_b);
        //地址不为空，下载图片
        if ((url != null) && (url.length() > 0)) {
            //图片显示
            Glide.with(mContext)
                    .load(url)
                    .asBitmap()
                    .error(R.drawable.icon_defaule_car)
                    .placeholder(R.drawable.icon_defaule_car)
                    .into(mIvPlate);
        } else {
            // With no URL the default car icon is set directly; Glide uses the same icon as its
            // placeholder and on a load error, so the image area never stays blank.
            mIvPlate.setImageResource(R.drawable.icon_defaule_car);
        }
        //车牌号
        mTvPlateNo.setText(yearCheckInfo.getPlateNumber());

        // Null or empty text fields are turned into empty strings, so the view is cleared rather
        // than left showing a previous record's value.
        String assetNumber = yearCheckInfo.getAssetNumber();
        if (TextUtils.isEmpty(assetNumber)) {
            assetNumber = "";
        }
        mTvZitype.setText(assetNumber);

        mTvPart.setText(yearCheckInfo.getManagementNetwork());
        mTvSite.setText(yearCheckInfo.getUseNetwork());


        // A time of zero or below counts as unset and shows as empty; otherwise the epoch value is
        // formatted with TimeUtil.dateFormat. The same pattern repeats for the yearly, synthesis
        // and remind times.
        String qCheckTime = "";
        long qCheckLongTime = yearCheckInfo.getQuarterCheckTime();
        if (qCheckLongTime > 0) {
            qCheckTime = TimeUtil.formatDate(qCheckLongTime, TimeUtil.dateFormat);
        }
        mTvJdTime.setText(qCheckTime);


        String yCheckTime = "";
        long yCheckLongTime = yearCheckInfo.getYearlyCheckTime();
        if (yCheckLongTime > 0) {
            yCheckTime = TimeUtil.formatDate(yCheckLongTime, TimeUtil.dateFormat);
        }
        mTvYsTime.setText(yCheckTime);


        String sCheckTime = "";
        long sCheckLongTime = yearCheckInfo.getSynthesisCheckTime();
        if (sCheckLongTime > 0) {
            sCheckTime = TimeUtil.formatDate(sCheckLongTime, TimeUtil.dateFormat);
        }
        mTvZhTime.setText(sCheckTime);


        String maintenaceCompany = yearCheckInfo.getMaintenaceCompany();
        if (TextUtils.isEmpty(maintenaceCompany)) {
            maintenaceCompany = "";
        }
        mTvYProvider.setText(maintenaceCompany);

        String yLastTime = "";
        // The last-inspection view is filled from the yearly remind time, not from the yearly
        // check time.
        long yLastLong = yearCheckInfo.getYearlyRemindTime();
        if (yLastLong > 0) {
            yLastTime = TimeUtil.formatDate(yLastLong, TimeUtil.dateFormat);
        }
        mTvLastTime.setText(yLastTime);


        String maintenaceKm = yearCheckInfo.getMaintenaceKm();
        if (TextUtils.isEmpty(maintenaceKm)) {
            maintenaceKm = "";
        }
        mTvRunMile.setText(maintenaceKm);

        String maintenaceOption = yearCheckInfo.getMaintenaceOption();
        String mainTenaceOptionKey = "";
        // The inspection option is a code turned into display text by AppData; a null or empty
        // code skips the lookup and clears the view.
        if ((maintenaceOption != null) && (maintenaceOption.length() > 0)) {
            mainTenaceOptionKey = AppData.getMaintenaceOptionByOption(maintenaceOption);
        }
        mTvYtpe.setText(mainTenaceOptionKey);

        String paymentType = yearCheckInfo.getPaymentType();
        if ((paymentType != null) && (paymentType.length() > 0)) {
            // Only the code "10" shows 月结; any other non-empty code, for example "20", shows 现金,
            // and a null or empty code clears the text.
            if ("10".equals(paymentType)) {
                //月结
                mTvPayWay.setText("月结");
            } else {
                mTvPayWay.setText("现金");
            }
        } else {
            mTvPayWay.setText("");
        }


        String createutor = yearCheckInfo.getCreatedBy();
        if (TextUtils.isEmpty(createutor)) {
            createutor = "";
        }
        mTvLuser.setText(createutor);


        // The creation date arrives as a string of epoch digits; Long.valueOf throws
        // NumberFormatException on anything that is not a number.
        String lTime = yearCheckInfo.getCreationDate();
        if (TextUtils.isEmpty(lTime)) {
            lTime = "";
        }
        long lLongTime = 0;
        if (lTime.length() > 0) {
            lLongTime = Long.valueOf(lTime);
        }
        // The creation-time view is written only when the parsed value is positive, so an empty or
        // zero date leaves its earlier text in place.
        if (lLongTime > 0) {
            lTime = TimeUtil.formatDate(lLongTime, TimeUtil.dateFormat);
            mTvLtime.setText(lTime);
        }


        String auditor = yearCheckInfo.getAuditor();
        if (TextUtils.isEmpty(auditor)) {
            auditor = "";
        }
        mTvSuser.setText(auditor);


        String authTime = yearCheckInfo.getAuditTime();
        long auTime = 0;
        // Parsed the same way as the creation date: an empty value skips parsing, and only a
        // positive value is formatted and written, otherwise mTvShtime keeps its earlier text.
        if (!TextUtils.isEmpty(authTime)) {
            auTime = Long.valueOf(authTime);
        }
        if (auTime > 0) {
            authTime = TimeUtil.formatDate(auTime, TimeUtil.dateFormat);
            mTvShtime.setText(authTime);
        }

    }

}
