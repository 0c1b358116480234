/*
 * Supplies the CreationExtras used when a fragment creates a ViewModel. It calls the optional
 * producer first and falls back to the host activity's default extras when there is no producer or
 * the producer returns null.
 */
package com.dalnonia.recovery.whatsapp.chat.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda implements Function0 {

    public final Function0 extrasProducer;
    public final Fragment fragment;

    public CreationExtrasProvider(Function0 extrasProducer, Fragment fragment) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.fragment = fragment;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras extra = (this.extrasProducer != null ? (CreationExtras)this.extrasProducer.invoke() : null);
        // Both fragments here pass a null producer, so in practice this always returns the
        // activity's defaults, which match the activity-scoped store and factory used alongside
        // it.
        return extra != null ? extra : fragment.requireActivity().getDefaultViewModelCreationExtras();
    }
}
