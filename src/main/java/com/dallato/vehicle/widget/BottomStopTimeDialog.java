/*
 * Bottom dialog for picking a stop duration from a three-column grid built from a string array,
 * where the last cell opens a free-input dialog for a custom value. Only the Activity constructor
 * inflates the layout and builds one SelectIConItem per array entry, marking the entry that
 * matches the value saved in KyeSharedPreference. Taps go through checkItemClick, and a result
 * from HistoryInputStopTimeDialog updates nowTime and relabels the grid. The OK button saves the
 * choice to preferences and passes the stored value to OnCheckItemClickListener; the cancel text
 * passes the unchanged stored value.
 */
package com.dallato.vehicle.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dallato.vehicle.R;
import com.dallato.vehicle.bean.SelectIConItem;
import com.dallato.vehicle.utils.KyeSharedPreference;
import com.dallato.vehicle.widget.dialog.BottomDialog;
import com.dallato.vehicle.widget.dialog.adapter.BottomStopTimeAdater;

import java.util.ArrayList;

/**
 * 停留时长 选择
 */
public class BottomStopTimeDialog extends BottomDialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener,
        View.OnClickListener, BottomStopTimeAdater.OnCheckMyItemListener {
    private Activity mActivity;
    private TextView mTvDialogCancle;
    private RecyclerView mRecyclerView;
    private BottomStopTimeAdater bottomStopTimeAdater = null;
    /**
     * Backing list shared with the adapter; the entry at size()-1 is the custom-time slot, which
     * is why that index is checked in several places.
     */
    private ArrayList<SelectIConItem> selectIConItems = new ArrayList<>();
    /**
     * Stays -1 when the saved value is empty and matches no array entry, since then no cell is
     * selected.
     */
    public int selectIndex = -1;
    /**
     * Custom duration text: starts as the saved value, is replaced by the input dialog's result,
     * and is saved when the last cell is confirmed.
     */
    private String nowTime = "";
    private Button mBtnOk;

    /**
     * Inflates, wires and fills the grid; the (Context, boolean) constructor does none of this and
     * sets no listener.
     */
    public BottomStopTimeDialog(@NonNull Activity activity, OnCheckItemClickListener onNextClickListener) {
        super(activity, true);
        mActivity = activity;
        View myView = LayoutInflater.from(getContext()).inflate(R.layout.subview_bottom_dialog_stop_time, null, false);
        setContentView(myView);
        setOnCancelListener(this);
        setOnDismissListener(this);
        this.onNextClickListener = onNextClickListener;
        initView(myView);
    }


    public BottomStopTimeDialog(@NonNull Context context, boolean cancelable) {
        super(context,cancelable);
    }


    /**
     * Example: with entries [A, B, C] and saved "B", index 1 is selected; with saved "45" matching
     * none, the last index gets the label "45分钟>"; with an empty saved value nothing is selected.
     */
    private void initView(View view) {
        String[] stopTimes = mActivity.getResources().getStringArray(R.array.array_stop_times);
        boolean isTrue = false;
        String stopTime = KyeSharedPreference.getInstance().getSelectStopTime();
        nowTime = stopTime;

        for (int i = 0; i < stopTimes.length; i++) {
            String text = stopTimes[i];
            SelectIConItem selectIConItem = new SelectIConItem();

            if (text.equalsIgnoreCase(stopTime)) {
                // 记录停留时长
                selectIndex = i;
                selectIConItem.setSelected(true);
                selectIConItem.setResId(text);
                isTrue = true;
                // 为自定义时间
            } else {
                // The last slot takes the custom label only if a value was saved and no earlier
                // entry matched; any match sets isTrue and blocks this branch.
                if (stopTime.length() > 0 && i == stopTimes.length-1 && !isTrue) {
                    selectIndex = i;
                    selectIConItem.setSelected(true);
                    selectIConItem.setResId(stopTime + "分钟>");
                } else {
                    selectIConItem.setSelected(false);
                    selectIConItem.setResId(text);
                }
            }
            selectIConItems.add(selectIConItem);
        }

        bottomStopTimeAdater = new BottomStopTimeAdater(getContext(), selectIConItems);
        bottomStopTimeAdater.setListener(this);
        mTvDialogCancle = view.findViewById(R.id.tv_dialog_cancle);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        //设置item间隔
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(20));
        mRecyclerView.setLayoutManager(getLayoutManager());
        mRecyclerView.setAdapter(bottomStopTimeAdater);
        mBtnOk = view.findViewById(R.id.btn_ok);
        mBtnOk.setOnClickListener(this);
        mTvDialogCancle.setOnClickListener(this);
    }


    protected RecyclerView.LayoutManager getLayoutManager() {
        // Three columns laid out vertically.
        GridLayoutManager mLinearLayoutManager = new GridLayoutManager(getOwnerActivity(), 3);
        mLinearLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        return mLinearLayoutManager;
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.cancel();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // The custom slot saves nowTime, the bare input text rather than the "分钟>" label;
                // any other cell saves its own label.
                if (selectIndex == selectIConItems.size()-1) {
                    KyeSharedPreference.getInstance().setSelectStopTIme(nowTime);
                } else {
                    KyeSharedPreference.getInstance().setSelectStopTIme(selectIConItems.get(selectIndex).getResId());

                }

                // The listener receives the value read back from preferences, so it matches what
                // was just saved.
                onDismiss(this);
                if (null!=onNextClickListener) {
                    onNextClickListener.checkItemTime(KyeSharedPreference.getInstance().getSelectStopTime());
                }
                break;
            case R.id.tv_dialog_cancle:
                // Cancel saves nothing, so the listener gets the previously stored value.
                onDismiss(this);
                if (null!=onNextClickListener) {
                    onNextClickListener.checkItemTime(KyeSharedPreference.getInstance().getSelectStopTime());
                }
                break;
        }
    }

    private OnCheckItemClickListener onNextClickListener;

    public void setOnCheckItemClickListener(OnCheckItemClickListener onNextClickListener) {
        this.onNextClickListener = onNextClickListener;
    }

    public interface OnCheckItemClickListener {
        void checkItemTime(String stopTime);
    }


    /**
     * Records the tapped position; only the last position opens the input dialog, and other
     * positions just update selectIndex here.
     */
    @Override
    public void checkItemClick(int position, SelectIConItem item) {
        selectIndex = position;
        if (selectIndex == selectIConItems.size()-1) {
            // 弹窗
            HistoryInputStopTimeDialog inputStopTimeDialog = new HistoryInputStopTimeDialog(getContext());
            // Pre-fills the input dialog with the current custom value.
            inputStopTimeDialog.nowStime = nowTime;
            inputStopTimeDialog.setStopTimeBackListenr(new HistoryInputStopTimeDialog.StopTimeBackListenr() {
                @Override
                public void backInputStopTime(String text) {
                    nowTime = text;

                    SelectIConItem item = null;
                    boolean isTrue = false;
                    // First pass clears every selection and resets the last cell's label to 其他,
                    // removing any earlier "分钟>" label before matching.
                    for (int i = 0; i < selectIConItems.size(); i++) {
                        SelectIConItem selectIConItem = selectIConItems.get(i);
                        selectIConItem.setSelected(false);
                        if (i ==  selectIConItems.size()-1) {
                            selectIConItem.setResId("其他");
                        }
                    }

                    // Case-insensitive search for a cell whose label equals the typed text; on a
                    // match that cell becomes selectIndex.
                    for (int i = 0; i < selectIConItems.size(); i++) {
                        SelectIConItem selectIConItem = selectIConItems.get(i);
                        if (text.equalsIgnoreCase(selectIConItem.getResId())) {
                            selectIndex = i;
                            isTrue = true;
                            break;
                        }
                    }

                    // Without a match, selectIndex still holds the last position from the tap, so
                    // typing "30" turns the last cell into "30分钟>".
                    item = selectIConItems.get(selectIndex);
                    if (isTrue) {
                        item.setSelected(true);
                    } else {
                        item.setSelected(true);
                        item.setResId(text + "分钟>");
                    }
                    // Several items changed, so the whole grid is redrawn.
                    bottomStopTimeAdater.notifyDataSetChanged();
                }
            });
            inputStopTimeDialog.show();
        }
    }

    //设置每个view的margin
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Pixel gap added on the left, right and bottom of each cell.
         */
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {

            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;

            // Both branches set the same top gap, so every item, including position 0, gets it.
            if (parent.getChildLayoutPosition(view) == 0)
                outRect.top = space;
            else
                outRect.top = space;
        }
    }
}
