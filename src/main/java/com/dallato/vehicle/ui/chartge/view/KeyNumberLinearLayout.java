package com.dallato.vehicle.ui.chartge.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyboard for the plate fields after the province: digits, the letters a plate may hold (no I,
 * no O) and a delete key. A key press hands the key's text to the listener; delete hands on "".
 * {@link #setMyEnabled(int)} enables the keys that the selected field takes.
 */
public class KeyNumberLinearLayout extends LinearLayout {

    private static final String[][] ROWS = {
            {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"},
            {"Q", "W", "E", "R", "T", "Y", "U", "P", "A", "S"},
            {"D", "F", "G", "H", "J", "K", "L", "Z", "X"},
            {"C", "V", "B", "N", "M"}
    };
    /** Text of the delete key; pressing it passes "" on. */
    private static final String DELETE = "⌫";

    /** The field after the province: letters only. */
    private static final int MODE_LETTER = 1;
    /** The fields 2 to 6: digits and letters. */
    private static final int MODE_NUMBER = 2;
    /** The round eighth field of a new-energy plate: digits and letters. */
    private static final int MODE_LAST = 3;

    private final List<TextView> digitKeys = new ArrayList<>();
    private final List<TextView> letterKeys = new ArrayList<>();
    private OnKeyNumberListeners onKeyNumberListeners;

    public interface OnKeyNumberListeners {
        /**
         * @param key the digit or letter pressed, or "" for delete
         */
        void onKeyNumberListener(String key);
    }

    public KeyNumberLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public KeyNumberLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public KeyNumberLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setOnKeyListeners(OnKeyNumberListeners onKeyNumberListeners) {
        this.onKeyNumberListeners = onKeyNumberListeners;
    }

    /**
     * Enables the keys the selected field takes: {@link #MODE_LETTER} letters only (digits are
     * disabled), {@link #MODE_NUMBER} and {@link #MODE_LAST} digits and letters. Delete stays
     * enabled.
     */
    public void setMyEnabled(int mode) {
        boolean digits = mode != MODE_LETTER;
        for (TextView key : digitKeys) {
            setKeyEnabled(key, digits);
        }
        for (TextView key : letterKeys) {
            setKeyEnabled(key, true);
        }
    }

    private void setKeyEnabled(TextView key, boolean enabled) {
        key.setEnabled(enabled);
        key.setTextColor(Color.parseColor(enabled ? "#333333" : "#CCCCCC"));
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        int pad = dp(3);
        setPadding(pad, pad, pad, pad);
        for (int r = 0; r < ROWS.length; r++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER);
            for (String text : ROWS[r]) {
                TextView key = createKey(context, text, text);
                (r == 0 ? digitKeys : letterKeys).add(key);
                row.addView(key);
            }
            if (r == ROWS.length - 1) {
                row.addView(createKey(context, DELETE, ""));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, dp(46)));
        }
    }

    private TextView createKey(Context context, String text, final String value) {
        TextView key = new TextView(context);
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        params.setMargins(dp(3), dp(3), dp(3), dp(3));
        key.setLayoutParams(params);
        key.setGravity(Gravity.CENTER);
        key.setText(text);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        key.setTextColor(Color.parseColor("#333333"));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(4));
        key.setBackground(background);
        key.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onKeyNumberListeners != null) {
                    onKeyNumberListeners.onKeyNumberListener(value);
                }
            }
        });
        return key;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
