/*
 * Supplies the default ViewModelProvider.Factory of the fragment's host activity, read on each
 * invoke. requireActivity throws IllegalStateException if the fragment is not attached then.
 */
package com.dalnonia.recovery.contact.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import unnamed.Function0;
import unnamed.LambdaBase;

public final class ViewModelFactorySupplier extends LambdaBase implements Function0 {
   public final Fragment fragment;

   public ViewModelFactorySupplier(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public ViewModelProvider.Factory invoke() {
      ViewModelProvider.Factory factory = fragment.requireActivity().getDefaultViewModelProviderFactory();
      return factory;
   }
}
