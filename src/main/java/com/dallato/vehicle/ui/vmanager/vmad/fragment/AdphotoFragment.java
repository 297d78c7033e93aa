/*
 * Collects a plate from a scan result, an advertising type, a description and three to five
 * pictures, then submits them in three chained server steps: fetch a system id, upload the
 * pictures under it, and save the record. Each step's result arrives in a view callback, which
 * posts the next AdPhotoThread to uiHandler, so every step and every dialog change runs on that
 * handler's looper. requestPosition holds the step to resume from, so after a failure the next
 * press of submit retries only the failed step. uploadSystemId carries the fetched id from the
 * upload step to the save step.
 */
package com.dallato.vehicle.ui.vmanager.vmad.fragment;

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
import com.dallato.vehicle.ui.vmanager.vmad.contract.AdphotoPhotoContract;
import com.dallato.vehicle.ui.vmanager.vmad.model.AdphotoModelImpl;
import com.dallato.vehicle.ui.vmanager.vmad.presenter.AdphotoPresenterImpl;
import com.dallato.vehicle.widget.AdphotoTypeBottomDialog;
import com.dallato.vehicle.widget.BottomAdphotoPhotoDialog;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class AdphotoFragment extends BaseMvpFragment<AdphotoPresenterImpl, AdphotoModelImpl>
        implements AdphotoPhotoContract.AdphotoPhotoView {

    @BindView(R.id.tv_plate)
    TextView mTvPlateNo;
    @BindView(R.id.tv_adphoto_desc)
    EditText mETAdphtoDesc;
    @BindView(R.id.tv_ad_type)
    TextView mTvAdType;
    @BindView(R.id.btn_repair)
    Button mBtnOk;
    @BindView(R.id.tv_repair_max)
    TextView mTvRepairMax;
    /**
     * Child image-selector fragment, used through its interface; it supplies the chosen pictures
     * and receives forwarded activity results.
     */
    private IFragmentPhotoInterf iFragmentPhotoInterf;
    /**
     * Snapshot of the selection, taken on each submit that passes the checks; step 2 reads it
     * later to build the list of upload paths.
     */
    private List<LocalMedia> selectedMedia = null;
    /**
     * Id part of the scan result. It stays empty until a scan succeeds, and submit refuses to
     * start while it is empty.
     */
    protected String plateNoId="";

    /**
     * Step to run on the next submit: 3 fetches the id (start over), 2 uploads the pictures, 1
     * saves the record. It starts at 3 and goes back to 3 after a successful save or when an empty
     * id comes back.
     */
    private int requestPosition=3;
    /**
     * The no-argument constructor ties this handler to the looper of the thread that builds the
     * fragment.
     */
    private Handler uiHandler = new Handler();
    /**
     * Id from step 3, kept so that a retry of step 2 or step 1 reuses it without fetching a new
     * one.
     */
    private String uploadSystemId ;

    @NonNull
    @Override
    protected AdphotoPresenterImpl BaseMvpPresenter() {
        return AdphotoPresenterImpl.newInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vmanager_adphoto;
    }

    @Override
    protected void initView() {
        super.initView();
        mTvPlateNo.addTextChangedListener(mPlateNoWacther);
        mETAdphtoDesc.addTextChangedListener(mEditRepairContentWatcher);
        // The selector instance must be a Fragment, because it is cast to one here and again in
        // onActivityResult.
        iFragmentPhotoInterf = KyImageSelectorFragment.newInstance(5, 4);
        android.support.v4.app.FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.image_selector, (Fragment) iFragmentPhotoInterf);
        fragmentTransaction.commit();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    private TextWatcher mPlateNoWacther = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Submit is enabled only while the plate text is non-empty; step 0 sets that text from
            // the scan result.
            if (s.length() > 0) {
                mBtnOk.setEnabled(true);
            } else {
                mBtnOk.setEnabled(false);
            }
        }
    };


    private TextWatcher mEditRepairContentWatcher = new TextWatcher() {
        private CharSequence wordNum;
        private int selectionStart;

        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            wordNum = charSequence;//实时记录输入的字数
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The counter shows 100 minus the length; for example, 30 characters gives (70/100).
            int number = 100 - editable.length();
            mTvRepairMax.setText("(" + number + "/100)");
            selectionStart = mETAdphtoDesc.getSelectionStart();
            selectionEnd = mETAdphtoDesc.getSelectionEnd();
            // Past 250 characters, the character before the cursor is removed and the cursor is
            // put where it was removed. wordNum is set in onTextChanged, which runs before this method.
            if (wordNum.length() > 250) {
                editable.delete(selectionStart - 1, selectionEnd);
                int tempSelection = selectionStart - 1;
                // setText replaces the content and resets the cursor, so the selection is restored
                // to tempSelection right after.
                mETAdphtoDesc.setText(editable);
                mETAdphtoDesc.setSelection(tempSelection);
            }
        }
    };

    @OnClick({R.id.btn_repair, R.id.rl_ad_type, R.id.rl_plate_title})
    public void onAdphotoClick(View v) {
        switch (v.getId()) {
            case R.id.btn_repair:
                // The checks run in order: plate id, then ad type, then pictures. The first check
                // that fails shows its toast and nothing is sent.
                if (plateNoId==null||plateNoId.length()==0) {
                    AppContext.showToast(R.string.car_swipe_scaner_hint);
                    return;
                }
                if (mTvAdType.getText().toString().length() == 0) {
                    AppContext.showToast(R.string.vmanager_adphoto_type_hint);
                    return;
                }
                selectedMedia = iFragmentPhotoInterf.getSelectorImageResult();
                if (selectedMedia != null) {
                    // A selection of 3, 4 or 5 pictures passes. For example, 2 pictures gives the
                    // too-few toast, 6 gives the maximum toast, and a null selection asks the user
                    // to pick pictures.
                    if (selectedMedia.size() < 3) {
                        AppContext.showToast(R.string.picture_tie_upload_error);
                    } else if (selectedMedia.size() > 5) {
                        AppContext.showToast(R.string.picture_upload_max5);
                    } else {
                        // At step 3 the chain starts by fetching an id; at any other step
                        // requestDataByPosition resumes the failed step with the stored
                        // uploadSystemId.
                        if(requestPosition==3){
                            uiHandler.post(new AdPhotoThread(3));
                        }else {
                            requestDataByPosition(requestPosition);
                        }
                    }
                } else {
                    AppContext.showToast(R.string.repair_select_photo_tips);
                }
                break;
            case R.id.rl_ad_type:
                AdphotoTypeBottomDialog dialog = new AdphotoTypeBottomDialog(getActivity());
                dialog.setListener(new AdphotoTypeBottomDialog.OnAdphotoTypeListener() {
                    @Override
                    public void onAdphotoSelectedItem(String id, String name) {
                        // The chosen id goes into the view tag, which step 1 reads back as a
                        // String; the text is used only for the emptiness check on submit.
                        mTvAdType.setTag(id);
                        mTvAdType.setText(name);
                    }
                });
                dialog.show();
                break;
            case R.id.rl_plate_title:
                Intent it = new Intent(getActivity(), ScanerCodeActivity.class);
                it.putExtra("type", 1);
                // Started through the host activity with request code 10011; onActivityResult
                // expects that same value as both the request code and the result code.
                getActivity().startActivityForResult(it, 10011);
                break;
        }
    }


    /**
     * Reached only for steps 1 and 2. It shows the wait dialog first, and step 1 ignores the id
     * passed here and reads uploadSystemId itself.
     */
    private void requestDataByPosition(int request) {
        showLoading();
        switch (request) {
            case 1:
                uiHandler.post(new AdPhotoThread(1,uploadSystemId));
                break;
            case 2:
                uiHandler.post(new AdPhotoThread(2,uploadSystemId));
                break;
        }
    }

    @Override
    public void loadSystemIdcenter(String id) {
        // A non-empty id starts the picture upload. A null or empty id leaves the chain at step 3,
        // so the next submit fetches the id again.
        if (id != null && id.length() > 0) {
            uiHandler.post(new AdPhotoThread( 2,id));
        }else {
            requestPosition=3;
        }
    }

    @Override
    public void loadAdphotoUploadDavaResult(BaseRespose<String> respose) {

        if (respose != null) {
            if (respose.isSuccess()) {
                // On success the step goes back to 3 and the host activity closes. On a failure or
                // a null response the step stays at 1, so only the save is retried.
                requestPosition=3;
                AppContext.showToast(R.string.oil_upload_data_success);
                getActivity().finish();
            } else {
                requestPosition=1;
                stopLoading();
                AppContext.showToast(R.string.oil_upload_data_faile);
            }
        } else {
            requestPosition=1;
            stopLoading();
        }
    }

    @Override
    public void loadAdphotoUploadFileResult(BaseRespose respose) {
        if (respose != null) {
            if (respose.isSuccess()) {
                // On success the chain moves on to step 1, the record save. On failure the step
                // stays at 2, so the next submit uploads again under the same uploadSystemId.
                uiHandler.post(new AdPhotoThread(1));
            } else {
                requestPosition=2;
                stopLoading();
                AppContext.showToast(R.string.oil_upload_data_faile);
            }
        } else {
            requestPosition=2;
            stopLoading();
            AppContext.showToast(R.string.oil_upload_data_faile);
        }
    }

    @Override
    public void loginError(String code, String msg) {
        stopLoading();
        // Codes 100201 and 100202 show the tip_api_token_outime text, open LoginActivity and call
        // AppManager's finishActivity; any other code only shows msg.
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
        // Dialog changes are posted instead of run inline, so they run on uiHandler's looper after
        // any steps already in its queue.
        uiHandler.post(new AdPhotoThread(5));

    }

    @Override
    public void stopLoading() {
        uiHandler.post(new AdPhotoThread(6));
    }

    @Override
    public void showErrorTip(String msg) {
        stopLoading();
        AppContext.showToast(msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a scan whose request code and result code are both 10011 is handled here; any other
        // pair goes to the image selector fragment so that its picks arrive.
        if (requestCode == 10011 && resultCode == 10011) {
            if (data != null) {
                try {
                    // Expected as a plate text followed by an id; step 0 reads index 0 and index
                    // 1.
                    String[] strarray = data.getStringArrayExtra("vehicleId");//车牌号
                    if(strarray!=null){
                        uiHandler.post(new AdPhotoThread(0, strarray));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (iFragmentPhotoInterf != null) {
                Fragment fragment = (Fragment) iFragmentPhotoInterf;
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        new BottomAdphotoPhotoDialog(getActivity()).show();
    }

    /**
     * Runnable that holds a step code in what, plus an id or a scan array depending on which
     * constructor built it; run dispatches on what. The codes are 0 for the scan result, 1 for the
     * save, 2 for the upload, 3 for fetching the id, and 5 and 6 to show and hide the wait dialog.
     */
    public class AdPhotoThread implements Runnable {
        private int what;
        private String id;
        private String[] vehicles;

        public AdPhotoThread(int paramInt) {
            this.what = paramInt;


        }

        public AdPhotoThread(int paramInt, String[] vehicles) {
            this.what = paramInt;
            this.vehicles = vehicles;
        }

        public AdPhotoThread(int paramInt, String id) {
            this.what = paramInt;
            this.id = id;
        }


        @Override
        public void run() {
            switch (what) {
                //获取车牌号
                case 0:
                    if (vehicles != null) {
                        // Each part is applied only if it is non-empty, so a blank plate keeps the
                        // old text and a blank id leaves plateNoId unchanged.
                        String iplateNo = vehicles[0];
                        if (!TextUtils.isEmpty(iplateNo)) {
                            mTvPlateNo.setText(iplateNo);
                        }
                        String id = vehicles[1];
                        if (!TextUtils.isEmpty(id)) {
                            plateNoId=id;
                            mTvPlateNo.setTag(id);
                        }
                    }
                    break;
                //提交广告信息
                case 1:
                    // Nothing is sent if the presenter is null or the ad type tag is empty;
                    // missing user info is reported through loginError as code 100201.
                    if (mPresenter != null) {
                        String trim = mTvPlateNo.getText().toString();
                        String desc = mETAdphtoDesc.getText().toString();
                        try {
                            // The cast fails if the tag is not a String, and the catch below
                            // reports that as a missing ad type.
                            String tag = (String) mTvAdType.getTag();
                            UserInfo userInfo = AppContext.getInstance().getUserInfo();
                            if (userInfo != null) {
                                if (tag != null && tag.length() > 0) {
                                    requestPosition=1;
                                    ((AdphotoPresenterImpl) mPresenter).requestUploadAdphotoDataSave(trim, userInfo.getOpenuId(),
                                            userInfo.getUserName(), desc,uploadSystemId,tag);
                                }
                            } else {
                                loginError("100201", getString(R.string.tip_api_token_outime));
                            }
                        } catch (Exception e) {
                            AppContext.showToast(R.string.vmanager_adphoto_type_hint);
                        }

                    }

                    break;
                //上传图片到服务器
                case 2:
                    // The id is stored before the presenter check, so a later retry still has it
                    // even if this upload is skipped.
                    uploadSystemId=id;
                    if (mPresenter != null) {
                        List<String> mList = new ArrayList<>();
                        if (selectedMedia != null && selectedMedia.size() > 0) {
                            for (LocalMedia iLocalMedia : selectedMedia) {
                                // The compressed copies are uploaded, not the original files.
                                mList.add(iLocalMedia.getCompressPath());
                            }
                        }
                        // With no paths, no request goes out and requestPosition keeps its earlier
                        // value.
                        if (mList.size() > 0) {
                            requestPosition=2;
                            ((AdphotoPresenterImpl) mPresenter).requestUploadAdphotoPictureFile(uploadSystemId, "vms_vehicle_ad_img_code",
                                    mList
                            );
                        }
                    }
                    break;
                //获取System Id
                case 3:
                    if (mPresenter != null) {
                        requestPosition=3;
                        ((AdphotoPresenterImpl) mPresenter).requestSystemIdcenter();
                    }
                    break;

                //加载加载对话框
                case 5:
                    showWaitDialog(R.string.loading);
                    break;
                //停止加载对话框
                case 6:
                    hideWaitDialog();
                    break;
            }
        }
    }
}
