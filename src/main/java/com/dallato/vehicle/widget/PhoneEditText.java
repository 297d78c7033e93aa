/*
 * EditText that regroups a typed phone number into 3-4-4 digit groups separated by spaces each
 * time the text changes. getPhoneText returns the text with all whitespace removed.
 */
package com.dallato.vehicle.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.dallato.kylibrary.widget.ClearableEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 一个用于将手机号码以空格分段显示的EditText
 */
public class PhoneEditText extends ClearableEditText implements TextWatcher {

    public PhoneEditText(Context context) {
        super(context);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Rebuilds the text from scratch. Spaces are dropped except at input positions 3 and 8, and a
     * space is inserted before the character that makes the result 4 or 9 long. For example,
     * 13812345678 becomes "138 1234 5678". setText calls this method again, but that pass yields
     * text equal to its input, which ends the cycle.
     */
    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        super.onTextChanged(text, start, before, count);
        if (null == text || 0 == text.length()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            if ((i == 3 || i == 8) || text.charAt(i) != ' ') {
                sb.append(text.charAt(i));
                if (sb.length() == 4 || sb.length() == 9) {
                    if (sb.charAt(sb.length() - 1) != ' ') {
                        sb.insert(sb.length() - 1, ' ');
                    }
                }
            }
        }
        // Skips the update when the result is blank or unchanged; after an update the cursor moves
        // to the end.
        if (!TextUtils.isEmpty(sb.toString().trim()) && !sb.toString().equals(text.toString())) {
            setText(sb.toString());
            setSelection(sb.length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public String getPhoneText() {
        return replaceBlank(getText().toString());
    }

    /**
     * 去除所有空白字符
     */
    private String replaceBlank(String str) {
        // A null input returns an empty string.
        String dest = "";
        if (str != null) {
            // Removes every whitespace character; the \s* alternative also matches empty runs,
            // which are replaced with nothing.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }
}
