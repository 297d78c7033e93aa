/*
 * Animates two translucent sine waves scrolling sideways along the bottom of the view, filling
 * each pixel column from the curve down to the bottom edge. onSizeChanged samples one sine period
 * across the width and allocates the arrays, so it must run before the first onDraw. Each onDraw
 * rotates the samples by each wave's offset, draws both waves, advances the offsets and, while
 * drawing is enabled, schedules the next frame.
 */
package com.dallato.vehicle.ui.chartge.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

import com.dallato.vehicle.ui.chartge.utils.UIUtils;

public class DynamicWave extends View {

    // 波纹颜色
    private static final int WAVE_PAINT_COLOR = 0x997356E4;
    // y = Asin(wx+b)+h ，这里的参数A指波纹振幅
    private static final float STRETCH_FACTOR_A = 20;
    // 第一条波纹 偏移量
    private static final int TRANSLATE_X_SPEED_ONE = 7;
    // 第二条波纹的偏移量
    private static final int TRANSLATE_X_SPEED_TWO = 5;
    private float[] mYPositions;
    // 第一条波纹偏移的 Y
    private float[] mResetOneYPositions;
    // 第二条波纹偏移的 Y
    private float[] mResetTwoYPositions;
    // view 总宽度
    private int mTotalWidth;
    // view 总高度
    private int mTotalHeight;
    // 第一条波纹 偏移速度
    private int mXOffsetSpeedOne;
    // 第二条波纹 偏移速度
    private int mXOffsetSpeedTwo;
    // 第一条波纹 当前偏移量
    private int mXOneOffset;
    // 第二条波纹 当前偏移量
    private int mXTwoOffset;
    // 波纹的 y 偏移量
    private static final int OFFSET_Y = 0;
    // 周期 值 拉伸
    private float mCycleFactorW;
    /**
     * Wave level, multiplied in onDraw by percentHeight (about a hundredth of the view height), so
     * a value of 50 raises the wave baseline by roughly half the view.
     */
    private int waveHeight;

    private Paint mWavePaint;
    private DrawFilter mDrawFilter;

    /**是否需要绘制*/
    private boolean isDraw=true;

    private double percentHeight;

    public void setDraw(boolean draw) {
        isDraw = draw;
    }

    public void setWaveHeight(int waveHeight) {
        this.waveHeight = waveHeight;
    }

    public DynamicWave(Context context, AttributeSet attrs) {
        super(context, attrs);
        mXOffsetSpeedOne = UIUtils.dip2px(context, TRANSLATE_X_SPEED_ONE);
        mXOffsetSpeedTwo = UIUtils.dip2px(context, TRANSLATE_X_SPEED_TWO);

        // 初始化画笔
        mWavePaint = new Paint();
        // 去除画笔锯齿
        mWavePaint.setAntiAlias(true);
        // 设置风格为填充
        mWavePaint.setStyle(Paint.Style.FILL);
        // 设置画笔颜色
        mWavePaint.setColor(WAVE_PAINT_COLOR);

        /**
         * 画布边缘平滑
         */
        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 将画布边缘抗锯齿
        canvas.setDrawFilter(mDrawFilter);
        resetPositonY();
        for (int i = 0; i < mTotalWidth; i++) {
            // y grows downwards, so subtracting the sample and the lift raises the crest. Example:
            // height 450, sample 20, waveHeight 50 and percentHeight 4 put the top of the line at
            // 450-20-200 = 230.
            canvas.drawLine(i, (float) (mTotalHeight - mResetOneYPositions[i] - waveHeight*percentHeight), i,
                            mTotalHeight, mWavePaint);

            canvas.drawLine(i, (float) (mTotalHeight - mResetTwoYPositions[i] - waveHeight*percentHeight), i,
                            mTotalHeight, mWavePaint);

        }

        // 改变两条波纹的移动点
        mXOneOffset += mXOffsetSpeedOne;
        mXTwoOffset += mXOffsetSpeedTwo;

        // 如果已经移动到结尾处，则重头记录
        if (mXOneOffset >= mTotalWidth) {
            mXOneOffset = 0;
        }
        // Offsets wrap to 0, not to the remainder of the step. This check lets offset two equal
        // the width, which resetPositonY handles as an unshifted copy.
        if (mXTwoOffset > mTotalWidth) {
            mXTwoOffset = 0;
        }
        if (isDraw){
            // Asking for another draw is what keeps the animation running. After setDraw(false) it
            // stops after this frame, and setDraw(true) alone does not restart it.
            postInvalidate();
        }

    }

    /**
     * Column i receives sample (i + offset) mod width. For example, width 5 with offset 2 gives
     * samples 2,3,4,0,1. Because the table holds exactly one sine period, the join between the two
     * copied parts is seamless.
     */
    private void resetPositonY() {
        // mXOneOffset 代表当前第一条波纹的偏移量；
        int yOneInterval = mYPositions.length - mXOneOffset;
        // 使用System.arraycopy 方式重新填充第一条波纹的数据
        System.arraycopy(mYPositions, mXOneOffset, mResetOneYPositions, 0, yOneInterval);
        System.arraycopy(mYPositions, 0, mResetOneYPositions, yOneInterval, mXOneOffset);

        int yTwoInterval = mYPositions.length - mXTwoOffset;
        System.arraycopy(mYPositions, mXTwoOffset, mResetTwoYPositions, 0, yTwoInterval);
        System.arraycopy(mYPositions, 0, mResetTwoYPositions, yTwoInterval, mXTwoOffset);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mTotalWidth = w;
        // 记录下 view 的总高度
        mTotalHeight = h;

        // Integer division: a height of 450 gives 4, and any height below 100 gives 0, which
        // cancels the waveHeight lift entirely.
        percentHeight=mTotalHeight/100;

        // 用于保存原始波纹的 y值
        mYPositions = new float[mTotalWidth];

        // 用于保存 波纹一的 y值
        mResetOneYPositions = new float[mTotalWidth];

        // 用于保存 波纹二的 y值
        mResetTwoYPositions = new float[mTotalWidth];
        mCycleFactorW= (float) ((2 * Math.PI) / mTotalWidth);

        // 将 y=Asin(wx+b)+h 这个函数写入进这个数组，传入不一样的 参数 就能得到不一样的波纹
        for (int i = 0; i < mTotalWidth; i++) {
            mYPositions[i] = (float) (STRETCH_FACTOR_A * Math.sin(mCycleFactorW * i) + OFFSET_Y);
        }
    }

}
