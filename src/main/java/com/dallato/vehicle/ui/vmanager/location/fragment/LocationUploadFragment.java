/*
 * Drives a vehicle location report screen: it gets the device position through the Baidu location
 * helper, lets the user pick a report type, type notes and attach photos, then submits in stages
 * through the presenter. Every UI step is queued on uiHandler as a LocationThread, keyed by an
 * integer code. A submit first requests a system id, then saves the text fields, then uploads
 * photos if any were chosen, and each presenter callback starts the next stage. requestPosition
 * records which stage to restart from after a failure. The save needs currentPosition, so a
 * location must have arrived first.
 */
package com.dallato.vehicle.ui.vmanager.location.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.kylibrary.base.utils.TDevice;
import com.dallato.kylibrary.interf.IFragmentPhotoInterf;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.bean.BaseRespose;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.ui.imgselector.fragment.KyImageSelectorFragment;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.vmanager.location.bean.PositionInfo;
import com.dallato.vehicle.ui.vmanager.location.contract.LocUploadContract;
import com.dallato.vehicle.ui.vmanager.location.model.LocUploadModelImpl;
import com.dallato.vehicle.ui.vmanager.location.presenter.LoUploadPresenterImpl;
import com.dallato.vehicle.ui.vmanager.location.utils.BDLocationUtils;
import com.dallato.vehicle.widget.BottomLocTypeDialog;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 车辆定位 上报
 * 1、填写基本信息
 * 2、选择照片
 * 3、调用百度定位，获取经、纬度信息
 * 4、上传图片
 */
public class LocationUploadFragment extends BaseMvpFragment<LoUploadPresenterImpl, LocUploadModelImpl>
		implements LocUploadContract.LocUploadView,
		BottomLocTypeDialog.BottomLocTypeTypeListener, EasyPermissions.PermissionCallbacks,
		EasyPermissions.RationaleCallbacks {

	/**
	 * EasyPermissions checks the whole array, so hasLocPermission is true only when both fine and
	 * coarse location are granted.
	 */
	private static final String[] LOCATION_PERM = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest
			.permission.ACCESS_COARSE_LOCATION};
	@BindView(R.id.tv_loc_type)
	TextView mTvLocType;
	@BindView(R.id.tv_loc_addr)
	TextView mTvLocAddr;
	@BindView(R.id.tv_loc_other)
	EditText mEtLocOther;
	@BindView(R.id.btn_repair)
	Button mBtnOk;
	@BindView(R.id.tv_repair_max)
	TextView mTvRepairMax;
	//图片选择
	private IFragmentPhotoInterf iFragmentPhotoInterf;
	/**
	 * Taken from the image selector when submit is tapped; a non-empty list makes a successful
	 * save go on to the photo upload.
	 */
	private List<LocalMedia> selectedMedia = null;
	/**
	 * Id of the type chosen in the bottom dialog; the save is sent only when it is above 0.
	 */
	private int selectedType;
	/**
	 * System id returned by the id request, reused when the save or photo upload is retried.
	 */
	protected String uploadSystemId;
	protected String plateNoId = "";
	/**
	 * Set only by a location result; the save reads its longitude and latitude.
	 */
	protected PositionInfo currentPosition = null;
	/**
	 * Cleared after the first location that carries a BDLocation, which stops onResume from
	 * locating again.
	 */
	protected boolean isFirstLoc = true; // 是否首次定位
	/**
	 * Item position in the type dialog, passed back when the dialog is reopened.
	 */
	private int selectPos = 0;
	/**
	 * Stage to resume on the next submit: 4 starts at the system-id request, 2 resends the save
	 * with uploadSystemId, 3 resends only the photos.
	 */
	protected int requestPosition = 4;
	/**
	 * Created with the fragment and bound to that thread's looper, so posted runnables run in
	 * order on that thread after the current work.
	 */
	private Handler uiHandler = new Handler();

	public static LocationUploadFragment newIstance() {
		return new LocationUploadFragment();
	}

	public int getSelectedType() {
		return selectedType;
	}

	public void setSelectedType(int selectedType) {
		this.selectedType = selectedType;
	}

	public int getSelectPos() {
		return selectPos;
	}

	public void setSelectPos(int selectPos) {
		this.selectPos = selectPos;
	}

	@NonNull
	@Override
	protected LoUploadPresenterImpl BaseMvpPresenter() {
		return LoUploadPresenterImpl.newInstance();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_vmanager_location_upload;
	}

	@Override
	protected void initView() {
		super.initView();
		// The submit button's enabled state follows the type text through mLocTextWather.
		mTvLocType.addTextChangedListener(mLocTextWather);
		mEtLocOther.addTextChangedListener(mEditRepairContentWatcher);
		// Child image selector created with arguments 3 and 1; submit reads the chosen images
		// through getSelectorImageResult.
		iFragmentPhotoInterf = KyImageSelectorFragment.newInstance(3, 1);
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		transaction.add(R.id.image_selector, (Fragment) iFragmentPhotoInterf);
		transaction.commit();
		//获取当前位置信息
		uiHandler.post(new LocationThread(0));
	}

	@OnClick({R.id.rl_loc_type, R.id.rl_loc_addr, R.id.btn_repair})
	public void onLocationUploadClick(View mView) {
		switch (mView.getId()) {
			case R.id.rl_loc_type:// 选择类型
				// The dialog reports back through selectedLoctionType and opens at the previously
				// chosen position.
				new BottomLocTypeDialog(getActivity(), getSelectPos(), this).show();
				break;
			case R.id.rl_loc_addr:
				// 获取当前位置信息
				uiHandler.post(new LocationThread(0));
				break;
			case R.id.btn_repair:
				// Type and address are checked by their shown text; the address only fills once a
				// location result carries one.
				if (mTvLocType.getText().toString().length() == 0) {
					AppContext.showToast(R.string.vmanager_location_select);
				} else if (mTvLocAddr.getText().toString().length() == 0) {
					AppContext.showToast(R.string.vmanager_location_hint);
				} else {
					selectedMedia = iFragmentPhotoInterf.getSelectorImageResult();
					// After a failed stage, submit resumes there instead of asking for a new
					// system id.
					if (requestPosition != 4) {
						requestDataByPosition(requestPosition);
					} else {
						uiHandler.post(new LocationThread(4));
					}
				}
				break;
			default:
				break;
		}
	}

	private TextWatcher mLocTextWather = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable mEditable) {
			// Submit is enabled only while a type name is shown.
			if (mEditable.length() > 0) {
				mBtnOk.setEnabled(true);
			} else {
				mBtnOk.setEnabled(false);
			}
		}
	};

	/** 其他信息内容 **/
	private TextWatcher mEditRepairContentWatcher = new TextWatcher() {
		private CharSequence wordNum;// 记录输入的内容
		private int selectionStart;
		private int selectionEnd;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			wordNum = s;// 实时记录输入的内容
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The counter counts down from 100: 30 characters show (70/100) and 120 show
			// (-20/100), since trimming only starts above 250.
			int wordLength = 100;
			wordLength = wordLength - s.length();
			mTvRepairMax.setText("(" + wordLength + "/100)");
			selectionStart = mEtLocOther.getSelectionStart();
			selectionEnd = mEtLocOther.getSelectionEnd();
			// Past 250 characters the text from just before the cursor to the selection end is
			// removed and the cursor placed where the text was removed; setText runs this watcher again.
			if (wordNum.length() > 250) {
				int tempSelection = selectionStart - 1;
				s.delete(selectionStart - 1, selectionEnd);
				mEtLocOther.setText(s);
				mEtLocOther.setSelection(tempSelection);
			}
		}
	};

	/**
	 * Runnable whose code picks the action: 0 locate, 1 apply a location result, 2 send the text
	 * fields, 3 send photos, 4 request a system id, 5 show and 6 hide the wait dialog. The id and
	 * positionInfo fields are read only by codes 2 and 1.
	 */
	public class LocationThread implements Runnable {

		private int what = 0;
		private String id;
		private PositionInfo positionInfo;

		public LocationThread(int what) {
			this.what = what;
		}

		public LocationThread(int what, String id) {
			this.what = what;
			this.id = id;
		}

		public LocationThread(int what, PositionInfo positionInfo) {
			this.what = what;
			this.positionInfo = positionInfo;
		}

		@Override
		public void run() {
			switch (what) {
				case 0:
					checkGpsLocation();
					break;
				case 1:
					hideWaitDialog();
					if (positionInfo != null) {
						// The result is kept even when its address is empty; only the shown
						// address stays unchanged then.
						currentPosition = positionInfo;
						String mAddrData = positionInfo.getAddress();
						if (mAddrData != null && mAddrData.length() > 0) {
							mTvLocAddr.setText(mAddrData);
						}
					}
					break;
				case 2:
					String addrData = mTvLocAddr.getText().toString();
					String information = mEtLocOther.getText().toString();
					// Storing the id and marking stage 2 before sending lets a later submit resend
					// the save with the same id.
					uploadSystemId = id;
					requestPosition = 2;
					if (mPresenter != null) {
						UserInfo mUserInfo = AppContext.getInstance().getUserInfo();
						// The save is sent only with a logged-in user, a location and a chosen
						// type; otherwise nothing is requested.
						if (mUserInfo != null && currentPosition != null && getSelectedType() > 0) {
							mPresenter.requestLocUploadSave(id,
									mUserInfo.getOpenuId(),
									mUserInfo.getUserName(),
									getSelectedType(),
									currentPosition.getLng(),
									currentPosition.getLat(),
									addrData,
									information);
						}
					}
					break;
				case 3:
					if (mPresenter != null) {
						List<String> list = new ArrayList<>();
						if (selectedMedia != null && selectedMedia.size() > 0) {
							for (LocalMedia be : selectedMedia) {
								// The compressed path of each chosen image is what gets uploaded.
								list.add(be.getCompressPath());
							}
						}
						// Stage 3 is set even when there are no paths, in which case no upload is
						// sent.
						requestPosition = 3;
						if (list.size() > 0) {
							mPresenter.requestLocUploadFile(uploadSystemId, "vms_position_info_img_code", list);
						}
					}
					break;
				case 4:
					if (mPresenter != null) {
						mPresenter.requestSystemIdcenter();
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
	 * Shows the wait dialog and re-queues stage 2 or 3; any other position only shows the dialog.
	 */
	public void requestDataByPosition(int position) {
		showLoading();
		switch (position) {
			case 2:
				uiHandler.post(new LocationThread(2, uploadSystemId));
				break;
			case 3:
				uiHandler.post(new LocationThread(3));
				break;
			default:
				break;
		}
	}

	@Override
	public void loadSystemIdcenter(String id) {
		if (id != null && id.length() > 0) {
			uiHandler.post(new LocationThread(2, id));   //上传字段信息
		} else {
			// A null or empty id resets to the first stage so the next submit asks again.
			requestPosition = 4;
			stopLoading();
		}
	}

	@Override
	public void loadLocationUploadDavaResult(BaseRespose<String> response) {
		if (response != null) {
			if (response.isSuccess()) {
				// With photos chosen, a successful save goes on to the upload and the wait dialog
				// stays up; without them the report is done and the activity closes.
				if (selectedMedia != null && selectedMedia.size() > 0) {
					uiHandler.post(new LocationThread(3));
				} else {
					stopLoading();
					requestPosition = 4;
					AppContext.showToast(R.string.oil_upload_data_success);
					getActivity().finish();
				}
			} else {
				stopLoading();
				// Keeping stage 2 lets the next submit resend the save under the same system id.
				requestPosition = 2;
				AppContext.showToast(R.string.oil_upload_data_faile);
			}
		} else {
			stopLoading();
			requestPosition = 2;
			AppContext.showToast(R.string.oil_upload_data_faile);
		}
	}

	@Override
	public void loadLocationUploadFileResult(BaseRespose mResult) {
		if (mResult != null) {
			if (mResult.isSuccess()) {
				// Success resets the stage and closes the activity; failure keeps stage 3 for a
				// photo-only retry. A null result does nothing.
				requestPosition = 4;
				AppContext.showToast(R.string.oil_upload_data_success);
				getActivity().finish();
			} else {
				stopLoading();
				requestPosition = 3;
				AppContext.showToast(R.string.oil_upload_data_faile);
			}
		}
	}

	@Override
	public void loginError(String code, String errorMsg) {
		stopLoading();
		// These two codes show the token-timeout message, open the login screen and close the
		// current activity; any other code shows the server message.
		if ("100201".equals(code) || "100202".equals(code)) {
			AppContext.showToast(R.string.tip_api_token_outime);
			LoginActivity.show(getActivity());
			AppManager.getAppManager().finishActivity();
		} else {
			AppContext.showToast(errorMsg);
		}
	}

	@Override
	public void showLoading() {
		// Loading is toggled through the queue so it stays in order with the other queued steps.
		uiHandler.post(new LocationThread(5));
	}

	@Override
	public void stopLoading() {
		uiHandler.post(new LocationThread(6));
	}

	@Override
	public void showErrorTip(String msg) {
		AppContext.showToast(msg);
	}

	@Override
	public void selectedLoctionType(int pos, String type, int id) {
		setSelectPos(pos);
		setSelectedType(id);
		mTvLocType.setText(type);
	}

	private boolean hasLocPermission() {
		if (mContext != null) {
			return EasyPermissions.hasPermissions(mContext, LOCATION_PERM);
		}
		return false;
	}

	private void checkLocPermission() {
		// Uses request code 60666; a grant arrives in onPermissionsGranted, which starts locating.
		EasyPermissions.requestPermissions(this, BaseApplication.context().getString(R.string
				.need_rationale_location_contacts), 60666, LOCATION_PERM);
	}

	private void checkGpsLocation() {
		// Below API 23 permissions are granted at install, so only the network is checked.
		if (Build.VERSION.SDK_INT >= 23) {
			if (hasLocPermission()) {
				if (!TDevice.hasInternet()) {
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

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
			grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
		super.onPermissionsDenied(requestCode, perms);
		// Only a permanent denial opens the settings dialog; its return comes to onActivityResult
		// under 16061.
		if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
			new AppSettingsDialog.Builder(getActivity())
					.setTitle(R.string.dialog_title)
					.setRationale(BaseApplication.context().getString(R.string
							.need_rationale_have_no_location))
					.setPositiveButton(R.string.need_dialog_ok)
					.setRequestCode(16061)
					.setOpenInNewTask(true)
					.build()
					.show();
		}
	}

	@Override
	public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
		getLocation();
	}

	@Override
	public void onRationaleAccepted(int requestCode) {

	}

	@Override
	public void onRationaleDenied(int requestCode) {

	}

	public void getLocation() {
		uiHandler.post(new LocationThread(5));
		BDLocationUtils.locate(getActivity(), new BDLocationUtils.OnLocateCompletedListener() {
			@Override
			public void onLocateCompleted(double latitude, double longitude, BDLocation bdLocation) {
				// A 0,0 result counts as no location: the dialog is hidden and a toast shown.
				if (latitude == 0 && longitude == 0) {
					uiHandler.post(new LocationThread(6));
					AppContext.showToast(R.string.tips_have_no_location);
					return;
				}
				if (bdLocation != null) {
					PositionInfo mPositionInfo = new PositionInfo();
					mPositionInfo.setLat(latitude);
					mPositionInfo.setLng(longitude);
					mPositionInfo.setAddress(bdLocation.getAddrStr());
					mPositionInfo.setBuildName(bdLocation.getBuildingName());
					mPositionInfo.setRadius(bdLocation.getRadius());
					uiHandler.post(new LocationThread(1, mPositionInfo));
					// isFirstLoc is cleared only here, so a failed lookup gets another try in
					// onResume.
					isFirstLoc = false;
				} else {
					uiHandler.post(new LocationThread(6));
					AppContext.showToast(R.string.tips_have_no_location);
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results with data go to the image selector; the settings-dialog return under 16061 is
		// checked only while no selector exists.
		if (iFragmentPhotoInterf != null) {
			if (data != null) {
				((Fragment) iFragmentPhotoInterf).onActivityResult(requestCode, resultCode, data);
			}
		} else {
			if (requestCode == 16061) {
				if (hasLocPermission()) {
					getLocation();
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// 首次定位未成功则再次定位
		if (isFirstLoc && hasLocPermission()) {
			getLocation();
		}
	}
}
