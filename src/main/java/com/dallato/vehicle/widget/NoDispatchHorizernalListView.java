/*
 * Custom LinearLayout that builds its own content in every constructor. The content is a
 * horizontal scroll view without scrollbars or overscroll effect, holding a centered row of ten
 * inflated item views separated by white spacers. Each item carries its position as a tag and
 * reports clicks to this view, which only logs the tapped position.
 */
package com.dallato.vehicle.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.dallato.vehicle.R;

public class NoDispatchHorizernalListView extends LinearLayout implements View.OnClickListener {

    private Context mContext = null;

    public NoDispatchHorizernalListView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public NoDispatchHorizernalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public NoDispatchHorizernalListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        /* Horizontal ScrollView只有一个子节点，也就是只有一个LinearLayout布局. */
        HorizontalScrollView hsv = new HorizontalScrollView(mContext);
        // -1 is MATCH_PARENT, for both width and height.
        hsv.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        hsv.setSmoothScrollingEnabled(true);//开启平滑滚动
        hsv.setOverScrollMode(View.OVER_SCROLL_NEVER);//禁止滑动超出边界效果
        hsv.setVerticalScrollBarEnabled(false);//隐藏滚动条
        hsv.setHorizontalScrollBarEnabled(false);//隐藏滚动条
        this.addView(hsv);

        //LinearLayout 容器，主要是为了让所有的item居中显示
        LinearLayout childLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams childLayoutParam = new LinearLayout.LayoutParams(-1, -1);
        // 20 pixels of padding at each end of the row; these are raw pixels, not dp.
        childLayout.setPadding(20, 0, 20, 0);
        childLayout.setLayoutParams(childLayoutParam);
        childLayout.setOrientation(LinearLayout.HORIZONTAL);
        childLayout.setGravity(Gravity.CENTER);
        hsv.addView(childLayout);
        childLayout.removeAllViewsInLayout();
        for (int i = 0; i < 10; i++) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.list_nodispatch_marketer_item, null);
            // A 30-pixel white spacer goes before every item except the first. That gives 10 items
            // and 9 spacers, 19 children in all.
            if (i>0) {
                View emptyView = new View(mContext);
                LayoutParams emptyLayoutParam = new LayoutParams(30, LayoutParams.MATCH_PARENT);
                emptyView.setLayoutParams(emptyLayoutParam);
                emptyView.setBackgroundColor(Color.WHITE);
                childLayout.addView(emptyView);
            }
            // The position 0 to 9 is stored as an Integer so onClick can cast it back. Spacers get
            // no tag and no listener, so only items reach onClick.
            itemView.setTag(i);
            itemView.setOnClickListener(this);
            childLayout.addView(itemView);
        }
    }

    @Override
    public void onClick(View v) {
        Integer tag = (Integer)v.getTag();
        Log.i("TAG", "====onClick======="+tag);
    }
}
