/*
 * Stand-in for the jzxiang TimePickerDialog library's com.jzxiang.pickerview.wheel.WheelView: a vertical
 * wheel showing five items of its ArrayWheelAdapter around the current one, which is drawn in the
 * selector colour between two lines. Dragging moves the current item one row per row height; tapping a
 * row above or below makes it current.
 */
package com.jzxiang.pickerview.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.jzxiang.pickerview.adapters.ArrayWheelAdapter;
import com.jzxiang.pickerview.config.PickerConfig;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    /** Told when the current item changes. */
    public interface OnWheelChangedListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }

    /**
     * The number of visible items is fixed at five here, while the library's wheel lets
     * setVisibleItems change it.
     */
    private static final int VISIBLE_ITEMS = 5;

    private ArrayWheelAdapter<?> adapter;
    private int currentItem;
    private float dragOffset;
    private float lastY;
    private float downY;
    private boolean moved;
    private final int touchSlop;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangedListener> listeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        int count = getItemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        dragOffset = 0;
        requestLayout();
        invalidate();
    }

    /**
     * Out-of-range indexes are clamped here to the first or last item, while the library's
     * non-cyclic wheel ignores such an index and keeps its current item.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(count - 1, index));
        dragOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : new ArrayList<>(listeners)) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        listeners.add(listener);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private PickerConfig config() {
        return adapter != null ? adapter.getConfig() : new PickerConfig();
    }

    private float textSizePx() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, config().mWheelTVSize,
                getResources().getDisplayMetrics());
    }

    private float rowHeight() {
        return textSizePx() * 2.4f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textPaint.setTextSize(textSizePx());
        float widest = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            widest = Math.max(widest, textPaint.measureText(adapter.getItemText(i).toString()));
        }
        int width = (int) Math.ceil(widest + textSizePx() * 2) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(rowHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PickerConfig config = config();
        float row = rowHeight();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        textPaint.setTextSize(textSizePx());
        float baseline = -(textPaint.descent() + textPaint.ascent()) / 2f;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= getItemsCount()) {
                continue;
            }
            float y = centerY + i * row + dragOffset;
            float distance = Math.abs(y - centerY) / row;
            textPaint.setColor(distance < 0.5f ? config.mWheelTVSelectorColor : config.mWheelTVNormalColor);
            textPaint.setAlpha((int) (255 * Math.max(0.25f, 1f - distance * 0.25f)));
            canvas.drawText(adapter.getItemText(index).toString(), centerX, y + baseline, textPaint);
        }
        linePaint.setColor(config.mWheelTVNormalColor);
        canvas.drawLine(getPaddingLeft(), centerY - row / 2, getWidth() - getPaddingRight(), centerY - row / 2, linePaint);
        canvas.drawLine(getPaddingLeft(), centerY + row / 2, getWidth() - getPaddingRight(), centerY + row / 2, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        float row = rowHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = downY = event.getY();
                moved = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > touchSlop) {
                    moved = true;
                }
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                int item = currentItem;
                while (dragOffset > row / 2 && item > 0) {
                    item--;
                    dragOffset -= row;
                }
                while (dragOffset < -row / 2 && item < getItemsCount() - 1) {
                    item++;
                    dragOffset += row;
                }
                dragOffset = Math.max(-row / 2, Math.min(row / 2, dragOffset));
                float keep = dragOffset;
                setCurrentItem(item);
                dragOffset = keep;
                invalidate();
                return true;
            // On lift, the offset is dropped and the wheel settles at once. The library's wheel
            // instead keeps scrolling after a fling and animates to the nearest item.
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    int rows = Math.round((event.getY() - centerY) / row);
                    setCurrentItem(currentItem + rows);
                    performClick();
                }
                dragOffset = 0;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
