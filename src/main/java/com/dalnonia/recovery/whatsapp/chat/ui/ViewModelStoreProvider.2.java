/*
 * Returns the host activity's ViewModelStore, which scopes a view model to the activity so the
 * fragments of that activity share one instance. requireActivity throws if the fragment is
 * detached.
 */
package com.dalnonia.recovery.whatsapp.chat.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import unnamed.Function0;
import unnamed.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {

   public ViewModelStoreProvider(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final ViewModelStore invoke() {
      return this.fragment.requireActivity().getViewModelStore();
   }

   public final Fragment fragment;

}
