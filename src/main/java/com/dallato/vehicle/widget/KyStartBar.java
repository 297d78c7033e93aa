/*
 * Draws five stars in equal cells across the width and fills each from the left by its share of
 * the mark, so a mark of 2.5 gives two full stars, one half star and two empty ones. A touch turns
 * the finger's x position into a mark and passes it to setStarMark, which clamps it, rounds it up
 * in whole-star mode, redraws and notifies the listener. buildStar and onDraw share one Path,
 * rebuilt for each star in turn.
 */
package com.dallato.vehicle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dallato.vehicle.R;

/**
 * A five-star rating bar. A touch or drag sets the mark from the touch position (0..5; with
 * setIntegerMark(true) only whole stars). Every change of the mark, by touch or by setStarMark,
 * is reported to the OnStarChangeListener.
 */
public class KyStartBar extends View {
    private static final int STAR_COUNT = 5;

    private final Paint mOnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOffPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    /**
     * Kept in 0..5 by setStarMark; in whole-star mode it is a whole number.
     */
    private float mStarMark;
    private boolean mIntegerMark;
    private OnStarChangeListener mOnStarChangeListener;

    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }

    public KyStartBar(Context context) {
        super(context);
        init();
    }

    public KyStartBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KyStartBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mOnPaint.setColor(getResources().getColor(R.color.core_star_on));
        mOffPaint.setColor(getResources().getColor(R.color.core_star_off));
    }

    public void setIntegerMark(boolean integerMark) {
        mIntegerMark = integerMark;
    }

    public void setStarMark(float mark) {
        // Clamping comes before rounding, so -1 gives 0 and 7.3 gives 5; with whole stars, 2.1
        // then rounds up to 3 and 0.01 to 1.
        float value = Math.max(0f, Math.min(STAR_COUNT, mark));
        if (mIntegerMark) {
            value = (float) Math.ceil(value);
        }
        mStarMark = value;
        invalidate();
        if (mOnStarChangeListener != null) {
            mOnStarChangeListener.onStarChange(mStarMark);
        }
    }

    public float getStarMark() {
        return mStarMark;
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        mOnStarChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no size from the parent the bar is 32dp high and five heights wide, so each star
        // cell is square; an exact spec overrides either default.
        int defaultHeight = (int) (32 * getResources().getDisplayMetrics().density);
        int height = resolveSize(defaultHeight, heightMeasureSpec);
        int width = resolveSize(height * STAR_COUNT, widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Each star owns a fifth of the width: on a 500px bar a touch at x=230 gives 230 /
                // 100 = 2.3.
                float cell = getWidth() / (float) STAR_COUNT;
                // Before layout the width is 0, and dividing by a zero cell would give an infinite
                // or undefined mark.
                if (cell > 0) {
                    float mark = event.getX() / cell;
                    if (mark != mStarMark) {
                        setStarMark(mark);
                    }
                }
                // The parent is told not to intercept from the down on, so a sideways drag inside
                // a scrolling container keeps reaching this view.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Consuming the down is what lets the following MOVE and UP events reach this
                // view.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getWidth() / (float) STAR_COUNT;
        // Taking 0.45 of the smaller of cell and height keeps every star inside its cell with a
        // small gap, whichever side is shorter.
        float radius = Math.min(cell, getHeight()) * 0.45f;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float centerX = cell * i + cell / 2f;
            buildStar(centerX, centerY, radius);
            canvas.drawPath(mStarPath, mOffPaint);
            // How much of this star the mark covers: with mark 2.5, stars 0 and 1 get 1, star 2
            // gets 0.5, and stars 3 and 4 get 0.
            float filled = Math.max(0f, Math.min(1f, mStarMark - i));
            if (filled > 0f) {
                canvas.save();
                // The clip keeps only the left share of the star's 2 * radius wide bounding box,
                // so the on color covers part of the off star drawn just before.
                canvas.clipRect(centerX - radius, 0, centerX - radius + 2 * radius * filled, getHeight());
                canvas.drawPath(mStarPath, mOnPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float cx, float cy, float outer) {
        // Inner points sit at 0.4 of the outer radius, which sets how deep the notches are.
        float inner = outer * 0.4f;
        // The same path serves every star, so it must be emptied first.
        mStarPath.reset();
        for (int p = 0; p < 10; p++) {
            // Ten points 36 degrees apart, starting at minus 90 degrees so the first tip points
            // straight up; even points are tips, odd points the notches between them.
            double angle = Math.PI / 5 * p - Math.PI / 2;
            float r = p % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (p == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }
}
