package com.dallato.vehicle.ui.main.nav;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallato.vehicle.R;

/**
 * One tab of the bottom navigation: its icon over its name. It remembers the fragment class it
 * shows and, once NavFragment has created it, the fragment itself. Selecting the button selects
 * its icon and text too, so their selectors switch colour.
 */
public class NavigationButton extends FrameLayout {
    private ImageView mIconView;
    private TextView mTitleView;
    private Class<?> mClx;
    private Fragment mFragment;
    private String mFragmentTag;

    public NavigationButton(Context context) {
        super(context);
        init();
    }

    public NavigationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NavigationButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_nav_button, this, true);
        mIconView = findViewById(R.id.nav_iv_icon);
        mTitleView = findViewById(R.id.nav_tv_title);
    }

    /**
     * Sets the tab's icon (a selector on the selected state), its name and the fragment class it
     * shows. The class name is also the tag the fragment is added under.
     */
    public void init(@DrawableRes int resId, @StringRes int strId, Class<?> clx) {
        mIconView.setImageResource(resId);
        mTitleView.setText(strId);
        mClx = clx;
        mFragmentTag = clx.getName();
    }

    public Class<?> getClx() {
        return mClx;
    }

    public String getFragmentTag() {
        return mFragmentTag;
    }

    /**
     * The fragment this tab shows, or null until the tab has been selected once.
     */
    public Fragment getFragment() {
        return mFragment;
    }

    public void setFragment(Fragment fragment) {
        mFragment = fragment;
    }
}
