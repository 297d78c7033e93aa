package com.dallato.kylibrary.interf;

/**
 * Implemented by tab fragments that react when their already selected tab is tapped again.
 */
public interface OnTabReselectListener {

    void onTabReselect();
}
