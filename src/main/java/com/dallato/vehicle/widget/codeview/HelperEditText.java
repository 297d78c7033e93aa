/*
 * Extends an EditText whose input connection reports every key event to a registered OnKeyListener
 * before passing it on. It also turns soft-keyboard deletions made through deleteSurroundingText
 * into DEL key presses, so the listener sees those deletes as key events.
 */
package com.dallato.vehicle.widget.codeview;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

/**
 * -- 验证码键盘输入
 */

public class HelperEditText extends AppCompatEditText {
    private View.OnKeyListener keyListener;

    public HelperEditText(Context context) {
        super(context);
    }

    public HelperEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HelperEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Wraps the default connection with mutable set to true, so every IME call goes through
        // MyInputConnection.
        return new MyInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    /**
     * The listener's return value is ignored, so it can observe events but cannot consume them.
     */
    public void setDeleteEventListener(View.OnKeyListener listener) {
        keyListener = listener;
    }

    private class MyInputConnection extends InputConnectionWrapper {

        public MyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            if (keyListener != null) {
                // Called for both the down and the up event of each key.
                keyListener.onKey(HelperEditText.this, event.getKeyCode(), event);
            }
            return super.sendKeyEvent(event);
        }
        @Override
        public boolean deleteSurroundingText(int before, int after) {
            // 将删除操作转换为删除键的按下与抬起事件
            if (before == 1 || before == 0 || after == 0) {
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) &&
                        sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(before, after);
        }
    }
}
