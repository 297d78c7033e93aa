/*
 * FrameLayout wrapping a TabLayout inflated from enhance_tab_layout, where each tab uses a custom
 * view with a text label and an indicator bar. Colors and sizes come from EnhanceTabLayout
 * attributes, read once in init before the inner TabLayout is configured. addTab appends the
 * title, custom view and TabLayout tab together, so all three stay aligned by index. On selection,
 * the listener installed in init recolors tab text and shows only the selected indicator.
 * ViewPagerOnTabSelectedListener repeats that recoloring and also moves a ViewPager.
 */
package com.dallato.vehicle.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dallato.vehicle.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 增强的TabLayout
 */
public class EnhanceTabLayout extends FrameLayout {
    /**
     * Inner tab strip; the mode, gravity, selection and listener methods delegate to it.
     */
    private TabLayout mTabLayout;
    private List<String> mTabList;
    /**
     * Custom tab views in tab order; index i belongs to tab i because addTab appends both
     * together.
     */
    private List<View> mCustomViewList;

    /**
     * Resolved colors plus pixel sizes for the indicator and text, filled by readAttr.
     */
    private int mSelectIndicatorColor;
    private int mUnSelectTextColor;
    private int mSelectTextColor;
    private int mIndicatorHeight;
    private int mIndicatorWidth;
    private int mTabTextSize;
    private int mTabGravity;
    private int mTabMode;


    public EnhanceTabLayout(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public EnhanceTabLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EnhanceTabLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public EnhanceTabLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Values are fetched by styleable index, with defaults when unset: primary color for selected
     * text and indicator, gray #666666 for unselected text, 1 px indicator height, 0 indicator
     * width and 13 px text.
     */
    private void readAttr(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EnhanceTabLayout);
        mSelectIndicatorColor = a.getColor(1, context.getResources().getColor(R.color.day_colorPrimary));
        mUnSelectTextColor = a.getColor(5, Color.parseColor("#666666"));
        mSelectTextColor = a.getColor(4, context.getResources().getColor(R.color.day_colorPrimary));
        mIndicatorHeight = a.getDimensionPixelSize(2, 1);
        mIndicatorWidth = a.getDimensionPixelSize(3, 0);
        mTabTextSize = a.getDimensionPixelSize(6, 13);
        // The default mode 2 makes init choose MODE_SCROLLABLE, and the default gravity 1 makes it
        // choose GRAVITY_CENTER.
        mTabMode = a.getInt(8, 2);
        mTabGravity = a.getInt(7, 1);
        // recycle releases the TypedArray, so every read must come before it.
        a.recycle();
    }

    private void init(Context context, AttributeSet attrs) {
        readAttr(context, attrs);
        mTabList = new ArrayList<>();
        mCustomViewList = new ArrayList<>();
        // Attached to this frame, so the returned view is this layout and the lookup finds the
        // inner TabLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.enhance_tab_layout, this, true);
        mTabLayout = view.findViewById(R.id.enhance_tab_view);
        // Only mode 1 gives fixed tabs and any other value scrolls; only gravity 1 centers and any
        // other value fills.
        mTabLayout.setTabMode(mTabMode == 1 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        mTabLayout.setTabGravity(mTabGravity == 1 ? TabLayout.GRAVITY_CENTER : TabLayout.GRAVITY_FILL);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Returns at the first tab with no custom view, leaving that tab and later ones
                // unrecolored.
                for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                    View tabView = mTabLayout.getTabAt(i).getCustomView();
                    if (tabView == null) {
                        return;
                    }
                    TextView colorText = tabView.findViewById(R.id.tab_item_text);
                    View indicator = tabView.findViewById(R.id.tab_item_indicator);
                    if (i == tab.getPosition()) {
                        colorText.setTextColor(mSelectTextColor);
                        indicator.setBackgroundColor(mSelectIndicatorColor);
                        // Only the selected indicator gets its color set; unselected ones are
                        // hidden and keep whatever color they had.
                        indicator.setVisibility(VISIBLE);
                    } else {
                        colorText.setTextColor(mUnSelectTextColor);
                        indicator.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 设置TabLayout样式
     *
     * @param tabMode 样式值
     */
    public void setTabMode(int tabMode) {
        // Takes TabLayout's own mode constants, not the 1/2 attribute values used in init.
        mTabLayout.setTabMode(tabMode);
    }

    /**
     * 设置tab的排列方式值
     *
     * @param tabGravity 排列方式值
     */
    public void setTabGravity(int tabGravity) {
        mTabLayout.setTabGravity(tabGravity);
    }

    /**
     * 当前页卡索引
     */
    public int getSelectedTabPosition() {
        return mTabLayout.getSelectedTabPosition();
    }

    /**
     * 获取自定义TabViewList
     */
    public List<View> getCustomViewList() {
        // Returns the field itself, so callers see tabs added later.
        return mCustomViewList;
    }

    /**
     * 为 EnhanceTabLayout 添加 TabLayout 选中监听器
     *
     * @param onTabSelectedListener TabLayout 选中监听器
     */
    public void addOnTabSelectedListener(TabLayout.OnTabSelectedListener onTabSelectedListener) {
        mTabLayout.addOnTabSelectedListener(onTabSelectedListener);
    }

    /**
     * 与 ViewPager 建立联动
     *
     * @param viewPager ViewPager
     */
    public void setupWithViewPager(ViewPager viewPager) {
        // Adds only a tab listener; no page-change listener is added, so swiping the pager does
        // not update the tabs through this method.
        mTabLayout.addOnTabSelectedListener(new ViewPagerOnTabSelectedListener(viewPager, this));
    }

    public TabLayout getTabLayout() {
        return mTabLayout;
    }

    /**
     * 添加Tab标题
     *
     * @param name 标题名称
     */
    public void addTab(String name) {
        // Title, view and tab are appended in one step, keeping the three sequences aligned.
        mTabList.add(name);
        View tabView = getTabView(getContext(), name, mIndicatorWidth, mIndicatorHeight, mTabTextSize);
        mCustomViewList.add(tabView);
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(tabView));
    }

    /**
     * 获取Tab标题
     *
     * @param context         上下文参数
     * @param name            标题名称
     * @param indicatorWidth  指示器宽度
     * @param indicatorHeight 指示器高度
     * @param tabTextSize     字体大小
     * @return 自定义的Tab View
     */
    public static View getTabView(Context context, String name, int indicatorWidth, int indicatorHeight, int tabTextSize) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_item_layout, null);
        TextView tabText = view.findViewById(R.id.tab_item_text);
        // 设置指示器宽高
        if (indicatorWidth > 0) {
            // Only a positive width overrides the indicator size; with width 0 the height is
            // ignored too and the layout's own size stays.
            View indicatorView = view.findViewById(R.id.tab_item_indicator);
            ViewGroup.LayoutParams indicatorParams = indicatorView.getLayoutParams();
            indicatorParams.width = indicatorWidth;
            indicatorParams.height = indicatorHeight;
            indicatorView.setLayoutParams(indicatorParams);
        }
        // Sizes from readAttr are pixels, so the text size is set in raw px.
        tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
        tabText.setText(name);
        return view;
    }

    /**
     * EnhanceTabLayout 和 ViewPager 联动的 Listener
     */
    public static class ViewPagerOnTabSelectedListener implements TabLayout.OnTabSelectedListener {

        private final ViewPager mViewPager;
        /**
         * Weak reference, so this listener, held by the TabLayout, does not keep the
         * EnhanceTabLayout reachable on its own.
         */
        private final WeakReference<EnhanceTabLayout> mTabLayoutRef;

        public ViewPagerOnTabSelectedListener(ViewPager viewPager, EnhanceTabLayout enhanceTabLayout) {
            mViewPager = viewPager;
            mTabLayoutRef = new WeakReference<>(enhanceTabLayout);
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The pager moves first, and still moves if the layout has been collected.
            mViewPager.setCurrentItem(tab.getPosition());
            EnhanceTabLayout enhanceTabLayout = mTabLayoutRef.get();
            if (enhanceTabLayout != null) {
                List<View> viewList = enhanceTabLayout.getCustomViewList();
                // Walks the layout's custom view list with the same recolor rule as init's
                // listener, so a selection is recolored by both listeners.
                if (viewList == null || viewList.size() == 0) {
                    return;
                }
                for (int i = 0; i < viewList.size(); i++) {
                    View tabView = viewList.get(i);
                    if (tabView == null) {
                        return;
                    }
                    TextView colorText = tabView.findViewById(R.id.tab_item_text);
                    View indicator = tabView.findViewById(R.id.tab_item_indicator);
                    if (i == tab.getPosition()) {
                        colorText.setTextColor(enhanceTabLayout.mSelectTextColor);
                        indicator.setBackgroundColor(enhanceTabLayout.mSelectIndicatorColor);
                        indicator.setVisibility(VISIBLE);
                    } else {
                        colorText.setTextColor(enhanceTabLayout.mUnSelectTextColor);
                        indicator.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }
}
