/*
 * Adapts a one-argument Kotlin function into a LiveData Observer: each onChanged passes the new
 * value straight to the function and drops its result.
 */
package com.dalnonia.recovery.sms.ui;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.Function;
import kotlin.jvm.internal.Intrinsics;

public final class LiveDataFunctionObserver implements Observer, FunctionAdapter {
    public final Function1 function;

    public LiveDataFunctionObserver(Function1 function) {
        super();
        this.function = function;
    }

    public final Function getFunctionDelegate() {
        return this.function;
    }

    /**
     * Another object is equal only if it is also an Observer and FunctionAdapter whose delegate
     * function is equal, which is why hashCode uses that same delegate.
     */
    public final boolean equals(Object other) {
        if (!(other instanceof Observer) || !(other instanceof FunctionAdapter))
            return false;
        return Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
    }

    public final int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }

    public final void onChanged(Object value) {
        this.function.invoke(value);
    }
}
