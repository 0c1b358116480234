/*
 * Supplies CreationExtras for a view model shared with the fragment's host activity. An optional
 * producer is tried first, and the activity's default extras are used when there is no producer or
 * it returns null.
 */
package com.dalnonia.recovery.callLog.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import unnamed.Function0;
import unnamed.Lambda;

public final class ActivityCreationExtrasProvider extends Lambda implements Function0 {
    public final Function0 producer;
    public final Fragment fragment;

    @Override
    public final CreationExtras invoke() {
        Function0 extrasProducer = this.producer;
        CreationExtras extras;
        if (extrasProducer != null) {
            extras = (CreationExtras)extrasProducer.invoke();
            if (extras != null) {
                return extras;
            }
        }

        // requireActivity throws IllegalStateException when the fragment is not attached, so
        // invoke must run only after attachment.
        extras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
        return extras;
    }

    public ActivityCreationExtrasProvider(Function0 producer, Fragment fragment) {
        super(0);
        this.producer = producer;
        this.fragment = fragment;
    }
}
