/*
 * Adapts a Kotlin Function1 to the LiveData Observer interface and exposes the function through
 * FunctionAdapter.
 */
package com.dalnonia.recovery.callLog.ui;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

// Forwards LiveData updates to the wrapped function.
public final class FunctionObserver implements Observer, FunctionAdapter {
    public final Function1 function;

    public FunctionObserver(Function1 function) {
        // A null function is rejected here with an exception, so onChanged never needs to check
        // for it.
        Intrinsics.checkNotNullParameter(function, "function");

        this.function = function;
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final boolean equals(Object other) {
        // Equality and hashCode depend only on the delegate, so a new wrapper around the same
        // function matches an existing one wherever observers are compared or hashed.
        return other instanceof Observer && other instanceof FunctionAdapter ? Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter)other).getFunctionDelegate()) : false;
    }

    @Override
    public final int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(Object value) {
        function.invoke(value);
    }
}
