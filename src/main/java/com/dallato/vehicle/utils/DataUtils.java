/*
 * Gathers unrelated UI helpers: a TextWatcher that reshapes numeric input in an EditText, a check
 * that picks fixed or scrollable tabs from measured title widths, a join of booking users into one
 * string, and a check for the Google Play services package. None of them keeps state between
 * calls, and the watcher holds only the EditText it was attached to.
 */
package com.dallato.vehicle.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.widget.EditText;

import com.dallato.vehicle.ui.market.main.bean.DispatchTaskInfo;

import java.util.List;

/**
 * 界面数据处理工具
 */
public class DataUtils {

    /**
     * 数字输入限制:整数最多10位,小数最多2位,".5"补为"0.5",以0开头时后面只能是小数点
     */
    public static void setEditTextNumLimit(final EditText et) {
        // Each call adds another watcher, so calling this twice on one EditText applies the rules
        // twice.
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each rule may call setText, which fires this watcher again with the shortened
                // text, so the rules settle over nested calls.
                String text = s.toString();
                if (text.contains(".")) {
                    int intLen = text.indexOf(".");
                    if (intLen > 10) {
                        // Keeps the first 10 integer digits and the whole fractional part, so
                        // 123456789012.5 becomes 1234567890.5.
                        text = text.substring(0, 10) + text.substring(intLen);
                        et.setText(text);
                        et.setSelection(10);
                    }
                } else if (text.length() > 10) {
                    text = text.substring(0, 10);
                    et.setText(text);
                    et.setSelection(10);
                }
                // The number of digits after the point is length - 1 - index. For example, 3.14159
                // has 5, so it is cut at index + 3, giving 3.14.
                if (text.contains(".") && (text.length() - 1 - text.indexOf(".")) > 2) {
                    text = text.substring(0, text.indexOf(".") + 3);
                    et.setText(text);
                    et.setSelection(text.length());
                }
                // Typing 05 gives a second character that is not a point, so the text drops back
                // to 0. Typing 0.5 passes unchanged.
                if (text.startsWith("0") && text.trim().length() > 1) {
                    if (!text.substring(1, 2).equals(".")) {
                        et.setText(text.subSequence(0, 1));
                        et.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = et.getText().toString().trim();
                // This works on the trimmed text, so spaces around the input are dropped when the
                // zero is added, and the cursor moves to the end.
                if (text.length() > 0 && text.startsWith(".")) {
                    et.setText("0" + text);
                    et.setSelection(et.getText().length());
                }
            }
        });
    }

    /**
     * 标签总宽度超过屏幕宽度时可滑动显示,否则平分屏幕宽度
     */
    public static void dynamicSetTabLayoutMode(TabLayout tabLayout) {
        DisplayMetrics metrics = tabLayout.getContext().getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        // Each tab gets 12dp padding on both sides, as the design library's fixed tabs do.
        int tabPadding = (int) (24 * metrics.density);
        TextPaint paint = new TextPaint();
        // Titles are measured at 14sp through scaledDensity, so the user's font scale affects the
        // result.
        paint.setTextSize(14 * metrics.scaledDensity);
        int totalWidth = 0;
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // A missing tab or title adds only its padding. For example, at density 3 each tab
            // adds 72px, so four titles of 150px total 888px, which fits a 1080px screen, and the
            // tabs become fixed and filled.
            CharSequence text = tab == null ? null : tab.getText();
            totalWidth += (text == null ? 0 : (int) paint.measureText(text.toString())) + tabPadding;
        }
        if (totalWidth <= screenWidth) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    /**
     * 拼接调度任务关联用车单的用车人,以逗号分隔;列表为空时返回空串
     */
    public static String getMarketTaskName(List<DispatchTaskInfo.TaskTaxiBookInfo> taxiBookings) {
        StringBuilder names = new StringBuilder();
        if (taxiBookings != null) {
            for (DispatchTaskInfo.TaskTaxiBookInfo booking : taxiBookings) {
                String user = booking == null ? null : booking.getUser();
                // Null bookings and empty users are skipped without leaving empty slots, so users
                // A, null, B give "A,B".
                if (user == null || user.length() == 0) {
                    continue;
                }
                // A comma goes only between names, never before the first one.
                if (names.length() > 0) {
                    names.append(",");
                }
                names.append(user);
            }
        }
        return names.toString();
    }

    /**
     * Google Play 服务是否已安装并启用(谷歌地图需要)
     */
    public static boolean isGooglePlayServiceAvailable(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo("com.google.android.gms", 0);
            // A package that is installed but disabled counts as unavailable. Only the package's
            // presence is checked, not its version.
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
