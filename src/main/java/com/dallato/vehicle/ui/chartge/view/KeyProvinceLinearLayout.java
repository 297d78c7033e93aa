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

/**
 * Keyboard for the first field of a plate: one key per province abbreviation, plus a delete key.
 * A key press hands the key's text to the listener; the delete key hands on "".
 */
public class KeyProvinceLinearLayout extends LinearLayout {

    private static final String[][] ROWS = {
            {"京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑"},
            {"湘", "皖", "鲁", "新", "苏", "浙", "赣", "鄂", "桂"},
            {"甘", "晋", "蒙", "陕", "吉", "闽", "贵", "粤", "青"},
            {"藏", "川", "宁", "琼", "使", "领"}
    };
    /** Text of the delete key; pressing it passes "" on. */
    private static final String DELETE = "⌫";

    private OnKeyListeners onKeyListeners;

    public interface OnKeyListeners {
        /**
         * @param key the province pressed, or "" for delete
         */
        void onKeyListener(String key);
    }

    public KeyProvinceLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public KeyProvinceLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public KeyProvinceLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setOnKeyListeners(OnKeyListeners onKeyListeners) {
        this.onKeyListeners = onKeyListeners;
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        int pad = dp(3);
        setPadding(pad, pad, pad, pad);
        for (int r = 0; r < ROWS.length; r++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER);
            for (String key : ROWS[r]) {
                row.addView(createKey(context, key, key));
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
                if (onKeyListeners != null) {
                    onKeyListeners.onKeyListener(value);
                }
            }
        });
        return key;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
