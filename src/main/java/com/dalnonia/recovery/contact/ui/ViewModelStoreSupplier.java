/*
 * Supplies the ViewModelStore of the fragment's host activity. It is read when invoke runs, not at
 * construction, so the fragment must be attached by then.
 */
package com.dalnonia.recovery.contact.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import unnamed.Function0;
import unnamed.LambdaBase;

public final class ViewModelStoreSupplier extends LambdaBase implements Function0 {
   public final Fragment fragment;

   public ViewModelStoreSupplier(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public ViewModelStore invoke() {
      ViewModelStore store = fragment.requireActivity().getViewModelStore();
      return store;
   }
}
