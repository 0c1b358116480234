package com.dalnonia.recovery.sms.ui;

import androidx.lifecycle.Observer;

import unnamed.FilePredicate;
import unnamed.FunctionAdapter;
import unnamed.FunctionBase;
import unnamed.Intrinsics;

/**
 * Wraps a function as a LiveData observer; equality follows the wrapped function so the same
 * function is not registered twice as distinct observers.
 */
public final class LiveDataFunctionObserver implements Observer, FunctionAdapter {
    public final FilePredicate function;

    public LiveDataFunctionObserver(FilePredicate function) {
        super();
        this.function = function;
    }

    public final FunctionBase getFunctionDelegate() {
        return this.function;
    }

    public final boolean equals(Object other) {
        if (!(other instanceof Observer) || !(other instanceof FunctionAdapter))
            return false;
        return Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
    }

    public final int hashCode() {
        // Must stay consistent with equals, which compares only the delegate.
        return this.getFunctionDelegate().hashCode();
    }

    public final void onChanged(Object p0) {
        this.function.invoke(p0);
    }
}
