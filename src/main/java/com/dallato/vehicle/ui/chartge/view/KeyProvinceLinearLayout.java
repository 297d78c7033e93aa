package com.dallato.vehicle.ui.chartge.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Keyboard for the first field of a plate: one key per province abbreviation, plus a delete key.
 * A key press hands the key's text to the listener; the delete key hands on "".
 */
public class KeyProvinceLinearLayout extends PlateKeyboardLinearLayout {

    private static final String[][] ROWS = {
            {"京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑"},
            {"湘", "皖", "鲁", "新", "苏", "浙", "赣", "鄂", "桂"},
            {"甘", "晋", "蒙", "陕", "吉", "闽", "贵", "粤", "青"},
            {"藏", "川", "宁", "琼", "使", "领"}
    };

    private OnKeyListeners onKeyListeners;

    public interface OnKeyListeners {
        /**
         * @param key the province pressed, or "" for delete
         */
        void onKeyListener(String key);
    }

    public KeyProvinceLinearLayout(Context context) {
        this(context, null);
    }

    public KeyProvinceLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyProvinceLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addKeys(context, ROWS);
    }

    public void setOnKeyListeners(OnKeyListeners onKeyListeners) {
        this.onKeyListeners = onKeyListeners;
    }

    @Override
    protected void onKey(String key) {
        if (onKeyListeners != null) {
            onKeyListeners.onKeyListener(key);
        }
    }
}
