/*
 * Lays out six one-character number boxes of equal width in a row and chains them together. Text
 * entering a box moves focus to the next box and checks for a full code, and a delete on an empty
 * box clears and focuses the box before it. The boxes are kept in mEditTexts in screen order,
 * which both the focus moves and getContent rely on.
 */
package com.dallato.vehicle.widget.codeview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * SMS code input: one box per digit. A typed digit moves on to the next box, delete on an empty
 * box goes back to the previous one, and once every box holds a digit the listener gets the whole
 * code.
 */
public class VerifyEditText extends LinearLayout {
    /**
     * Digits of an SMS code.
     */
    private static final int CODE_LENGTH = 6;

    /**
     * A box's index in this list equals its position on screen; the text and key listeners find
     * neighbours by it.
     */
    private final List<HelperEditText> mEditTexts = new ArrayList<>();
    private inputCompleteListener mInputCompleteListener;

    public interface inputCompleteListener {
        void inputComplete(VerifyEditText verifyEditText, String content);
    }

    public VerifyEditText(Context context) {
        super(context);
        init(context);
    }

    public VerifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VerifyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        for (int i = 0; i < CODE_LENGTH; i++) {
            // A final copy of the loop index for the listeners, which run later.
            final int index = i;
            final HelperEditText editText = new HelperEditText(context);
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            params.setMargins(margin, 0, margin, 0);
            editText.setLayoutParams(params);
            editText.setGravity(Gravity.CENTER);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            // One character per box, so the joined content can only reach six characters when
            // every box holds a digit.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            editText.setCursorVisible(false);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The text also changes when a box is cleared, including by the delete
                    // handling below; returning here keeps a cleared box from pushing focus
                    // forward or reporting a code.
                    if (s.length() == 0) {
                        return;
                    }
                    // The last box has no next box but still checks for completion. Reading index
                    // + 1 is safe because the listeners run only after the loop has added all six
                    // boxes.
                    if (index < CODE_LENGTH - 1) {
                        mEditTexts.get(index + 1).requestFocus();
                    }
                    checkComplete();
                }
            });
            editText.setDeleteEventListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only a delete pressed on an already empty box goes back; on a box holding a
                    // digit the key is left to the box itself.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && editText.getText().length() == 0 && index > 0) {
                        HelperEditText previous = mEditTexts.get(index - 1);
                        // Clearing the previous digit and focusing that box makes each further
                        // delete remove one more digit to the left, e.g. from an empty box 3 it
                        // clears box 2.
                        previous.setText("");
                        previous.requestFocus();
                        // Returning true consumes the key so it is not handled again.
                        return true;
                    }
                    return false;
                }
            });
            mEditTexts.add(editText);
            addView(editText);
        }
    }

    /**
     * The digits typed so far, in order.
     */
    private String getContent() {
        // Empty boxes add nothing, so the result stays shorter than six while any box is empty.
        StringBuilder builder = new StringBuilder();
        for (HelperEditText editText : mEditTexts) {
            builder.append(editText.getText().toString());
        }
        return builder.toString();
    }

    private void checkComplete() {
        String content = getContent();
        // Reports each time a box gains text while all six are filled, so retyping one digit
        // reports the code again.
        if (content.length() == CODE_LENGTH && mInputCompleteListener != null) {
            mInputCompleteListener.inputComplete(this, content);
        }
    }

    public void setInputCompleteListener(inputCompleteListener listener) {
        mInputCompleteListener = listener;
    }
}
