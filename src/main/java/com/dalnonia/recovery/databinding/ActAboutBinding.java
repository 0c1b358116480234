/*
 * Binding for the act_about layout that exposes five views as final fields: a back button, license
 * and policy rows, a version text and a website row. Each static bind or inflate overload ends in
 * ViewDataBinding's bind or inflateInternal with R.layout.act_about and casts the result.
 * Overloads without a component argument pass DataBindingUtil's default component.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public abstract class ActAboutBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton aboutBackBtn;

  @NonNull
  public final LinearLayout aboutLicenseText;

  @NonNull
  public final LinearLayout aboutPolicyText;

  @NonNull
  public final TextView aboutVersionTv;

  @NonNull
  public final LinearLayout aboutVisitWebsite;

  /**
   * Subclasses must pass the views in this parameter order, which differs from their slot order in
   * ActAboutBindingImpl's view map.
   */
  public ActAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton aboutBackBtn, LinearLayout aboutLicenseText, LinearLayout aboutPolicyText,
      TextView aboutVersionTv, LinearLayout aboutVisitWebsite) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutBackBtn = aboutBackBtn;
    this.aboutLicenseText = aboutLicenseText;
    this.aboutPolicyText = aboutPolicyText;
    this.aboutVersionTv = aboutVersionTv;
    this.aboutVisitWebsite = aboutVisitWebsite;
  }

  /**
   * Wraps an already inflated act_about view instead of inflating a new one.
   */
  public static ActAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout params and the new view is not added to it.
   * root may be null.
   */
  @NonNull
  public static ActAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActAboutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActAboutBinding)bind(component, view, R.layout.act_about);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ActAboutBinding)inflateInternal(inflater, R.layout.act_about, root, attachToRoot, component);
  }

  /**
   * Passes no parent, so the returned root view is unattached and gets no parent-derived layout
   * params.
   */
  @NonNull
  public static ActAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (ActAboutBinding)inflateInternal(inflater, R.layout.act_about, null, false, component);
  }
}
