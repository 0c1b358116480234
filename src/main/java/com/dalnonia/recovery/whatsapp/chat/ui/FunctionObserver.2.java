/*
 * Adapts a Kotlin one-argument function into a LiveData Observer, passing each changed value to
 * the function. Equality and hash code follow the wrapped function, so two wrappers around the
 * same function count as one observer when LiveData looks for duplicates or removes an observer.
 */
package com.dalnonia.recovery.whatsapp.chat.ui;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionObserver implements Observer, FunctionAdapter {
   public final Function1 function;

   public FunctionObserver(Function1 function) {

      Intrinsics.checkNotNullParameter(function, "function");

      this.function = function;

   }

   @Override
   public final boolean equals(Object other) {
      // Equal only to another object that is both an Observer and a FunctionAdapter and wraps an
      // equal function.
      return other instanceof Observer && other instanceof FunctionAdapter ? Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter)other).getFunctionDelegate()) : false;
   }

   @Override
   public final Function getFunctionDelegate() {
      return this.function;

   }

   @Override
   public final int hashCode() {
      return this.getFunctionDelegate().hashCode();
   }

   @Override
   public final void onChanged(Object value) {
      this.function.invoke(value);
   }
}
