/*
 * Supplies the CreationExtras used when a view model is built for a fragment. It asks the optional
 * producer first and otherwise falls back to the host activity's default extras, which suits view
 * models scoped to the activity.
 */
package com.dalnonia.recovery.whatsapp.chat.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import unnamed.Function0;
import unnamed.Lambda;

public final class CreationExtrasProvider extends Lambda implements Function0 {

   public CreationExtrasProvider(Function0 extrasProducer, Fragment fragment) {
      super(0);
      this.extrasProducer = extrasProducer;
      this.fragment = fragment;
   }

   @Override
   public final CreationExtras invoke() {
      CreationExtras extras;
      // A producer that returns null is treated like no producer, so the activity's default extras
      // are used.
      if (this.extrasProducer != null && (extras = (CreationExtras) this.extrasProducer.invoke()) != null) {
         return extras;
      } else {
         extras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
         return extras;
      }
   }

   public final Function0 extrasProducer;

   public final Fragment fragment;
}
