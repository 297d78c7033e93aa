/*
 * Builds a non-cancelable pop-up that shows an icon, a title and a detail text about a charging
 * pile that failed to start, sized to 80% of the screen width. The constructor inflates the layout
 * and looks up its views, so setData can be called any time after construction. The single button
 * dismisses the dialog first and then notifies the optional listener.
 */
package com.dallato.vehicle.ui.chartge.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallato.vehicle.R;

/**
 * Title:充电状态弹窗
 */

public class PileStartFailureDialog extends Dialog {

    TextView tvTitle;
    TextView tvDetails;
    TextView tv_i_know;
    ImageView ivIcon;

    /**
     * Optional; when it is null the button only dismisses the dialog.
     */
    private OnIKnowClickListener onIKnowClickListener;

    public OnIKnowClickListener getOnIKnowClickListener() {
        return onIKnowClickListener;
    }

    public void setOnIKnowClickListener(OnIKnowClickListener onIKnowClickListener) {
        this.onIKnowClickListener = onIKnowClickListener;
    }

    public PileStartFailureDialog(@NonNull Activity context) {
        this(context, 0);
    }

    public PileStartFailureDialog(@NonNull Activity context, int themeResId) {
        super(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.pile_start_failure, null);
        setContentView(view);
        Window dialogWindow = this.getWindow();
        Display d = context.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // On a screen 1080 pixels wide this gives 1080 × 0.8 = 864 pixels; the int cast drops any
        // fraction.
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕宽度的0.8
        dialogWindow.setAttributes(p); // 设置生效
        tv_i_know = (TextView) view.findViewById(R.id.tv_i_know);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvDetails = (TextView) view.findViewById(R.id.tv_details);
        ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        // Back presses and taps outside do not close it, so the user has to press the button.
        setCancelable(false);
        tv_i_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the callback, so the dialog closes even when no listener is
                // set.
                dismiss();
                if (getOnIKnowClickListener() != null) {
                    getOnIKnowClickListener().onIKnowClick();
                }
            }
        });
    }

    /**
     * 设置数据
     *
     * @param iconResId 图标资源
     * @param title     标题
     * @param details   详情信息
     */

    public void setData(int iconResId, String title, String details) {
        // The icon is a drawable resource id; title and details are plain strings put into the
        // views found in the constructor.
        ivIcon.setImageResource(iconResId);
        tvTitle.setText(title);
        tvDetails.setText(details);
    }

    public interface OnIKnowClickListener {
        void onIKnowClick();
    }
}
