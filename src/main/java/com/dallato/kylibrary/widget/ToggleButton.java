/*
 * Draws an on/off switch and keeps its state in mToggleOn. A tap reaches onClick, which calls
 * toggle; toggle switches the state and then tells the listener the new value. setToggleOn and
 * setToggleOff only set the flag and invalidate so the view redraws. The view asks for 50 by 30 dp
 * plus padding unless the parent's measure spec decides otherwise, and onDraw fits the track and
 * knob into the padded area.
 */
package com.dallato.kylibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.dallato.vehicle.R;

/**
 * An on/off switch drawn as a rounded track with a round knob. Tapping it toggles it.
 * {@link #toggle()} and {@link #toggleOff()} tell the {@link OnToggleChanged} listener;
 * {@link #setToggleOn()} and {@link #setToggleOff()} only change what is shown.
 */
public class ToggleButton extends View implements View.OnClickListener {

    /**
     * Told about changes made by a tap, {@link #toggle()} or {@link #toggleOff()}.
     */
    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mToggleOn;
    private OnToggleChanged mListener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        // The view is its own click listener. Calling setOnClickListener from outside would
        // replace it, and taps would stop toggling.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        toggle();
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        mListener = listener;
    }

    /**
     * Flips the switch and tells the listener.
     */
    public void toggle() {
        // When the switch is on, toggleOff both switches it off and notifies, so either branch
        // sends exactly one notification.
        if (mToggleOn) {
            toggleOff();
        } else {
            setToggleOn();
            notifyToggle();
        }
    }

    /**
     * Switches off and tells the listener.
     */
    public void toggleOff() {
        setToggleOff();
        // This notifies even when the switch was already off, passing false.
        notifyToggle();
    }

    public void setToggleOn() {
        mToggleOn = true;
        invalidate();
    }

    public void setToggleOff() {
        mToggleOn = false;
        invalidate();
    }

    private void notifyToggle() {
        if (mListener != null) {
            mListener.onToggle(mToggleOn);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // For example, at density 2 with no padding the view asks for 100 by 60 px. resolveSize
        // caps this under AT_MOST and replaces it under EXACTLY.
        int width = resolveSize((int) (50 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (30 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        // Nothing is drawn when the padding leaves no area, so the radius can't go negative.
        if (right <= left || height <= 0) {
            return;
        }
        float radius = height / 2f;
        mRect.set(left, top, right, bottom);
        mPaint.setColor(ContextCompat.getColor(getContext(),
                mToggleOn ? R.color.kylibrary_toggle_on : R.color.kylibrary_toggle_off));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        // The inset is 6% of the height but at least 1 px. For example, a height of 60 gives
        // radius 30, inset 3.6 and knob radius 26.4.
        float inset = Math.max(1f, height * 0.06f);
        float knobRadius = radius - inset;
        // The knob's centre sits one radius in from the end, so it lines up with the track's round
        // cap: on the right when on, on the left when off.
        float cx = mToggleOn ? right - radius : left + radius;
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.kylibrary_toggle_knob));
        canvas.drawCircle(cx, top + radius, knobRadius, mPaint);
    }
}
