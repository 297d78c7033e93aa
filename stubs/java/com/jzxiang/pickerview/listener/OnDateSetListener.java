/*
 * Stand-in for the jzxiang TimePickerDialog library's com.jzxiang.pickerview.listener.OnDateSetListener.
 */
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {
    /** Called when the user confirms; millseconds is the chosen time, seconds cleared. */
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
