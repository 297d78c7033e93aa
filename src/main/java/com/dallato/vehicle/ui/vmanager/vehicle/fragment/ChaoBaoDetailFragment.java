/*
 * Fills a read-only detail screen from one ChaoBaoInfo record. loadChaoBaoInfo wraps the record in
 * a DataHandler and posts it to uiHandler; when it runs, updateChaoBaoDetail copies the record
 * into the bound views. Along the way it picks a vehicle image through AppData, chooses the
 * mileage titles from the maintenance type, maps the payment code to a label and formats two
 * timestamps. Most text views are set only when their value is non-empty, so a blank value leaves
 * the view's earlier text in place. The image, area, mileage, repair type and payment views are
 * written on every call.
 */
package com.dallato.vehicle.ui.vmanager.vehicle.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.fragment.BaseFragment;
import com.dallato.kylibrary.uitls.TimeUtil;
import com.dallato.vehicle.R;
import com.dallato.vehicle.constant.AppData;
import com.dallato.vehicle.ui.vmanager.vehicle.bean.ChaoBaoInfo;
import com.dallato.vehicle.ui.vmanager.vehicle.interf.IChaoBaoDetailFragmentInterf;

import java.math.BigDecimal;

/**
 * 超保受理单详情
 */
public class ChaoBaoDetailFragment extends BaseFragment implements IChaoBaoDetailFragmentInterf {

    @BindView(R.id.iv_plate)
    ImageView mIvPlate;
    @BindView(R.id.tv_plate)
    TextView mTvPlate;
    @BindView(R.id.tv_chaobao_detail_zctype)
    TextView mTvZcType;
    @BindView(R.id.tv_chaobao_detail_part)
    TextView mTvChaoBaoPart;
    @BindView(R.id.tv_chaobao_detail_area)
    TextView mTvChaoBaoArea;
    @BindView(R.id.tv_chaobao_detail_sites)
    TextView mTvChaoBaoSites;
    //轮胎超保
    @BindView(R.id.tv_baoyang_mile_title)
    TextView mTvBaoYangMileTitle;
    @BindView(R.id.tv_baoyang_mile)
    TextView mTvBaoYangMile;
    @BindView(R.id.tv_baoyang_rest_mile_title)
    TextView mTvBaoYangRestMileTitle;
    @BindView(R.id.tv_baoyang_rest_mile)
    TextView mTvBaoYangRestMile;
    @BindView(R.id.tv_baoyang_provider)
    TextView mTvBaoYangProvider;
    @BindView(R.id.tv_chaobao_detail_bycode)
    TextView mTvBaoYangCode;
    @BindView(R.id.tv_chaobao_detail_runmile)
    TextView mTvBaoYangRunMile;
    @BindView(R.id.tv_chaobao_detail_repairtype)
    TextView mTvBaoYangRepairType;
    @BindView(R.id.tv_chaobao_detail_payways)
    TextView mTvBaoYangPayWays;

    @BindView(R.id.tv_chaobao_detail_bytime)
    TextView mTvBaoYangTime;
    @BindView(R.id.tv_chaobao_detail_wuser)
    TextView mTvBaoYangUser;
    @BindView(R.id.tv_chaobao_detail_wtime)
    TextView mTvBaoYangWtime;

    /**
     * A Handler built without a Looper is tied to the Looper of the thread that constructs the
     * fragment, so every posted DataHandler runs on that thread.
     */
    private Handler uiHandler = new Handler();

    public static ChaoBaoDetailFragment newInstance() {
        return new ChaoBaoDetailFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vmanager_chaobao_detail;
    }

    /**
     * 加载数据
     *
     * @param chaoBaoInfo
     */
    @Override
    public void loadChaoBaoInfo(ChaoBaoInfo chaoBaoInfo) {
        // The record is posted rather than applied directly, so callers on any thread get the view
        // update on uiHandler's thread, after whatever that thread is already doing.
        uiHandler.post(new DataHandler(0, chaoBaoInfo));
    }

    /**
     * The model must be non-null: the first getter call on a null model throws
     * NullPointerException.
     */
    private void updateChaoBaoDetail(ChaoBaoInfo model) {
        String tailboardFlag = model.getTailboardFlag();//是否尾板车
        String containerLength = model.getContainerLength();//集装箱长度
        String vehicleType = model.getVehicleType();//车辆类型
        BigDecimal containerLengthBd = null;
        // A null or empty length leaves containerLengthBd null; text such as "12.5" becomes
        // BigDecimal 12.5, and non-numeric text makes the BigDecimal constructor throw
        // NumberFormatException.
        if (containerLength != null && containerLength.length() > 0) {
            containerLengthBd = new BigDecimal(containerLength);
        }
        // Concatenating with "" turns a null vehicle type into the four-character string "null"
        // before the lookup.
        String url = AppData.getVehicleUrlByCode(vehicleType + "", tailboardFlag, containerLengthBd);
        if (url != null && url.length() > 0) {
            // Glide shows the default car drawable while the image loads and again if loading
            // fails, so the plate image is never left blank.
            Glide.with(mContext).load(url).asBitmap().error(R.drawable.icon_defaule_car).placeholder(R.drawable.icon_defaule_car).into(mIvPlate);
        } else {
            mIvPlate.setImageResource(R.drawable.icon_defaule_car);
        }
        String plateStr = model.getPlateNumber();
        if (!TextUtils.isEmpty(plateStr)) {
            mTvPlate.setText(plateStr);
        }
        String assetStr = model.getAssetNumber();
        if (!TextUtils.isEmpty(assetStr)) {
            mTvZcType.setText(assetStr);
        }
        String partName = model.getManagementNetwork();
        if (!TextUtils.isEmpty(partName)) {
            mTvChaoBaoPart.setText(partName);
        }
        String area = model.getRegion();
        // An empty region clears the view so a value from an earlier record does not linger; a
        // non-empty one is shown only after AppData.getSiteAreaStr converts it.
        if (area != null && area.length() != 0) {
            String areaStr = AppData.getSiteAreaStr(area);
            mTvChaoBaoArea.setText(areaStr);
        } else {
            mTvChaoBaoArea.setText("");
        }
        String sitesName = model.getUseNetwork();
        if (!TextUtils.isEmpty(sitesName)) {
            mTvChaoBaoSites.setText(sitesName);
        }
        String maintenaceOption = model.getMaintenaceOption();
        String standardMile = model.getMaintainStandardKm();
        String spaceMileTitle = "";
        String surplusMile = model.getMaintainSurplusKm();
        String surplusMileTitle = "";
        //按保养类型选择里程标题，与列表一致
        switch (model.getMaintainType() == null ? "" : model.getMaintainType()) {
            case "10"://车轮保养
                spaceMileTitle = BaseApplication.context().getString(R.string.chaobao_carlun_mile);
                surplusMileTitle = BaseApplication.context().getString(R.string.chaobao_carlun_rest_mile);
                break;
            case "20"://四轮保养
                spaceMileTitle = BaseApplication.context().getString(R.string.chaobao_silun_mile);
                surplusMileTitle = BaseApplication.context().getString(R.string.chaobao_silun_rest_mile);
                break;
            case "30"://尺轮保养
                spaceMileTitle = BaseApplication.context().getString(R.string.chaobao_chilun_mile);
                surplusMileTitle = BaseApplication.context().getString(R.string.chaobao_chilun_rest_mile);
                break;
            case "140"://尿素保养
                spaceMileTitle = BaseApplication.context().getString(R.string.chaobao_niaosu_mile);
                surplusMileTitle = BaseApplication.context().getString(R.string.chaobao_niaosu_rest_mile);
                break;
            case "40"://皮带保养
                spaceMileTitle = BaseApplication.context().getString(R.string.chaobao_pidai_mile);
                surplusMileTitle = BaseApplication.context().getString(R.string.chaobao_pidai_rest_mile);
                break;
            case "170"://换油保养
                spaceMileTitle = BaseApplication.context().getString(R.string.chaobao_hy_mile);
                surplusMileTitle = BaseApplication.context().getString(R.string.chaobao_hy_rest_mile);
                break;
        }
        mTvBaoYangMileTitle.setText(spaceMileTitle);
        // Mileage values are set even when null; TextView shows null as empty text.
        mTvBaoYangMile.setText(standardMile);
        mTvBaoYangRestMileTitle.setText(surplusMileTitle);
        mTvBaoYangRestMile.setText(surplusMile);

        String providerName = model.getMaintenaceCompany();
        if (!TextUtils.isEmpty(providerName)) {
            mTvBaoYangProvider.setText(providerName);
        }
        String maintenaceCode = model.getMaintainCode();
        if (!TextUtils.isEmpty(maintenaceCode)) {
            mTvBaoYangCode.setText(maintenaceCode);
        }
        String maintenaceKm = model.getMaintainKm();
        if (!TextUtils.isEmpty(maintenaceKm)) {
            mTvBaoYangRunMile.setText(maintenaceKm);
        }

        // The repair type is always rewritten with whatever label AppData.getRepairType returns
        // for the maintenance option.
        String repairTypeStr = AppData.getRepairType(model.getMaintenaceOption());
        mTvBaoYangRepairType.setText(repairTypeStr);
        String paymentType = model.getPaymentType();//付款方式: 10月结, 其他现金
        // A null or empty payment code clears the view instead of falling through to the cash
        // label.
        if (paymentType != null && paymentType.length() > 0) {
            if ("10".equals(paymentType)) {
                mTvBaoYangPayWays.setText("月结");
            } else {
                mTvBaoYangPayWays.setText("现金");
            }
        } else {
            mTvBaoYangPayWays.setText("");
        }

        String mTime = "";
        long time = model.getMaintainTime();
        // A timestamp of zero or less counts as unset: mTime stays "", and the view keeps its
        // previous text.
        if (time > 0) {
            mTime = TimeUtil.formatDate(time, TimeUtil.dateFormat);
        }
        if (!TextUtils.isEmpty(mTime)) {
            mTvBaoYangTime.setText(mTime);
        }
        String user = model.getCreatedBy();
        String wtime = "";
        if (!TextUtils.isEmpty(user)) {
            mTvBaoYangUser.setText(user);
        }
        long creatTime = model.getCreationDate();
        // The same rule applies to the creation time: for example, 0 leaves wtime empty and the
        // view unchanged.
        if (creatTime > 0) {
            wtime = TimeUtil.formatDate(creatTime, TimeUtil.dateFormat);
        }
        if (!TextUtils.isEmpty(wtime)) {
            mTvBaoYangWtime.setText(wtime);
        }

    }

    /**
     * A posted unit of work whose what code selects the action. Only 0 does anything, and it calls
     * updateChaoBaoDetail with the stored record. The one-argument constructor leaves chaoBaoInfo
     * null, so running it with what 0 would throw in updateChaoBaoDetail.
     */
    protected class DataHandler implements Runnable {
        private int what = 0;

        private ChaoBaoInfo chaoBaoInfo;

        public DataHandler(int what) {
            this.what = what;
        }

        public DataHandler(int what, ChaoBaoInfo chaoBaoInfo) {
            this.what = what;
            this.chaoBaoInfo = chaoBaoInfo;
        }

        @Override
        public void run() {
            switch (what) {
                case 0:
                    updateChaoBaoDetail(this.chaoBaoInfo);
                    break;
            }
        }
    }
}
