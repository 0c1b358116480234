/*
 * Supplies CreationExtras for a view model. The optional producer's result is used when the
 * producer exists and returns non-null; otherwise the default extras of the fragment's host
 * activity are used.
 */
package com.dalnonia.recovery.contact.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import unnamed.Function0;
import unnamed.LambdaBase;

public final class CreationExtrasSupplier extends LambdaBase implements Function0 {
   public final Function0 producer;
   public final Fragment fragment;

   public CreationExtrasSupplier(Function0 producer, Fragment fragment) {
      super(0);
      this.producer = producer;
      this.fragment = fragment;
   }

   @Override
   public CreationExtras invoke() {
      CreationExtras extras = null;
      if (this.producer != null) {
         extras = (CreationExtras)this.producer.invoke();
         if (extras != null) {
            return extras;
         }
      }

      // requireActivity throws IllegalStateException if the fragment is not attached.
      extras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
      return extras;
   }
}
