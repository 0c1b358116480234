/*
 * Returns the fragment given at construction on every call; the history fragment wraps it as the
 * owner producer for its own view model.
 */
package com.dalnonia.recovery.sms.ui;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentSupplier extends Lambda implements Function0 {
    public final Fragment $this_viewModels;

    @Override
    public final Fragment invoke() {
        return $this_viewModels;
    }

    public FragmentSupplier(Fragment fragment) {
        super(0);
        $this_viewModels = fragment;
    }
}
