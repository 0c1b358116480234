/*
 * Holds typed references to the views of the fragment_call_log_detail layout. These are the back
 * and save buttons, an app bar, a contact avatar and name, a pay row and a RecyclerView for detail
 * rows. Inflation and binding go through ViewDataBinding with R.layout.fragment_call_log_detail.
 * The overloads without a component argument supply DataBindingUtil.getDefaultComponent() first.
 * The fields are final and are filled once by the constructor, which receives views that the
 * caller has already resolved.
 */
package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.dalnonia.recovery.R;

public abstract class FragmentCallLogDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnSave;

  @NonNull
  public final AppBarLayout contactBar;

  @NonNull
  public final ImageFilterView ivContactAvatar;

  @NonNull
  public final LinearLayout llContactAvatar;

  @NonNull
  public final LinearLayout llContactsPay;

  @NonNull
  public final RecyclerView rvContactsDetail;

  @NonNull
  public final TextView tvContactName;

  /**
   * The parameter order must match the implementing class's super call. btnBack and btnSave share
   * a type, as do llContactAvatar and llContactsPay, so a swap would compile and wire the wrong
   * view. _localFieldCount goes to ViewDataBinding for tracking observables.
   */
  public FragmentCallLogDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton btnBack, ImageButton btnSave, AppBarLayout contactBar,
      ImageFilterView ivContactAvatar, LinearLayout llContactAvatar, LinearLayout llContactsPay,
      RecyclerView rvContactsDetail, TextView tvContactName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.contactBar = contactBar;
    this.ivContactAvatar = ivContactAvatar;
    this.llContactAvatar = llContactAvatar;
    this.llContactsPay = llContactsPay;
    this.rvContactsDetail = rvContactsDetail;
    this.tvContactName = tvContactName;
  }

  @NonNull
  public static FragmentCallLogDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is non-null and attachToRoot is false, root still provides layout parameters for
    // the inflated top view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCallLogDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent at all.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCallLogDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCallLogDetailBinding>inflateInternal(inflater, R.layout.fragment_call_log_detail, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentCallLogDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with root null and attachToRoot false.
    return ViewDataBinding.<FragmentCallLogDetailBinding>inflateInternal(inflater, R.layout.fragment_call_log_detail, null, false, component);
  }

  public static FragmentCallLogDetailBinding bind(@NonNull View view) {
    // Meant for a view already inflated from fragment_call_log_detail, such as a fragment's root
    // view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCallLogDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this layout.
    return (FragmentCallLogDetailBinding)bind(component, view, R.layout.fragment_call_log_detail);
  }
}
