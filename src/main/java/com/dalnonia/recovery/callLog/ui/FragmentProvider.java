/*
 * Returns the fragment it was built with, as a zero-argument producer.
 */
package com.dalnonia.recovery.callLog.ui;

import androidx.fragment.app.Fragment;

import unnamed.Function0;
import unnamed.Lambda;

public final class FragmentProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public final Fragment invoke() {
        return this.fragment;
    }

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
