package com.dallato.vehicle.ui.chartge.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyboard for the plate fields after the province: digits, the letters a plate may hold (no I,
 * no O) and a delete key. A key press hands the key's text to the listener; delete hands on "".
 * {@link #setMyEnabled(int)} enables the keys that the selected field takes.
 */
public class KeyNumberLinearLayout extends PlateKeyboardLinearLayout {

    private static final String[][] ROWS = {
            {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"},
            {"Q", "W", "E", "R", "T", "Y", "U", "P", "A", "S"},
            {"D", "F", "G", "H", "J", "K", "L", "Z", "X"},
            {"C", "V", "B", "N", "M"}
    };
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
        this(context, null);
    }

    public KeyNumberLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyNumberLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        List<List<TextView>> rows = addKeys(context, ROWS);
        digitKeys.addAll(rows.get(0));
        for (List<TextView> row : rows.subList(1, rows.size())) {
            letterKeys.addAll(row);
        }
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

    @Override
    protected void onKey(String key) {
        if (onKeyNumberListeners != null) {
            onKeyNumberListeners.onKeyNumberListener(key);
        }
    }
}
