/*
 * Supplies CreationExtras for creating a ViewModel. It uses the optional producer's result when a
 * producer exists and returns non-null, and otherwise falls back to the host activity's default
 * extras, evaluated on each invoke.
 */
package com.dalnonia.recovery.whatsapp.chat.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasSupplier extends Lambda implements Function0 {
    public final Function0 extrasProducer;
    public final Fragment fragment;

    public CreationExtrasSupplier(Function0 extrasProducer, Fragment fragment) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.fragment = fragment;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras extras;
        Function0 producer = this.extrasProducer;
        if (producer != null && (extras = (CreationExtras) producer.invoke()) != null) {
            return extras;
        }
        // requireActivity throws IllegalStateException if the fragment is not attached when this
        // runs.
        extras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
        return extras;
    }
}
