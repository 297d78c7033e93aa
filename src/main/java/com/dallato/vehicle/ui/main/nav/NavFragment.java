package com.dallato.vehicle.ui.main.nav;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.dallato.kylibrary.base.fragment.BaseFragment;
import com.dallato.vehicle.R;
import com.dallato.vehicle.ui.main.fragment.HomeFragment;
import com.dallato.vehicle.ui.main.fragment.MineFragment;
import com.dallato.vehicle.ui.main.fragment.NoticeFragment;

import java.util.List;

/**
 * The bottom navigation of MainActivity: the home, notice and me tabs. The selected tab's fragment
 * is shown in the container given to setup; the others are detached. Tapping the selected tab
 * again is passed to the OnNavigationReselectListener.
 */
public class NavFragment extends BaseFragment implements View.OnClickListener {
    NavigationButton mNavHome;
    NavigationButton mNavNotice;
    NavigationButton mNavMe;

    private Context mHostContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private OnNavigationReselectListener mOnNavigationReselectListener;
    private NavigationButton mCurrentNavButton;

    public interface OnNavigationReselectListener {
        void onReselect(NavigationButton navigationButton);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_nav;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mNavHome.init(R.drawable.selector_nav_home, R.string.nav_tab_home, HomeFragment.class);
        mNavNotice.init(R.drawable.selector_nav_notice, R.string.nav_tab_notice, NoticeFragment.class);
        mNavMe.init(R.drawable.selector_nav_me, R.string.nav_tab_me, MineFragment.class);
    }

    /**
     * Bound to the three tabs by NavFragment_ViewBinding.
     */
    @Override
    public void onClick(View v) {
        if (v instanceof NavigationButton) {
            doSelect((NavigationButton) v);
        }
    }

    /**
     * Called by the host once its content view exists. Tab fragments left in the fragment manager
     * by an earlier instance (a recreated activity) are removed, then the home tab is shown.
     *
     * @param context     the host activity
     * @param fragmentManager the host's fragment manager
     * @param contentId   the container the tab fragments go into
     * @param listener    receives taps on the tab that is already selected
     */
    public void setup(Context context, FragmentManager fragmentManager, int contentId, OnNavigationReselectListener listener) {
        mHostContext = context;
        mFragmentManager = fragmentManager;
        mContainerId = contentId;
        mOnNavigationReselectListener = listener;
        clearOldFragment();
        doSelect(mNavHome);
    }

    private void clearOldFragment() {
        List<Fragment> fragments = mFragmentManager.getFragments();
        if (fragments == null || fragments.size() == 0) {
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        boolean doCommit = false;
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment != this && isTabFragment(fragment)) {
                transaction.remove(fragment);
                doCommit = true;
            }
        }
        if (doCommit) {
            transaction.commitNow();
        }
    }

    private boolean isTabFragment(Fragment fragment) {
        String tag = fragment.getTag();
        return tag != null && (tag.equals(mNavHome.getFragmentTag())
                || tag.equals(mNavNotice.getFragmentTag())
                || tag.equals(mNavMe.getFragmentTag()));
    }

    private void doSelect(NavigationButton newNavButton) {
        NavigationButton oldNavButton = mCurrentNavButton;
        if (oldNavButton != null) {
            if (oldNavButton == newNavButton) {
                onReselect(oldNavButton);
                return;
            }
            oldNavButton.setSelected(false);
        }
        newNavButton.setSelected(true);
        doTabChanged(oldNavButton, newNavButton);
        mCurrentNavButton = newNavButton;
    }

    private void doTabChanged(NavigationButton oldNavButton, NavigationButton newNavButton) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (oldNavButton != null && oldNavButton.getFragment() != null) {
            transaction.detach(oldNavButton.getFragment());
        }
        Fragment fragment = newNavButton.getFragment();
        if (fragment == null) {
            fragment = Fragment.instantiate(mHostContext, newNavButton.getClx().getName(), null);
            transaction.add(mContainerId, fragment, newNavButton.getFragmentTag());
            newNavButton.setFragment(fragment);
        } else {
            transaction.attach(fragment);
        }
        transaction.commit();
    }

    private void onReselect(NavigationButton navigationButton) {
        if (mOnNavigationReselectListener != null) {
            mOnNavigationReselectListener.onReselect(navigationButton);
        }
    }
}
