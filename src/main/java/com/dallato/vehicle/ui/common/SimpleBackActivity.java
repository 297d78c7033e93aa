package com.dallato.vehicle.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.dallato.kylibrary.base.activities.BaseTitleActivity;
import com.dallato.kylibrary.base.fragment.BaseFragment;
import com.dallato.vehicle.R;
import com.dallato.vehicle.constant.SimpleBackPage;

/**
 * Host of the SimpleBackPage screens (UIHelper.showSimpleBack): a title bar with the page's title
 * and the page's fragment below it, made with the BUNDLE_KEY_ARGS bundle as its arguments.
 * The title bar's actions go to the fragment: the right action to onRightClick; the left one to
 * the fragment's own onLeftClick when it has one, otherwise it acts like the back key, which the
 * fragment may take first (onBackPressed returns true). Results of screens this activity started
 * for its pages (scanner, pickers, PictureSelector) are passed on to the fragment.
 */
public class SimpleBackActivity extends BaseTitleActivity {
    public static final String BUNDLE_KEY_PAGE = "BUNDLE_KEY_PAGE";
    public static final String BUNDLE_KEY_ARGS = "BUNDLE_KEY_ARGS";
    private static final String TAG_PAGE = "SIMPLE_BACK_PAGE";

    private Fragment mFragment;

    @Override
    public int getSubViewLayout() {
        return R.layout.activity_simple_back;
    }

    @Override
    public void initSubViewData() {
        Intent intent = getIntent();
        int value = intent.getIntExtra(BUNDLE_KEY_PAGE, 0);
        SimpleBackPage page = SimpleBackPage.getPageByValue(value);
        if (page == null) {
            throw new IllegalArgumentException("No SimpleBackPage has the value " + value);
        }
        setBaseTopTitle(getString(page.getTitle()));
        int rightText = getRightActionText(page);
        if (rightText != 0) {
            setBaseRightText(getString(rightText));
        } else {
            findViewById(R.id.right_action).setVisibility(View.GONE);
        }

        FragmentManager manager = getSupportFragmentManager();
        // After the activity was recreated the fragment manager already holds the page.
        mFragment = manager.findFragmentByTag(TAG_PAGE);
        if (mFragment == null) {
            try {
                mFragment = (Fragment) page.getClz().newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("Cannot create the page " + page.getClz().getName(), e);
            }
            Bundle args = intent.getBundleExtra(BUNDLE_KEY_ARGS);
            if (args != null) {
                mFragment.setArguments(args);
            }
            manager.beginTransaction().replace(R.id.simple_back_container, mFragment, TAG_PAGE).commit();
        }
    }

    /**
     * The right-hand title action of the pages that have one (they override onRightClick).
     */
    private static int getRightActionText(SimpleBackPage page) {
        switch (page) {
            case REPAIR_PHOTO:
                return R.string.simple_back_right_confirm;
            case OILMANAGER:
                return R.string.simple_back_right_other;
            case CARHYG_PHOTO:
            case ADPHOTO:
                return R.string.simple_back_right_example;
            case VMS_EXTERNAL_OIL_UPLOAD_TICKET:
                return R.string.simple_back_right_add;
            case MARKET_SELECT_DRIVER:
                return R.string.simple_back_right_submit;
            default:
                return 0;
        }
    }

    @Override
    public void onBaseRightClick() {
        if (mFragment instanceof BaseFragment) {
            ((BaseFragment) mFragment).onRightClick();
        }
    }

    @Override
    public void onBaseLeftClick() {
        if (mFragment instanceof BaseFragment && handlesLeftClick(mFragment)) {
            ((BaseFragment) mFragment).onLeftClick();
        } else {
            onBackPressed();
        }
    }

    /**
     * Whether the page has its own onLeftClick (BaseFragment's does nothing, so a page without one
     * is closed by the host).
     */
    private static boolean handlesLeftClick(Fragment fragment) {
        try {
            return fragment.getClass().getMethod("onLeftClick").getDeclaringClass() != BaseFragment.class;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        if (mFragment instanceof BaseFragment && ((BaseFragment) mFragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests a fragment started itself carry its index in the upper 16 bits and were
        // delivered to it by the super call; the ones started through this activity are passed on.
        if ((requestCode >> 16) == 0 && mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }
}
