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
 * What the two plate keyboards ({@link KeyProvinceLinearLayout}, {@link KeyNumberLinearLayout})
 * share: rows of equal white keys, the last row closed by a delete key. A key press hands the
 * key's text to {@link #onKey(String)}; the delete key hands on "".
 */
public abstract class PlateKeyboardLinearLayout extends LinearLayout {

    /** Text of the delete key; pressing it passes "" on. */
    private static final String DELETE = "⌫";

    protected PlateKeyboardLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param key the key pressed, or "" for delete
     */
    protected abstract void onKey(String key);

    /** Lays the keyboard out, one row of keys per array; returns each row's keys (delete left out). */
    protected List<List<TextView>> addKeys(Context context, String[][] rows) {
        setOrientation(VERTICAL);
        int pad = dp(3);
        setPadding(pad, pad, pad, pad);
        List<List<TextView>> keys = new ArrayList<>();
        for (int r = 0; r < rows.length; r++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER);
            List<TextView> rowKeys = new ArrayList<>();
            for (String text : rows[r]) {
                TextView key = createKey(context, text, text);
                rowKeys.add(key);
                row.addView(key);
            }
            if (r == rows.length - 1) {
                row.addView(createKey(context, DELETE, ""));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, dp(46)));
            keys.add(rowKeys);
        }
        return keys;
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
                onKey(value);
            }
        });
        return key;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
