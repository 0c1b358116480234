/*
 * Feeds a ViewPager from a caller-supplied list of fragments, one page per element in list order,
 * with an empty title for every page.
 */
package com.dalnonia.recovery.socialapp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public final class ChooseAppPagerAdapter extends FragmentPagerAdapter {

    public final List fragments;

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public Fragment getItem(int position) {
        // The list is untyped, so each element is cast here, and a non-Fragment element fails with
        // a ClassCastException.
        return (Fragment)this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    public ChooseAppPagerAdapter(FragmentManager fm, List fragmentList) {
        // Only the visible page reaches the resumed state; the others stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragmentList;
    }
}
