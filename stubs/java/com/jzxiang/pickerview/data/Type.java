/*
 * Stand-in for the jzxiang TimePickerDialog library's com.jzxiang.pickerview.data.Type: which fields the
 * picker shows as wheels.
 */
package com.jzxiang.pickerview.data;

public enum Type {
    /** year, month, day, hour, minute */
    ALL,
    YEAR_MONTH_DAY,
    YEAR_MONTH,
    MONTH_DAY_HOUR_MIN
}
