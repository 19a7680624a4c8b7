/*
 * Pages through a fixed list of onboarding fragments, giving the pager the fragment stored at each
 * index.
 */
package com.belbelia.android.adapter;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.belbelia.android.fragment.OnboardingPageFragment;

import java.util.ArrayList;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<OnboardingPageFragment> fragments = new ArrayList<>();

    public FragmentListPagerAdapter(FragmentManager fm, ArrayList<OnboardingPageFragment> fragments) {
        super(fm);

        this.fragments.clear();
        // Copies the caller's list, so later changes to that list do not change the pages this
        // adapter reports.
        this.fragments.addAll(fragments);
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
