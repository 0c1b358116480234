/*
 * Supplies CreationExtras for ViewModel creation: it uses the wrapped producer's result when a
 * producer exists and returns non-null extras, and otherwise falls back to the host activity's
 * default creation extras.
 */
package com.dalnonia.recovery.whatsapp.chat.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SessionDetailFragmentCreationExtrasProducer extends Lambda implements Function0 {
    public final Function0 extrasProducer;
    public final Fragment fragment;

    public SessionDetailFragmentCreationExtrasProducer(Function0 function0, Fragment fragment) {
        super(0);
        this.extrasProducer = function0;
        this.fragment = fragment;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras creationExtras;
        Function0 function0 = this.extrasProducer;
        // requireActivity throws IllegalStateException if the fragment is not attached when the
        // fallback is needed.
        return (function0 == null || (creationExtras = (CreationExtras) function0.invoke()) == null) ? this.fragment.requireActivity().getDefaultViewModelCreationExtras() : creationExtras;
    }
}
