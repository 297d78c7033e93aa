/*
 * Collects free-text feedback of up to 300 characters and submits it through MinePresenterImpl. A
 * TextWatcher on the input keeps a remaining-characters counter current, trims input past the
 * limit, and enables the commit button only while text is present. The commit click sends the text
 * to apiGetFeedBack, and the presenter answers through feedBackCallResult, which closes the screen
 * on success. Login errors with two codes redirect to LoginActivity, and the version callbacks of
 * MineView are left empty here.
 */
package com.dallato.vehicle.ui.user.mine.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallato.kylibrary.base.mvp.BaseMvpFragment;
import com.dallato.vehicle.R;
import com.dallato.vehicle.app.AppContext;
import com.dallato.vehicle.app.AppManager;
import com.dallato.vehicle.bean.VersionHistoryJson;
import com.dallato.vehicle.bean.VersionInfoJson;
import com.dallato.vehicle.ui.user.login.activity.LoginActivity;
import com.dallato.vehicle.ui.user.mine.contract.MineContract;
import com.dallato.vehicle.ui.user.mine.model.MineModelImpl;
import com.dallato.vehicle.ui.user.mine.presenter.MinePresenterImpl;

public class FeedBackFragment extends BaseMvpFragment<MinePresenterImpl, MineModelImpl> implements MineContract.MineView {

    @BindView(R.id.et_feedback)
    EditText mEtFeedBack;
    @BindView(R.id.tv_char_num)
    TextView mTvNumber;
    @BindView(R.id.btn_commit)
    protected Button btnCommit;


    @Override
    public MinePresenterImpl BaseMvpPresenter() {
        return MinePresenterImpl.newInstance();
    }


    @Override
    protected void initView() {

        mTvNumber.setText("(0/300)");
        mEtFeedBack.addTextChangedListener(new TextWatcher() {
            private CharSequence wordNum;// 记录输入的内容
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // wordNum holds the latest text so afterTextChanged can test its length against
                // the limit.
                wordNum = s;

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // 能输入的字数
                int number = 300 - arg0.length();
                // The counter shows the characters left and is computed before any trimming, so
                // typing the 301st character first yields "(-1/300)".
                mTvNumber.setText("(" + number + "/300)");
                selectionStart = mEtFeedBack.getSelectionStart();
                selectionEnd = mEtFeedBack.getSelectionEnd();
                // Over the limit, the character just before the cursor is deleted, the text is set
                // again and the cursor is moved back one. Example: 301 characters with the cursor
                // at 301 deletes range 300..301, leaving 300 characters and the cursor at 300.
                // Calling setText runs this watcher again, so the counter is recomputed as
                // "(0/300)".
                if (wordNum.length() > 300) {
                    arg0.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart - 1;
                    mEtFeedBack.setText(arg0);
                    mEtFeedBack.setSelection(tempSelection);
                }
                // Commit is enabled only while the field is non-empty, and onBtnClick checks the
                // length again.
                if (arg0.length() > 0) {
                    btnCommit.setEnabled(true);
                } else {
                    btnCommit.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void feedBackCallResult(boolean successFlag, String errorMsg) {
        // On success a toast is shown and the host activity is finished; on failure the
        // presenter's message is shown and the typed text stays for a retry.
        if (successFlag) {
            AppContext.showToast(R.string.tips_adverise_msg);
            AppManager.getAppManager().finishActivity(getActivity());
        } else {
            AppContext.showToast(errorMsg);
        }
    }

    @Override
    public void versionInfoResult(VersionInfoJson entity) {

    }

    @Override
    public void updateRecordList(VersionHistoryJson entity) {

    }

    @Override
    public void loginError(String errorCode, String errorMsg) {
        // Codes 10403 and 10404 open LoginActivity and close the host activity; other codes only
        // toast.
        if ("10403".equals(errorCode) || "10404".equals(errorCode)) {
            AppContext.showToast(errorMsg);
            LoginActivity.show(getActivity());
            AppManager.getAppManager().finishActivity(getActivity());
        } else
            AppContext.showToast(errorMsg);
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
    public void showErrorTip(String msg) {

    }


    @OnClick({R.id.btn_commit})
    public void onBtnClick(View view) {
        // Empty text is not sent, and nothing is sent if mPresenter is null; the outcome arrives
        // later through feedBackCallResult.
        String feedBack = mEtFeedBack.getText().toString();
        if (feedBack.length() > 0)
            if (mPresenter != null)
                mPresenter.apiGetFeedBack(feedBack);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback;
    }

}
