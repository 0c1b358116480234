/*
 * Binding for the act_welcome layout that exposes a single view, the bottomTv text, as a final
 * field. The static bind and inflate overloads pass R.layout.act_welcome to ViewDataBinding's bind
 * or inflateInternal and cast the result. Overloads without a component argument pass
 * DataBindingUtil's default component.
 */
package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public abstract class ActWelcomeBinding extends ViewDataBinding {
  @NonNull
  public final TextView bottomTv;

  public ActWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bottomTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomTv = bottomTv;
  }

  /**
   * Wraps an already inflated act_welcome view rather than inflating a new one.
   */
  public static ActWelcomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root is only used for layout params and the view is not added to it.
   * root may be null.
   */
  @NonNull
  public static ActWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActWelcomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActWelcomeBinding)bind(component, view, R.layout.act_welcome);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ActWelcomeBinding)inflateInternal(inflater, R.layout.act_welcome, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent, so the returned view is detached and has no parent-derived layout
   * params.
   */
  @NonNull
  public static ActWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActWelcomeBinding)inflateInternal(inflater, R.layout.act_welcome, null, false, component);
  }
}
