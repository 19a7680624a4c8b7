/*
 * Pages through a caller-supplied list of fragments, one page per entry in list order.
 */
package com.belbelia.android.adapter;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.belbelia.android.ui.BaseFragment;

import java.util.ArrayList;

public class PageListPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<BaseFragment> pages = new ArrayList<>();

    public PageListPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> pages) {
        super(fm);

        // Keeps the caller's list itself, not a copy, so later edits to that list change what
        // getItem and getCount return.
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int i) {
        return pages.get(i);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
