/*
 * Produces the CreationExtras for a view model lookup: a supplied producer wins when it returns
 * non-null, and otherwise the hosting activity's default extras are used.
 */
package com.dalnonia.recovery.whatsapp.chat.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelCreationExtrasProvider extends Lambda implements Function0 {
    public final Fragment fragment;
    public final Action extrasProducer;

    public ViewModelCreationExtrasProvider(Action extrasProducer, Fragment fragment) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.fragment = fragment;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras extras;
        Action producer = this.extrasProducer;
        // For example, a null producer, as when constructed with null, or a producer that returns
        // null both fall through to the activity defaults, which need an attached fragment.
        if (producer != null) {
            extras = (CreationExtras) producer.invoke();
            if (extras != null) {
                return extras;
            }
        }

        extras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
        return extras;
    }
}
