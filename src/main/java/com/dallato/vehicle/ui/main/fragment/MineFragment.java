/*
 * Profile tab screen: an MVP fragment with a LogOutPresenterImpl for sign-out and a settings list
 * dispatched by minieItemClick. initView fills the phone text from stored user info and rebuilds
 * the language code list. It runs on every onResume and on tab reselect. The map and language rows
 * open LanguageMapBottomDialog with this fragment as listener. onItemLanguageMap saves the choice;
 * for a language it also writes the code to the language SharedPreferences file and recreates the
 * activity. Sign-out goes through a confirm dialog and the presenter, and the result is handled in
 * logOutStatus or loginError.
 */
package com.dallato.vehicle.ui.main.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.kylibrary.base.utils.DialogHelper;
import com.dallato.kylibrary.interf.OnTabReselectListener;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.app.AppOperator;
import com.dallato.vehicle.bean.UserInfo;
import com.dallato.vehicle.constant.SimpleBackPage;
import com.dallato.vehicle.ui.chartge.activity.ChargingRecordListActivity;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.user.login.contract.LogOutContract;
import com.dallato.vehicle.ui.user.login.model.LogOutModelImpl;
import com.dallato.vehicle.ui.user.login.presenter.LogOutPresenterImpl;
import com.dallato.vehicle.utils.KyeSharedPreference;
import com.dallato.vehicle.utils.UIHelper;
import com.dallato.vehicle.widget.LanguageMapBottomDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: MineFragment
 * @Description: 我的 fragment
 */
public class MineFragment extends BaseMvpFragment<LogOutPresenterImpl,LogOutModelImpl> implements OnTabReselectListener,
                                    LanguageMapBottomDialog.OnLanguageMapListener,LogOutContract.LogOutView{

    @BindView(R.id.cv_user_icon)
    CircleImageView mIvUserIcon;//用户图标
    @BindView(R.id.tv_user_phone)
    TextView mTvUserPhone;//用户手机号码

    /**
     * A new dialog is created on every map or language tap; earlier instances are not reused.
     */
    private LanguageMapBottomDialog languageMapDialog;

    /**
     * Position-aligned with the type index passed to onItemLanguageMap. languageList.get(type)
     * throws IndexOutOfBoundsException for a type outside 0 to 3.
     */
    private List<String> languageList;
    @Override
    protected void initView() {
        //用户手机
        UserInfo info = AppContext.getInstance().getUserInfo();
        // The phone text is left as it is when no user info exists or the user name is null or
        // empty.
        if(info !=null) {
            String phone = info.getUserName();
            if(phone!=null && phone.length()>0){
                mTvUserPhone.setText(phone);
            }
        }
        // Replaces the list with a fresh four-entry list on each call.
        languageMvp();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the phone text each time the fragment resumes, for example after returning
        // from another screen.
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }


    @Override
    public void onTabReselect() {
       initView();
    }

    @OnClick({R.id.rl_message,R.id.rl_update_record,R.id.rl_adverise,R.id.rl_about,R.id.rl_login_out,
                R.id.rl_map,R.id.rl_language,R.id.rl_charging_record})
    public void minieItemClick(View view){
        switch (view.getId()){
            case R.id.rl_message:
                UIHelper.showSimpleBack(getActivity(), SimpleBackPage.MSG_SETTING);
                break;
            case R.id.rl_update_record:
                UIHelper.showSimpleBack(getActivity(), SimpleBackPage.UPDATE_RECORD);
                break;
            case R.id.rl_adverise:
                UIHelper.showSimpleBack(getActivity(), SimpleBackPage.FEEDBACK);
                break;
            case R.id.rl_about:
                UIHelper.showSimpleBack(getActivity(), SimpleBackPage.ABOUT);
                break;
            case R.id.rl_login_out:
                // The presenter runs only after the user confirms. If mPresenter is null, the tap
                // does nothing and the dialog stays open.
                DialogHelper.getConfirmDialog(getActivity(), getString(R.string.tips_login_out), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(mPresenter !=null) {
                            dialog.dismiss();
                            mPresenter.userLogOut();
                        }
                    }
                }).setTitle(getString(R.string.dialog_title)).create().show();
                break;

            case R.id.rl_map://选择地图
                // The second argument 0 selects the map mode and 1 below selects language,
                // matching the tag values that onItemLanguageMap branches on.
                languageMapDialog = new LanguageMapBottomDialog(getContext(),
                        0,this);
                languageMapDialog.show();
                break;

            case R.id.rl_language://选择语言类型
                languageMapDialog = new LanguageMapBottomDialog(getActivity(),
                        1,this);
                languageMapDialog.show();
                break;
            case R.id.rl_charging_record:
                ChargingRecordListActivity.show(getActivity());
                break;

        }
    }

    /**
     * 地图或者语言发生改变
     * @param tag 0:地图 1：语言
     * @param type 选中项的位置
     * @param content
     */
    @Override
    public void onItemLanguageMap(int tag, int type,String content) {
        // The combined config is saved for both kinds before the branch stores its type-specific
        // key.
        KyeSharedPreference.getInstance().setUserLanguageOrMapConfig(type,tag);
        if (tag == 1) {
            KyeSharedPreference.getInstance().setLanguageTypeKey(type);
            //更新App的Resource
            SharedPreferences mPreps =getActivity().getSharedPreferences("language", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mPreps.edit();
            editor.putString("language", languageList.get(type));
            editor.apply();
            showCreate();
            AppContext.showToast(R.string.set_language_success);

        } else {
            KyeSharedPreference.getInstance().setMapTypeKey(type);
            AppContext.showToast(R.string.set_map_success);
        }

    }

    /**
     * 语言
     */
    public void languageMvp(){
        languageList = new ArrayList<>();
        languageList.add("");
        languageList.add("zh-hant");
        languageList.add("zh");
        languageList.add("en");
    }

    /**
     * Recreating the hosting activity rebuilds this fragment's views along with it.
     */
    public void showCreate(){
        getActivity().recreate();
    }


    @NonNull
    @Override
    protected LogOutPresenterImpl BaseMvpPresenter() {
        return LogOutPresenterImpl.newInstance();
    }

    /**
     * 注销回调
     */
    @Override
    public void logOutStatus(boolean success, String errorMessage) {
        // On success the API token is set to an empty string and the user info is cleared.
        // LoginActivity then starts, and after that all activities tracked by AppManager are
        // finished.
        if (success) {
            KyeSharedPreference.getInstance().setApiToken("");
            KyeSharedPreference.getInstance().clearUserInfo();
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishAllActivity();
        } else {
            AppContext.showToast(errorMessage);
        }
    }

    @Override
    public void loginError(String respCode, final String erroMsg) {
        // Codes 100201 and 100202 return to login. Here LoginActivity starts before
        // finishAllActivity, the reverse of HomeFragment. Both branches post the error toast
        // through AppOperator.runOnMainThread.
        if("100201".equals(respCode) || "100202".equals(respCode)){
            AppOperator.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    AppContext.showToast(erroMsg);
                }
            });
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishAllActivity();
        }else{
            AppOperator.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    AppContext.showToast(erroMsg);
                }
            });
        }
    }


    @Override
    public void showLoading() {
       // Shows the logout-specific loading text instead of the default one.
       showWaitDialog(R.string.logout_loading);
    }

    @Override
    public void stopLoading() {
        hideWaitDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        AppContext.showToast(msg);
    }
}
