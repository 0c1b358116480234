/*
 * Shows the contacts guide screen. Once the layout is done, the guide image is sized from the
 * guide text's width. The back button goes through the activity's back dispatcher. The auth button
 * opens this app's system settings page and then navigates up. A back-press callback that
 * navigates up is registered against the view lifecycle. It starts disabled, and onPause, onResume
 * and the tab callbacks switch it off and on; onResume enables it only while MainViewModel's
 * fragment id equals R.id.MainFragment.
 */
package com.dalnonia.recovery.contact.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.fragment.FragmentKt;

import com.dalnonia.base.component.BaseFragmentVB;
import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.ad.AdManager;
import com.dalnonia.recovery.common.interfaces.OnClickNavigate;
import com.dalnonia.recovery.databinding.FragmentContactsGuideBinding;
import com.dalnonia.recovery.main.vm.MainViewModel;
import com.dalnonia.recovery.sms.ui.ActivityCreationExtrasProvider;
import com.dalnonia.recovery.sms.ui.ActivityViewModelFactoryProvider;
import com.dalnonia.recovery.sms.ui.ActivityViewModelStoreProvider;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;

public final class ContactsGuideFragment extends BaseFragmentVB<FragmentContactsGuideBinding> implements OnClickNavigate {
   public final Lazy mainVMLazy;
   public OnBackPressedCallback backPressedCallback;

   public ContactsGuideFragment() {
      // createViewModelLazy builds MainViewModel on the first getValue, which is the first
      // getMainVM call in onResume. Its store, creation extras and factory come from the three
      // provider objects passed here.
      mainVMLazy = FragmentViewModelLazyKt.createViewModelLazy(
              this, Reflection.getOrCreateKotlinClass(MainViewModel.class),
              new ActivityViewModelStoreProvider(this),
              new ActivityCreationExtrasProvider(null, this),
              new ActivityViewModelFactoryProvider(this));
   }

   private MainViewModel getMainVM() {
      return (MainViewModel)mainVMLazy.getValue();
   }

   public static final void onBackClick(ContactsGuideFragment fragment, View it) {
      // Sends the button press through the dispatcher, so it is handled like a system back press.
      // The enabled backPressedCallback navigates up; if it is disabled, the dispatcher falls
      // through to its other enabled callbacks or its fallback.
      fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
   }

   public static final void onAuthClick(ContactsGuideFragment fragment, View it) {
      // Settings start in a new task before navigateUp pops this guide.
      fragment.openAppSettings();
      FragmentKt.findNavController(fragment).navigateUp();
   }

   // Sizes the guide image to the text width, keeping the image's aspect ratio.
   public static final void adjustGuideImage(ContactsGuideFragment fragment) {
      int fullWidth = fragment.getBinding().tvGuideContent.getWidth();
      ViewGroup.LayoutParams lp = fragment.getBinding().ivGuide.getLayoutParams();
      lp.width = fullWidth;
      // Example: a 698 px wide text gives 698 / 1.3962 ≈ 499.93, which the int cast truncates to
      // 499 px. A width of 0 gives a height of 0.
      lp.height = (int)((float)fullWidth / 1.3962F);
      fragment.getBinding().ivGuide.setLayoutParams(lp);
      fragment.getBinding().ivGuide.setImageResource(R.mipmap.icon_contacts_guide);
   }

   @Override
   public void onPause() {
      super.onPause();
      // Null until onViewCreated assigns it, so this method, onResume and the tab methods each
      // check it before toggling.
      if (backPressedCallback != null) {
         backPressedCallback.setEnabled(false);
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      Integer current = this.getMainVM().getFragmentId().getValue();
      // getValue can be null, and the Integer is unboxed by the comparison, so the null check has
      // to come first.
      if (current != null && current == R.id.MainFragment && backPressedCallback != null) {
         backPressedCallback.setEnabled(true);
      }
   }

   @Override
   public void onTabActive() {
      if (backPressedCallback != null) {
         backPressedCallback.setEnabled(true);
      }
   }

   @Override
   public void onTabInactive() {
      if (backPressedCallback != null) {
         backPressedCallback.setEnabled(false);
      }
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      ContactsGuideFragment fragment = this;
      this.getBinding().btnBack.setOnClickListener(it -> onBackClick(fragment, it));
      this.getBinding().btnGotoAuth.setOnClickListener(it -> onAuthClick(fragment, it));
      // The text view's width is still 0 inside onViewCreated, so the work is posted to the view's
      // queue. The queued runnable runs after the layout pass, when the width is set.
      this.getBinding().tvGuideContent.post(() -> adjustGuideImage(fragment));
      backPressedCallback = new OnBackPressedCallback(true) {
         @Override
         public void handleOnBackPressed() {
            FragmentKt.findNavController(ContactsGuideFragment.this).navigateUp();
         }
      };
      // Disabled straight away, so it takes no back presses until onResume or onTabActive enables
      // it.
      backPressedCallback.setEnabled(false);
      OnBackPressedDispatcher dispatcher = this.requireActivity().getOnBackPressedDispatcher();
      LifecycleOwner owner = this.getViewLifecycleOwner();
      Intrinsics.checkNotNullExpressionValue(owner, "getViewLifecycleOwner(...)");
      Intrinsics.checkNotNull(backPressedCallback);
      // Tied to the view lifecycle owner, so the dispatcher drops the callback when the view is
      // destroyed, and a recreated view registers a fresh one.
      dispatcher.addCallback(owner, backPressedCallback);
   }

   // Opens this app's details page in the system settings.
   public final void openAppSettings() {
      AdManager.Companion.getInstance().closeOpenAdNextTime();
      Intent intent = new Intent();
      // Settings open in their own task.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
      // Builds a package: URI from this app's package name, which picks the app whose details page
      // the settings action opens.
      Uri uri = Uri.fromParts("package", requireActivity().getPackageName(), null);
      intent.setData(uri);
      startActivity(intent);
   }
}
