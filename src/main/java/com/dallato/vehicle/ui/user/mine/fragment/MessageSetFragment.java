/*
 * Settings screen with three switches, for message receipt, voice and shake, each stored in
 * KyeSharedPreference. initView copies the stored flags into the switches, and initWidget attaches
 * listeners that write each switch's state back. Tapping a whole row flips its switch, and turning
 * message receipt off also turns the other two off.
 */
package com.dallato.vehicle.ui.user.mine.fragment;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallato.kylibrary.base.fragment.BaseFragment;
import com.dallato.kylibrary.widget.ToggleButton;
import com.dallato.vehicle.R;
import com.dallato.vehicle.utils.KyeSharedPreference;

public class MessageSetFragment extends BaseFragment {
    @BindView(R.id.tb_mine_msg_receive)
    ToggleButton mTbMsgReceive;
    @BindView(R.id.tb_mine_shake_open)
    ToggleButton mTbShakeOpen;
    @BindView(R.id.tb_mine_voice_open)
    ToggleButton mTbVoviceOpen;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notice_set;
    }

    @Override
    protected void initView() {
        // Each switch starts from its stored flag, so the screen shows earlier choices.
        if (KyeSharedPreference.getInstance().isMsgReceiveFlag())
            mTbMsgReceive.setToggleOn();
        else
            mTbMsgReceive.setToggleOff();
        if (KyeSharedPreference.getInstance().isVoiceFlag())
            mTbVoviceOpen.setToggleOn();
        else
            mTbVoviceOpen.setToggleOff();
        if (KyeSharedPreference.getInstance().isShakeFlag())
            mTbShakeOpen.setToggleOn();
        else
            mTbShakeOpen.setToggleOff();
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mTbMsgReceive.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Turning message receipt off forces voice and shake off as well; turning it back
                // on leaves them off for the user to re-enable.
                if (!on) {
                    mTbVoviceOpen.toggleOff();
                    mTbShakeOpen.toggleOff();
                }
                KyeSharedPreference.getInstance().setMsgReceiveFlag(on);

            }
        });
        mTbVoviceOpen.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                KyeSharedPreference.getInstance().setVoiceFlag(on);
            }
        });
        mTbShakeOpen.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                KyeSharedPreference.getInstance().setShakeFlag(on);
            }
        });
    }

    /**
     * The three rows share one handler and are told apart by id. Only the switch is flipped here;
     * no preference is written in this method, and that is left to the OnToggleChanged listeners
     * set in initWidget.
     */
    @OnClick({R.id.rl_mine_msg_receive, R.id.rl_mine_shake_open, R.id.rl_mine_voice_open})
    public void msgSetClick(View view) {
        switch (view.getId()) {
            case R.id.rl_mine_msg_receive:
                mTbMsgReceive.toggle();
                break;
            case R.id.rl_mine_shake_open:
                mTbShakeOpen.toggle();
                break;
            case R.id.rl_mine_voice_open:
                mTbVoviceOpen.toggle();
                break;
            // Ids other than the three rows are ignored.
            default:
        }
    }

}
