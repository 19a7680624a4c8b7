/*
 * Backs a four-tab pager in which each tab is a ContainerFragment holding its own stack of
 * fragments. The four containers are created once and getItem returns those same instances. The
 * push, pop and query methods forward to the container at the given tab index. Tab indexes run
 * from 0 to 3, and any other index makes the list lookup throw.
 */
package com.belbelia.android.adapter;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.belbelia.android.fragment.ContainerFragment;
import com.belbelia.android.ui.BaseFragment;

import java.util.ArrayList;

public class MainPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);

        // Only ContainerFragment instances are added, which is what lets the methods below cast
        // each entry without checking.
        fragments.add(ContainerFragment.newInstance(0));
        fragments.add(ContainerFragment.newInstance(1));
        fragments.add(ContainerFragment.newInstance(2));
        fragments.add(ContainerFragment.newInstance(3));
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance instead of building a new one, so fragments pushed through
        // pushFragment land on the container the pager actually shows.
        return getTabFragment(position);
    }

    public void pushFragment(BaseFragment fragment, int tabIndex) {
        ContainerFragment containerFragment = (ContainerFragment) fragments.get(tabIndex);
        containerFragment.pushFragment(fragment);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public BaseFragment getTabFragment(int tabIndex) {
        return fragments.get(tabIndex);
    }

    /**
     * Pops the top fragment of that tab's container; false when only its root is left.
     */
    public boolean popFragment(int tabIndex) {
        ContainerFragment fragment = (ContainerFragment) fragments.get(tabIndex);
        return fragment.popFragment();
    }

    /**
     * Forwards to the tab's container and returns whatever its popToRoot reports.
     */
    public boolean popToRoot(int tabIndex) {
        ContainerFragment fragment = (ContainerFragment) fragments.get(tabIndex);
        return fragment.popToRoot();
    }

    public BaseFragment getCurrentFragment(int tabIndex) {
        ContainerFragment fragment = (ContainerFragment) fragments.get(tabIndex);
        return fragment.getCurrentFragment();
    }

    /**
     * Returns the stack size of the container at tabIndex.
     */
    public int getStackSize(int tabIndex) {
        ContainerFragment fragment = (ContainerFragment) fragments.get(tabIndex);
        return fragment.getStackSize();
    }
}
