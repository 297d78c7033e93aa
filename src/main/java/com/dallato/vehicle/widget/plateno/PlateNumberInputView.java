package com.dallato.vehicle.widget.plateno;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallato.vehicle.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Plate number input: eight character fields in a row. Field 0 takes the province, fields 1..6
 * the letters and digits, field 7 (the round one) the optional eighth character of a new-energy
 * plate. The caller's keyboards write into the selected field; the listener hears which field is
 * selected whenever that changes, so the caller can switch keyboards.
 */
public class PlateNumberInputView extends LinearLayout {
    private static final int FIELD_COUNT = 8;

    private final List<TextView> mFields = new ArrayList<>();
    private int mSelectedIndex = -1;
    private PlateInputSelectListener mPlateInputSelectListener;

    public interface PlateInputSelectListener {
        void getButtonSelectIndex(int position);
    }

    public PlateNumberInputView(Context context) {
        super(context);
        init(context);
    }

    public PlateNumberInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlateNumberInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        int margin = dp(2);
        for (int i = 0; i < FIELD_COUNT; i++) {
            final int index = i;
            TextView field = new TextView(context);
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            params.setMargins(margin, 0, margin, 0);
            field.setLayoutParams(params);
            field.setGravity(Gravity.CENTER);
            field.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            field.setTextColor(getResources().getColor(R.color.core_text_dark));
            field.setBackground(fieldBackground(index == FIELD_COUNT - 1));
            if (index == FIELD_COUNT - 1) {
                field.setHint(R.string.plate_new_energy_hint);
            }
            field.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectField(index);
                }
            });
            mFields.add(field);
            addView(field);
        }
    }

    private Drawable fieldBackground(boolean round) {
        int primary = getResources().getColor(R.color.day_colorPrimary);
        int normal = Color.parseColor("#CCCCCC");
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected}, shape(primary, round));
        drawable.addState(new int[]{}, shape(normal, round));
        return drawable;
    }

    private GradientDrawable shape(int strokeColor, boolean round) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.WHITE);
        shape.setStroke(dp(1), strokeColor);
        shape.setCornerRadius(round ? dp(20) : dp(4));
        return shape;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void selectField(int index) {
        if (mSelectedIndex >= 0) {
            mFields.get(mSelectedIndex).setSelected(false);
        }
        mSelectedIndex = index;
        mFields.get(index).setSelected(true);
        if (mPlateInputSelectListener != null) {
            mPlateInputSelectListener.getButtonSelectIndex(index);
        }
    }

    /**
     * The characters entered, in field order.
     */
    public String getNumber() {
        StringBuilder builder = new StringBuilder();
        for (TextView field : mFields) {
            builder.append(field.getText());
        }
        return builder.toString();
    }

    /**
     * Fills the fields from a whole plate (for example a scanned one) and selects the field after
     * its last character.
     */
    public void updateNumber(String number) {
        String plate = number == null ? "" : number.trim();
        for (int i = 0; i < FIELD_COUNT; i++) {
            mFields.get(i).setText(i < plate.length() ? String.valueOf(plate.charAt(i)) : "");
        }
        performLastPendingFieldView();
    }

    /**
     * Clears the last filled field and selects it.
     */
    public void removeLastCharOfNumber() {
        for (int i = FIELD_COUNT - 1; i >= 0; i--) {
            if (mFields.get(i).getText().length() > 0) {
                mFields.get(i).setText("");
                selectField(i);
                return;
            }
        }
    }

    /**
     * Writes the key into the selected field and moves on to the next field (the last field stays
     * selected).
     */
    public void updateSelectedCharAndSelectNext(String key) {
        if (mSelectedIndex < 0) {
            performLastPendingFieldView();
        }
        mFields.get(mSelectedIndex).setText(key);
        selectField(Math.min(mSelectedIndex + 1, FIELD_COUNT - 1));
    }

    /**
     * Selects the first empty field, or the last field when all are filled.
     */
    public void performLastPendingFieldView() {
        for (int i = 0; i < FIELD_COUNT; i++) {
            if (mFields.get(i).getText().length() == 0) {
                selectField(i);
                return;
            }
        }
        selectField(FIELD_COUNT - 1);
    }

    public void setPlateInputSelectListener(PlateInputSelectListener listener) {
        mPlateInputSelectListener = listener;
    }
}
