package com.dalnonia.recovery.whatsapp.chat.ui;

import androidx.lifecycle.Observer;

import unnamed.Function;
import unnamed.FilePredicate;
import unnamed.FunctionBase;
import unnamed.KotlinIntrinsics;

/**
 * Adapts a lambda to a LiveData Observer. Equality and hash follow the wrapped lambda, so two
 * wrappers of one lambda count as the same observer.
 */
public final class FunctionObserver implements Observer, FunctionBase {
    public final FilePredicate function;

    public FunctionObserver(FilePredicate function) {
        super();
        this.function = function;
    }

    @Override
    public final Function getFunctionDelegate() {
        return function;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof Observer && other instanceof FunctionBase) {
            return KotlinIntrinsics.areEqual(getFunctionDelegate(), ((FunctionBase) other).getFunctionDelegate());
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Must agree with equals, which compares only the delegate.
        return getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(Object value) {
        function.invoke(value);
    }
}
