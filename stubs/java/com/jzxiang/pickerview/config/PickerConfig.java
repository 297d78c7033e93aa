/*
 * Stand-in for the jzxiang TimePickerDialog library's com.jzxiang.pickerview.config.PickerConfig: wheel
 * text size (sp) and colours, which the app sets on its own wheels, plus what TimePickerDialog.Builder
 * collects for the time picker.
 */
package com.jzxiang.pickerview.config;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

public class PickerConfig {

    public int mWheelTVSize = 12;
    public int mWheelTVNormalColor = 0xFF999999;
    public int mWheelTVSelectorColor = 0xFF404040;

    public Type mType = Type.ALL;
    /** Earliest time that may be picked; 0 for none. */
    public long mMinMillseconds;
    public long mCurrentMillseconds = System.currentTimeMillis();
    public String mTitleString;
    public OnDateSetListener mCallBack;
}
