/*
 * Supplies the host activity's default ViewModelProvider.Factory, so view models requested through
 * it are built by the activity's factory. requireActivity throws if the fragment is not attached.
 */
package com.dalnonia.recovery.whatsapp.chat.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import unnamed.Function0;
import unnamed.Lambda;

public final class ViewModelFactoryProvider extends Lambda implements Function0 {

   public ViewModelFactoryProvider(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final ViewModelProvider.Factory invoke() {
      return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
   }

   public final Fragment fragment;


}
