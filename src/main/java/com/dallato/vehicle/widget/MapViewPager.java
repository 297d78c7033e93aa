/*
 * Lets pages that contain a Baidu MapView keep horizontal drags for panning the map instead of
 * turning the page, while every other view goes through ViewPager's normal scroll check.
 */
package com.dallato.vehicle.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 解决地图应用中,ViewPager和MapView的滑动事件的冲突问题: 当前view中存在MapView 则自行处理滑动事件,
 * 否则通过ViewPager.canScroll方法传递滑动事件
 *
 */
public class MapViewPager extends ViewPager {

    public MapViewPager(Context context) {
        super(context);
    }

    public MapViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Matches the exact class name, so a subclass of MapView does not qualify. Returning true
        // tells the pager the child can scroll, which leaves the drag to the map.
        if (v.getClass().getName().equals("com.baidu.mapapi.map.MapView")) {//百度地图
            // 解决百度地图需要特殊处理的问题
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
