/*
 * Supplies the CreationExtras for a view model shared with the fragment's host activity. A
 * non-null result from the optional producer is used first. Otherwise the activity's default
 * extras are used.
 */
package com.dalnonia.recovery.sms.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityCreationExtrasProvider extends Lambda implements Function0 {
    public final Function0 $extrasProducer;
    public final Fragment $this_activityViewModels;

    @Override
    public final CreationExtras invoke() {
        Function0 extrasSupplier = $extrasProducer;
        CreationExtras extras;
        if (extrasSupplier != null) {
            extras = (CreationExtras) extrasSupplier.invoke();
            if (extras != null) {
                return extras;
            }
        }

        // This is reached when no producer was given or it returned null. requireActivity throws
        // if the fragment is detached, so invoke must run only while attached.
        extras = this.$this_activityViewModels.requireActivity().getDefaultViewModelCreationExtras();
        return extras;
    }

    public ActivityCreationExtrasProvider(Function0 extrasProducer, Fragment fragment) {
        super(0);
        $extrasProducer = extrasProducer;
        $this_activityViewModels = fragment;
    }
}
