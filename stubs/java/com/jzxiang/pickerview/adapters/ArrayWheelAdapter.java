/*
 * Stand-in for the jzxiang TimePickerDialog library's com.jzxiang.pickerview.adapters.ArrayWheelAdapter:
 * the items of a WheelView, shown as their toString(), with the text size and colours of its PickerConfig.
 */
package com.jzxiang.pickerview.adapters;

import android.content.Context;

import com.jzxiang.pickerview.config.PickerConfig;

public class ArrayWheelAdapter<T> {

    private final T[] items;
    private PickerConfig config = new PickerConfig();

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public void setConfig(PickerConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    public PickerConfig getConfig() {
        return config;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount() || items[index] == null) {
            return "";
        }
        return items[index].toString();
    }
}
