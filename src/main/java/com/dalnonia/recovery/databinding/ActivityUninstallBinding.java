/*
 * Exposes the views of the activity_uninstall layout as final fields: one ImageButton and four
 * TextViews. The constructor sets these fields once, with values supplied by ViewDataBinding. The
 * inflate overloads create the layout from R.layout.activity_uninstall, and the bind overloads
 * wrap an existing view tree. The shorter forms add DataBindingUtil's default component and
 * forward to the deprecated forms that do the work.
 */
package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public abstract class ActivityUninstallBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView btnUninstall;

  @NonNull
  public final TextView tvUninstallTips1;

  @NonNull
  public final TextView tvUninstallTips2;

  @NonNull
  public final TextView tvUninstallTips3;

  /**
   * The parameter order must match the order in which the subclass casts its slots;
   * _localFieldCount passes straight to ViewDataBinding.
   */
  public ActivityUninstallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnBack, TextView btnUninstall, TextView tvUninstallTips1,
      TextView tvUninstallTips2, TextView tvUninstallTips3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnUninstall = btnUninstall;
    this.tvUninstallTips1 = tvUninstallTips1;
    this.tvUninstallTips2 = tvUninstallTips2;
    this.tvUninstallTips3 = tvUninstallTips3;
  }

  /**
   * No parent container; equivalent to root null and attachToRoot false.
   */
  @NonNull
  public static ActivityUninstallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A non-null root with attachToRoot false only supplies layout params; with true, the tree is
   * added to root.
   */
  @NonNull
  public static ActivityUninstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUninstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout id and returns the binding built for it; component may be null.
    return ViewDataBinding.<ActivityUninstallBinding>inflateInternal(inflater, R.layout.activity_uninstall, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityUninstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Root null and attachToRoot false, with the given component.
    return ViewDataBinding.<ActivityUninstallBinding>inflateInternal(inflater, R.layout.activity_uninstall, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static ActivityUninstallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUninstallBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets ViewDataBinding choose this binding type; the result is cast to it.
    return (ActivityUninstallBinding)bind(component, view, R.layout.activity_uninstall);
  }
}
