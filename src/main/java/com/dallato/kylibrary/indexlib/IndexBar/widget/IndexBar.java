/*
 * Draws a fixed column of 27 index labels, A to Z then #, in equal-height cells, and tracks which
 * cell the finger is over. Touch handling stores that cell in mPressedIndex and invalidates.
 * Drawing reads the same field to tint the whole strip and make that one label bold. Both touch
 * and drawing split the same padded height into INDEX.length cells, so a touched cell and a drawn
 * label line up.
 */
package com.dallato.kylibrary.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.dallato.vehicle.R;

/**
 * A vertical strip of index letters (A to Z, then #) at the side of a list. The letter under
 * the finger is highlighted while the strip is touched.
 */
public class IndexBar extends View {

    private static final String[] INDEX = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 while the strip is not touched; otherwise 0 to INDEX.length - 1, and only onTouchEvent
     * sets it.
     */
    private int mPressedIndex = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        mPaint.setColor(ContextCompat.getColor(context, R.color.kylibrary_index_text));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for about two text sizes plus horizontal padding, e.g. 12sp at density 2 is 24px
        // text, so 48px plus padding. resolveSize lets an EXACTLY or AT_MOST parent spec win, and
        // the result is then forced as EXACTLY.
        int width = resolveSize((int) (mPaint.getTextSize() * 2) + getPaddingLeft() + getPaddingRight(),
                widthMeasureSpec);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int top = getPaddingTop();
        // Each label gets an equal share of the height inside the padding; a view no taller than
        // its padding draws nothing.
        float cellHeight = (getHeight() - top - getPaddingBottom()) / (float) INDEX.length;
        if (cellHeight <= 0) {
            return;
        }
        // Tints the whole strip, padding included, while it is touched.
        if (mPressedIndex >= 0) {
            canvas.drawColor(ContextCompat.getColor(getContext(), R.color.kylibrary_index_pressed));
        }
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        // Offset from a cell's top to the baseline that centres the glyphs; metrics.top is
        // negative, so with top -11, bottom 3 and a 20px cell the shift is (20 - 3 + 11) / 2 = 14.
        float baselineShift = (cellHeight - metrics.bottom - metrics.top) / 2f;
        for (int i = 0; i < INDEX.length; i++) {
            // Set on every pass so the bold of the pressed label does not carry over to the labels
            // after it.
            mPaint.setFakeBoldText(i == mPressedIndex);
            canvas.drawText(INDEX[i], x, top + cellHeight * i + baselineShift, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int height = getHeight() - getPaddingTop() - getPaddingBottom();
                if (height > 0) {
                    // Uses the same padded height as onDraw: with 270px of content, a touch 100px
                    // below the top padding gives 100 / 270 * 27 = 10, i.e. "K". Touches above or
                    // below are clamped to A or #.
                    int index = (int) ((event.getY() - getPaddingTop()) / height * INDEX.length);
                    index = Math.max(0, Math.min(INDEX.length - 1, index));
                    // Redraws only when the cell changes, so moves inside one cell cost nothing.
                    if (index != mPressedIndex) {
                        mPressedIndex = index;
                        invalidate();
                    }
                }
                // True even when height is 0, so the down claims the gesture and later moves still
                // arrive here.
                return true;
            // Any other action, up and cancel included, clears the highlight.
            default:
                mPressedIndex = -1;
                invalidate();
                return true;
        }
    }
}
