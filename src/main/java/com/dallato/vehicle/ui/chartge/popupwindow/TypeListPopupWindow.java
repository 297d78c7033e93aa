/*
 * Shows a full-width drop-down of three fixed type filters and reports the chosen label and its
 * position. The three labels come from string resources in the constructor, PopupWindowListAdapter
 * highlights the checked row, and a tap notifies the listener before the popup closes.
 */
package com.dallato.vehicle.ui.chartge.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.chartge.adapter.PopupWindowListAdapter;

import java.util.ArrayList;
import java.util.List;

public class TypeListPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private View view;

    private ListView lv;

    /**
     * Checked row, 0 to 2 in the order the labels are added.
     */
    private int checkPosition;

    private PopupWindowListAdapter<String> adapter;
    private List<String> stringList = new ArrayList<>();

    private OnTypePopupItemClickListener onPopupItemClickListener;

    public interface OnTypePopupItemClickListener {
        public void onTypePopupItemClick(String item , int position);
    }

    public OnTypePopupItemClickListener getOnPopupItemClickListener() {
        return onPopupItemClickListener;
    }

    public void setCheckPosition(int checkPosition) {
        this.checkPosition = checkPosition;
        // Never null here: the list always holds three labels, so the constructor always builds
        // the adapter.
        adapter.setCheckPosition(checkPosition);
    }

    public void setOnPopupItemClickListener(OnTypePopupItemClickListener onPopupItemClickListener) {
        this.onPopupItemClickListener = onPopupItemClickListener;
    }

    public TypeListPopupWindow(Context context, int checkPosition) {
        this(context, null);
        // The adapter was created by the chained constructor while this field was still 0; call
        // setCheckPosition to apply the value to the highlighted row.
        this.checkPosition = checkPosition;
    }

    public TypeListPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        //pop窗口外背景
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Allows the window to be positioned partly off screen.
        setClippingEnabled(false);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);

        stringList.add(context.getString(R.string.chare_pile_all_type));
        stringList.add(context.getString(R.string.chare_pile_500_on));
        stringList.add(context.getString(R.string.chare_pile_500_under));

        view = LayoutInflater.from(context).inflate(R.layout.popup_list, null);
        setContentView(view);//关联布局文件
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

        lv = (ListView) view.findViewById(R.id.lv);

        // Always true, since three items were added just above.
        if (stringList != null && stringList.size() > 0) {
            adapter = new PopupWindowListAdapter<>(stringList, context, checkPosition);
        }
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);

        // The non-null background makes outside touches dismiss the window.
        setOutsideTouchable(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (getOnPopupItemClickListener() != null) {
            // position indexes stringList directly, so the adapter and the list must keep the same
            // order.
            onPopupItemClickListener.onTypePopupItemClick(stringList.get(position), position);
        }
        // Closes the popup after every selection, with or without a listener.
        dismiss();
    }
}
