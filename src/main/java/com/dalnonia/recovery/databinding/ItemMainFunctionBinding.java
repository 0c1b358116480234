/*
 * Gives typed access to the icon ImageView and label TextView of the main function item layout.
 * The inflate overloads create these views from that layout, and the bind overloads wrap views
 * already inflated from it.
 */
package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemMainFunctionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView labelTv;

  /**
   * Stores the two views in their final fields, and the caller must supply them in this order,
   * icon first.
   */
  public ItemMainFunctionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconIv, TextView labelTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconIv = iconIv;
    this.labelTv = labelTv;
  }

  /**
   * Uses the default component. With attachToRoot false, adding getRoot() to root is left to the
   * caller, while root still sets the layout parameters.
   */
  @NonNull
  public static ItemMainFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMainFunctionBinding>inflateInternal(inflater, com.dalnonia.recovery.R.layout.item_main_function, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is detached and gets no layout parameters from a
    // parent.
    return ViewDataBinding.<ItemMainFunctionBinding>inflateInternal(inflater, com.dalnonia.recovery.R.layout.item_main_function, null, false, component);
  }

  public static ItemMainFunctionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainFunctionBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view from this layout id, because the result is cast to this class.
    return (ItemMainFunctionBinding)bind(component, view, com.dalnonia.recovery.R.layout.item_main_function);
  }
}
