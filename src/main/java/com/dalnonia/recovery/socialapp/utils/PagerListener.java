/*
 * Gives ViewPager page-change listeners empty scroll callbacks, so subclasses need to implement
 * only onPageSelected.
 */
package com.dalnonia.recovery.socialapp.utils;

import androidx.viewpager.widget.ViewPager;

public abstract class PagerListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
