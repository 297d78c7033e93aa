/*
 * Records an external fuel purchase: the user scans a voucher code and a vehicle, enters price and
 * quantity, attaches photos, then submits in three chained server steps. Scan results come back
 * through onActivityResult and are posted to uiHandler as ExternalThread runnables that fill the
 * fields, while the price and quantity watchers keep totalPrice and the total label in step. Step
 * 2 uploads the form data, its returned id drives step 3 (upload the compressed photos), and its
 * success drives step 4 (submit the ticket). Each presenter callback either posts the next step or
 * records in requestPositon where the next click must resume, and the wait dialog and the steps
 * share one Handler, so they run in posting order.
 */
package com.dallato.vehicle.ui.vmanager.oil.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.kylibrary.interf.IFragmentPhotoInterf;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.ui.checkcode.activity.ScanerCodeActivity;
import com.dallato.vehicle.ui.imgselector.fragment.KyImageSelectorFragment;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.vmanager.oil.bean.OilCodeInfo;
import com.dallato.vehicle.ui.vmanager.oil.contract.ExternalOilContract;
import com.dallato.vehicle.ui.vmanager.oil.model.ExternalOilModelImpl;
import com.dallato.vehicle.ui.vmanager.oil.presenter.ExternalOilPresenterImpl;
import com.dallato.vehicle.utils.DataUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ExternalOilFragent extends BaseMvpFragment<ExternalOilPresenterImpl,ExternalOilModelImpl> implements ExternalOilContract.ExternalOilView {

    @BindView(R.id.tv_expore_no)
    TextView mTvExporeNo;

    @BindView(R.id.tv_scaner_plate)
    EditText mTvPlateNo;

    @BindView(R.id.tv_oil_price)
    EditText mEtOilPrice;
    @BindView(R.id.tv_oil_num)
    EditText mEtOilNum;
    @BindView(R.id.tv_oil_total)
    TextView mEtOilTotal;
    @BindView(R.id.btn_oilmanager)
    Button mBtnOk;


    /**
     * Product of price and quantity, zeroed in both watchers' beforeTextChanged and recomputed in
     * afterTextChanged; step 2 sends it as the total.
     */
    private Double totalPrice = 0d;

    /**
     * Photo list re-read from the picker on every submit click that passes the field checks,
     * retries included; step 3 builds its file list from it.
     */
    private List<LocalMedia> selectedMedia = null;

    /**
     * Child fragment holding the photo picker; it also receives every activity result this
     * fragment does not match itself.
     */
    private IFragmentPhotoInterf iFragmentPhotoInterf;

    /**
     * Vehicle id from a scan that returns [plate, id]; it is also stored as the plate field's tag,
     * while step 2 sends the plate text instead.
     */
    protected String plateNoId = "";
    //上传数据成功后返回的ID，上传图片和提交签购单时使用
    protected String uploadSystemId;
    //失败后重试时从哪一步继续：2 上传数据，3 上传图片，4 提交签购单
    private int requestPositon = 2;



    /**
     * Created with the fragment, so runnables run on that thread's looper, one at a time in the
     * order posted.
     */
    private Handler uiHandler = new Handler();

    @NonNull
    @Override
    protected ExternalOilPresenterImpl BaseMvpPresenter() {
        return ExternalOilPresenterImpl.newInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vmanager_expore_oil;
    }


    @Override
    protected void initView() {
        super.initView();
        mEtOilNum.addTextChangedListener(mNumTextWather);
        mEtOilPrice.addTextChangedListener(mPriceTextWather);
        // This watches the voucher label, not an input: it is filled only by a scan, and the
        // submit button is enabled while it holds text.
        mTvExporeNo.addTextChangedListener(mTotalTextWatcher);

        // Picker is built with arguments 9 and 1 and placed in the image_selector container; the
        // cast means the implementation must be a support Fragment.
        iFragmentPhotoInterf = KyImageSelectorFragment.newInstance(9, 1);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.image_selector, (Fragment) iFragmentPhotoInterf);
        fragmentTransaction.commit();

        // Both watchers parse these fields with Double.valueOf, so whatever text these limits
        // admit has to parse as a number.
        DataUtils.setEditTextNumLimit(mEtOilPrice);
        DataUtils.setEditTextNumLimit(mEtOilNum);

    }



    /**
     * Recomputes the total when the quantity changes, reading the price from its field; the price
     * watcher below does the same with the roles swapped.
     */
    private TextWatcher mNumTextWather = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            totalPrice = 0d;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String price = mEtOilPrice.getText().toString().trim();
            // An empty field counts as 0, so the total reads 0 until both fields hold a value.
            Double dprice = 0d;
            if (price.length() > 0) {
                dprice = Double.valueOf(price);
            }
            Double dnum = 0d;
            if (s.length() > 0) {
                dnum = Double.valueOf(s.toString());
            }

            // Going through Double.toString gives BigDecimal the short decimal form, so price 7.35
            // times quantity 20 multiplies as 7.35 × 20.0 and gives exactly 147.0 before turning
            // back into a double.
            BigDecimal dprice1 = new BigDecimal(Double.toString(dprice));
            BigDecimal dnum1 = new BigDecimal(Double.toString(dnum));
            totalPrice = dprice1.multiply(dnum1).doubleValue();

            // A zero total keeps String.valueOf and shows "0.0"; a positive one is shown with two
            // decimals, so 147.0 becomes "147.00".
            String totalPriceText = "";
            totalPriceText += String.valueOf(totalPrice);
            if (totalPrice > 0) {
                totalPriceText = String.format("%.2f", totalPrice);
            }
            mEtOilTotal.setText(totalPriceText);
        }
    };

    private TextWatcher mPriceTextWather = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            totalPrice = 0d;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            String price = mEtOilNum.getText().toString().trim();
            Double dnum = 0d;
            if (price.length() > 0) {
                dnum = Double.valueOf(price);
            }
            Double dprice = 0d;
            if (s.length() > 0) {
                dprice = Double.valueOf(s.toString());
            }
            BigDecimal dnum1 = new BigDecimal(Double.toString(dnum));
            BigDecimal dprice1 = new BigDecimal(Double.toString(dprice));
            totalPrice = dnum1.multiply(dprice1).doubleValue();
            String totalPriceText = "";
            totalPriceText += String.valueOf(totalPrice);
            if (totalPrice > 0) {
                totalPriceText = String.format("%.2f", totalPrice);
            }

            mEtOilTotal.setText(totalPriceText);
        }
    };


    private TextWatcher mTotalTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The voucher label is the only field that gates the button; the other fields are
            // checked only when it is clicked.
            if (s.length() > 0) {
                mBtnOk.setEnabled(true);
            } else {
                mBtnOk.setEnabled(false);
            }
        }
    };


    /**
     * The two scan rows start ScanerCodeActivity from the host activity with a type extra; the
     * button checks the fields in order and stops at the first empty one with a toast.
     */
    @OnClick({R.id.rl_expore_no, R.id.rl_car_scaner, R.id.btn_oilmanager})
    public void onExternalOilClick(View view) {

        switch (view.getId()) {
            case R.id.rl_expore_no://签购单单号查询
                Intent intent = new Intent(getActivity(), ScanerCodeActivity.class);
                intent.putExtra("type", 5);

                // Started from the activity, not the fragment, so this fragment's onActivityResult
                // sees the result only if the host activity passes it on; it expects request and
                // result code 1008.
                getActivity().startActivityForResult(intent, 1008);
                break;
            case R.id.rl_car_scaner:
                Intent intent1 = new Intent(getActivity(), ScanerCodeActivity.class);
                intent1.putExtra("type", 8);

                // A result for request 10011 comes back with result code 1000 (plate text only) or
                // 10011 (plate and vehicle id).
                getActivity().startActivityForResult(intent1, 10011);
                break;
            case R.id.btn_oilmanager:
                String branch = mTvExporeNo.getText().toString();
                if (branch.length() == 0) {
                    AppContext.showToast(R.string.expore_car_scaner_no);
                    return;
                }
                String vehicle = mTvPlateNo.getText().toString();
                if (vehicle == null || vehicle.length() == 0) {
                    AppContext.showToast(R.string.car_swipe_scaner_hint);
                    return;
                }
                String oilPrice = mEtOilPrice.getText().toString();
                if (oilPrice.length() == 0) {
                    AppContext.showToast(R.string.expore_car_oil_price_hint);
                    return;
                }
                String oilNum = mEtOilNum.getText().toString();
                if (oilNum.length() == 0) {
                    AppContext.showToast(R.string.expore_car_oil_num_hint);
                    return;
                }

                // At least one photo is required; a null or empty list both stop here with the
                // same toast.
                selectedMedia = iFragmentPhotoInterf.getSelectorImageResult();
                if (selectedMedia != null) {
                    if (selectedMedia.size() > 0) {
                        // Any value other than 2 means step 2 already succeeded and a later step
                        // failed, so the form data is not uploaded again.
                        if (requestPositon != 2) {

                            //上次请求失败，从失败的那一步继续
                            requestDataByPosition(requestPositon);
                        } else {
                            //否则，执行签购单上传
                            showLoading();
                            // showLoading posts the dialog runnable first, so the dialog shows
                            // before the upload request is made.
                            uiHandler.post(new ExternalThread(2));
                        }

                    } else {
                        AppContext.showToast(R.string.repair_select_photo_tips);
                    }
                } else {
                    AppContext.showToast(R.string.repair_select_photo_tips);
                }
                break;
        }
    }


    /**
     * Resumes a failed submission: 3 re-uploads the photos under the uploadSystemId kept from step
     * 2, and 4 only resubmits the ticket.
     */
    public void requestDataByPosition(int position) {
        showLoading();
        switch (position) {
            case 3:
                uiHandler.post(new ExternalThread(3, uploadSystemId));
                break;

            case 4:
                uiHandler.post(new ExternalThread(4));

                break;
        }
    }


    /**
     * 在主线程中执行的各个步骤
     */
    public class ExternalThread implements Runnable {
        /**
         * Selects the step: -1 plate text, 0 plate and vehicle id, 1 voucher, 2 to 4 the upload
         * chain, 5 and 6 the wait dialog; each constructor fills just the payload its step reads.
         */
        private int what;
        private String[] vehicles;
        private OilCodeInfo oilCodeInfo;
        private String id;

        public ExternalThread(int what, String[] vehicles) {
            this.what = what;
            this.vehicles = vehicles;
        }

        public ExternalThread(int what, OilCodeInfo oilCodeInfo) {
            this.what = what;
            this.oilCodeInfo = oilCodeInfo;
        }


        public ExternalThread(int what, String id) {
            this.what = what;
            this.id = id;
        }

        public ExternalThread(int what) {
            this.what = what;
        }

        @Override
        public void run() {
            switch (what) {
                //车辆扫码之后调用
                case -1:
                    if (!TextUtils.isEmpty(id)) {
                        mTvPlateNo.setText(id);
                        // Moves the cursor to the end of the scanned plate.
                        mTvPlateNo.setSelection(id.length());
                    }

                    break;
                //车辆扫码之后调用
                case 0:
                    if (vehicles != null) {
                        // Expects at least two entries: index 0 is the plate text, index 1 the
                        // vehicle id.
                        String plate = vehicles[0];
                        if (!TextUtils.isEmpty(plate)) {
                            mTvPlateNo.setText(plate);
                            mTvPlateNo.setSelection(plate.length());
                        }
                        String vehicleId = vehicles[1];
                        if (!TextUtils.isEmpty(vehicleId)) {
                            plateNoId = vehicleId;
                            mTvPlateNo.setTag(vehicleId);
                        }
                    }
                    break;
                //签购单扫码之后调用
                case 1:
                    if (oilCodeInfo != null) {
                        mTvExporeNo.setText(oilCodeInfo.getBranchName());
                        // The whole OilCodeInfo is kept as the tag so step 2 can read its branch
                        // code; setting the text also fires the watcher that enables the button.
                        mTvExporeNo.setTag(oilCodeInfo);
                    }
                    break;
                case 2:
                    if (mPresenter != null) {
                        // Without a scanned voucher the tag is null and an empty branch id is
                        // sent.
                        OilCodeInfo info = (OilCodeInfo) mTvExporeNo.getTag();
                        String branchid = "";
                        if (info != null) {
                            branchid = info.getBranchCode();
                        }
                        String plateNo = mTvPlateNo.getText().toString();
                        String oilNum = mEtOilNum.getText().toString();
                        String oilPrice = mEtOilPrice.getText().toString();
                        String total = "";
                        // The raw double is sent, e.g. "147.0", not the two-decimal text in the
                        // total label.
                        total += String.valueOf(totalPrice);

                        String loginUser = "";
                        UserInfo userInfo = AppContext.getInstance().getUserInfo();
                        if (userInfo != null) {
                            loginUser = userInfo.getUserName();
                        }

                        // Nothing is sent unless a logged-in user name is present.
                        if (loginUser.length() > 0) {
                            requestPositon = 2;
                            mPresenter.requestUploadExternalOilManagerData(branchid, plateNo, oilNum, oilPrice, total, loginUser);
                        }
                    }
                    break;
                case 3:
                    if (mPresenter != null) {
                        List<String> files = new ArrayList<>();
                        if (selectedMedia != null && selectedMedia.size() > 0) {
                            for (LocalMedia media : selectedMedia) {

                                // Only the compressed path is sent, one entry per selected photo.
                                String path = media.getCompressPath();

                                files.add(path);
                            }
                        }
                        if (files.size() > 0) {
                            // Kept in the field so step 4 and a retry of step 3 can reuse the id
                            // returned by step 2.
                            uploadSystemId = id;
                            // Set before the request goes out, so from here onward onBackPressed
                            // reports true until the ticket succeeds.
                            requestPositon = 3;
                            mPresenter.requestUploadExternalOilPictureFile(uploadSystemId, "vms_oil_trip_external_code", files);
                        }
                    }
                    break;

                case 4:
                    if (mPresenter != null) {
                        requestPositon = 4;
                        mPresenter.requestUploadExternalOilTicket(uploadSystemId);
                    }
                    break;

                case 5:
                    showWaitDialog(R.string.loading);
                    break;
                case 6:
                    hideWaitDialog();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Codes 100201 and 100202 mean the login token has expired: the user is sent to the login
     * screen and an activity is finished through AppManager; any other code just shows its
     * message.
     */
    @Override
    public void loginError(String code, String msg) {
        stopLoading();
        //登录过期，请重新登录.
        if ("100201".equals(code) || "100202".equals(code)) {
            AppContext.showToast(R.string.tip_api_token_outime);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishActivity();
        } else {
            AppContext.showToast(msg);
        }
    }


    @Override//上传图片返回
    public void loadUploadFileResult(BaseRespose baseRespose) {
        if (baseRespose != null) {
            if (baseRespose.isSuccess()) {
                uiHandler.post(new ExternalThread(4));
            } else {
                stopLoading();
                requestPositon = 3;
                AppContext.showToast(R.string.oil_upload_data_faile);
            }
        } else {
            stopLoading();
            requestPositon = 3;
            AppContext.showToast(R.string.oil_upload_data_faile);
        }
    }

    @Override//上传数据返回
    public void loadUploadDataResult(BaseRespose<String> baseRespose) {
        if (baseRespose != null) {
            if (baseRespose.isSuccess()) {
                String id = baseRespose.data;
                if (id != null && id.length() > 0) {
                    uiHandler.post(new ExternalThread(3,id));

                } else {
                    requestPositon = 2;
                    stopLoading();
                }
            } else {
                requestPositon = 2;
                stopLoading();
                AppContext.showToast(R.string.oil_upload_data_faile);
            }
        }
    }

    @Override //提交返回
    public void loadUploadTicketDataResult(BaseRespose baseRespose) {
        if (baseRespose != null) {
            if (baseRespose.isSuccess()) {
                requestPositon = 2;
                AppContext.showToast(R.string.oil_upload_data_success);
                getActivity().finish();
            } else {
                requestPositon = 4;
                stopLoading();
                AppContext.showToast(R.string.oil_upload_data_faile);
            }
        }
    }


    @Override
    public void showLoading() {
        // Posting rather than showing directly keeps the dialog in order with the step runnables
        // already queued.
        uiHandler.post(new ExternalThread(5));

    }

    @Override
    public void stopLoading() {

        uiHandler.post(new ExternalThread(6));
    }

    @Override
    public void showErrorTip(String error) {
        AppContext.showToast(error);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1008 && resultCode == 1008) {
            if (data != null) {
                // A missing or wrongly typed extra raises an exception that is printed and
                // ignored, leaving the fields as they were.
                try {
                    OilCodeInfo oilCodeInfo = (OilCodeInfo) data.getSerializableExtra("oilCodeInfo");
                    if (oilCodeInfo != null) {
                        uiHandler.post(new ExternalThread(1, oilCodeInfo));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 10011 && resultCode == 1000) {
            if (data != null) {
                try {
                    // Carries only the plate text, so the stored vehicle id and the plate tag are
                    // left unchanged.
                    String deviceId = data.getStringExtra("plateNo");
                    if (deviceId != null && deviceId.length() > 0) {
                        uiHandler.post(new ExternalThread(-1, deviceId));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 10011 && resultCode == 10011) {
            if (data != null) {
                try {
                    // Carries the plate and the vehicle id together, handled as step 0.
                    String[] vehicleId = data.getStringArrayExtra("vehicleId");
                    if (vehicleId != null) {
                        uiHandler.post(new ExternalThread(0, vehicleId));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (iFragmentPhotoInterf != null) {
                ((Fragment) iFragmentPhotoInterf).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Returns true from the start of step 3 until the ticket succeeds, and also after a failure at
     * step 3 or 4; a failure at step 2 leaves it false.
     */
    @Override
    public boolean onBackPressed() {
        if (requestPositon != 2) {
            return true;
        }
        return false;
    }
}
