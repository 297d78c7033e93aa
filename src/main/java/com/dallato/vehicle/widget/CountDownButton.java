package com.dallato.vehicle.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.dallato.vehicle.R;

/**
 * The "send code again" button of the SMS login. onStart begins a 60 second wait during which the
 * button is disabled and shows the seconds left; afterwards it offers to resend. callOnClick is
 * the gate the screen asks before requesting a new code: it starts the wait and returns true when
 * no wait is running, and returns false while one is.
 */
public class CountDownButton extends AppCompatButton {
    private static final long COUNT_DOWN_MILLIS = 60 * 1000L;
    private static final long TICK_MILLIS = 1000L;

    private CountDownTimer mTimer;
    private boolean mCounting;

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts (or restarts) the wait.
     */
    public void onStart() {
        onCancel();
        mCounting = true;
        setEnabled(false);
        setText(getContext().getString(R.string.count_down_seconds, COUNT_DOWN_MILLIS / TICK_MILLIS));
        mTimer = new CountDownTimer(COUNT_DOWN_MILLIS, TICK_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = (millisUntilFinished + TICK_MILLIS - 1) / TICK_MILLIS;
                setText(getContext().getString(R.string.count_down_seconds, seconds));
            }

            @Override
            public void onFinish() {
                mCounting = false;
                setEnabled(true);
                setText(R.string.count_down_resend);
            }
        };
        mTimer.start();
    }

    /**
     * Stops a running wait, for example when the screen closes.
     */
    public void onCancel() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mCounting) {
            mCounting = false;
            setEnabled(true);
            setText(R.string.count_down_resend);
        }
    }

    /**
     * @return true when no wait was running: the wait has now started and a new code may be sent
     */
    @Override
    public boolean callOnClick() {
        if (mCounting) {
            return false;
        }
        onStart();
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        onCancel();
        super.onDetachedFromWindow();
    }
}
