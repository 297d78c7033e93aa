/*
 * Bottom sheet that lists the navigation apps installed on the device and is built during
 * construction. initData asks MapUtil about three map apps and adds the matching name from the
 * market_navia_maps array for each app present. When none is found it falls back to the fourth
 * name. Each row is a TextView tagged with its array index, with thin dividers between rows.
 * Tapping a row sends that index to MapNaviaSelectListener, and the cancel text dismisses the
 * sheet.
 */
package com.dallato.vehicle.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallato.kylibrary.base.app.BaseApplication;
import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.chartge.utils.MapUtil;
import com.dallato.vehicle.ui.chartge.utils.UIUtils;
import com.dallato.vehicle.widget.dialog.BottomDialog;

import java.util.ArrayList;
import java.util.List;

public class MapNaviaBottomDialog extends BottomDialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener, View.OnClickListener {
    TextView mTvCancle;
    LinearLayout mLListView;

    public MapNaviaBottomDialog(@NonNull Context context, boolean cancelable) {
        super(context, cancelable);
        // Both constructors build the content right away, so the list reflects which apps were
        // installed when the dialog object was created, not when it is shown.
        initView();
        initData();
    }

    public MapNaviaBottomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
        initData();
    }

    private void initView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_mapnavia_bottom, null, false);
        setContentView(v);
        mTvCancle = v.findViewById(R.id.tv_cancle);
        mTvCancle.setOnClickListener(this);
        mLListView = v.findViewById(R.id.ll_list);
    }

    private void initData() {
        List<String> datas = new ArrayList<>();
        // Array positions match the type codes documented on MapNaviaSelectListener, so the array
        // needs at least four entries.
        String[] mapName = BaseApplication.context().getResources().getStringArray(R.array.market_navia_maps);
        if (MapUtil.isBaiduMapInstalled()) {
            datas.add(mapName[0]);
        }
        if (MapUtil.isGdMapInstalled()) {
            datas.add(mapName[1]);
        }
        if (MapUtil.isTencentMapInstalled()) {
            datas.add(mapName[2]);
        }
        // Clears earlier rows so that a repeated initData does not duplicate the list.
        mLListView.removeAllViews();

        // With no map app found, the single row shown gets tag 3.
        if (datas.size() == 0) {
            datas.add(mapName[3]);
        }

        for (int i = 0; i < datas.size(); i++) {
            TextView mTextView = new TextView(getContext());
            // Each row is 44dp tall, converted to pixels with UIUtils.dip2px.
            mTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(getContext(), 44)));
            mTextView.setGravity(Gravity.CENTER);
            String itemName = datas.get(i);
            mTextView.setText(itemName);
            mTextView.setTextColor(Color.parseColor("#333333"));
            mTextView.setTextSize(14);
            // The tag is recovered by comparing the row text with the array entries, so if two
            // entries shared the same text the lower index would win.
            if (itemName.equals(mapName[0])) {
                mTextView.setTag(0);
            } else if (itemName.equals(mapName[1])) {
                mTextView.setTag(1);
            } else if (itemName.equals(mapName[2])) {
                mTextView.setTag(2);
            } else if (itemName.equals(mapName[3])) {
                mTextView.setTag(3);
            }
            mTextView.setOnClickListener(this);
            mLListView.addView(mTextView);

            //添加分割线
            if (i < datas.size() - 1) {
                // A divider follows every row except the last, so three apps give three rows and
                // two 1dp dividers.
                View ViewDiv = new View(getContext());
                ViewDiv.setBackgroundColor(Color.parseColor("#EEEFF4"));
                ViewDiv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(getContext(), 1)));
                mLListView.addView(ViewDiv);
            }

        }

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancle) {
            this.dismiss();
        }
        try {
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                // Unboxes the tag set in initData into the type code. For example, with only the
                // Baidu and Tencent apps present, the second row carries 2, not 1.
                int type = (int) tv.getTag();
                if (getMapNaviaSelectListener() != null) {
                    // Picking a row does not dismiss the sheet; the listener decides what happens
                    // next.
                    getMapNaviaSelectListener().selectNavia(type);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 0.百度地图、1.高德地图、2.腾讯地图、3.市场导航地图未安装
     */
    public interface MapNaviaSelectListener {
        void selectNavia(int type);
    }

    private MapNaviaSelectListener mapNaviaSelectListener;

    public MapNaviaSelectListener getMapNaviaSelectListener() {
        return mapNaviaSelectListener;
    }

    public void setMapNaviaSelectListener(MapNaviaSelectListener mapNaviaSelectListener) {
        this.mapNaviaSelectListener = mapNaviaSelectListener;
    }
}
