package com.dalnonia.recovery.whatsapp.chat.ui;

import androidx.lifecycle.Observer;

import unnamed.FilePredicate;
import unnamed.Function;
import unnamed.FunctionBase;
import unnamed.Intrinsics;

/**
 * Passes LiveData changes to a function, and counts two observers as equal when their wrapped
 * functions are equal.
 */
public final class FunctionObserver implements Observer, FunctionBase {
    public final FilePredicate function;

    public FunctionObserver(FilePredicate function) {
        super();
        Intrinsics.f(function, "function");
        this.function = function;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        function.invoke(obj);
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.function;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        // Any other object that is both an Observer and a FunctionBase can be equal, not just
        // instances of this class.
        if (!(other instanceof Observer) || !(other instanceof FunctionBase)) {
            return false;
        }
        return Intrinsics.a(getFunctionDelegate(), ((FunctionBase) other).getFunctionDelegate());
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The hash comes from the wrapped function, in line with equals.
        return getFunctionDelegate().hashCode();
    }
}
