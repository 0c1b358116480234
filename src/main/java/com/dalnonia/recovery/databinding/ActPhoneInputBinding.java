/*
 * Holds typed references to the seven views of the act_phone_input layout and offers static
 * factories that produce them. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * that layout id, and every bind overload ends in ViewDataBinding.bind. The caller therefore
 * receives the concrete subclass behind this abstract type. Each field is final and set once in
 * the constructor.
 */
package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public abstract class ActPhoneInputBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnPhoneInputBack;

  @NonNull
  public final EditText codeInputEt;

  @NonNull
  public final TextView idAdd;

  @NonNull
  public final ImageView ivCheckLoading;

  @NonNull
  public final EditText numberInputEt;

  @NonNull
  public final TextView phoneInputCountryTv;

  @NonNull
  public final TextView phoneInputNext;

  /**
   * The views arrive already located in the inflated tree, in alphabetical order of field name
   * rather than layout order. A subclass must pass them in exactly this position, or a view lands
   * in the wrong field.
   */
  public ActPhoneInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnPhoneInputBack, EditText codeInputEt, TextView idAdd, ImageView ivCheckLoading,
      EditText numberInputEt, TextView phoneInputCountryTv, TextView phoneInputNext) {
    // _localFieldCount tells the base class how many observable fields to track;
    // ActPhoneInputBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPhoneInputBack = btnPhoneInputBack;
    this.codeInputEt = codeInputEt;
    this.idAdd = idAdd;
    this.ivCheckLoading = ivCheckLoading;
    this.numberInputEt = numberInputEt;
    this.phoneInputCountryTv = phoneInputCountryTv;
    this.phoneInputNext = phoneInputNext;
  }

  @NonNull
  public static ActPhoneInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which stays null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActPhoneInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null. When attachToRoot is false, root only supplies layout parameters and the
    // inflated views are not added to it.
    return ViewDataBinding.<ActPhoneInputBinding>inflateInternal(inflater, R.layout.act_phone_input, root, attachToRoot, component);
  }

  @NonNull
  public static ActPhoneInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActPhoneInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // hierarchy itself.
    return ViewDataBinding.<ActPhoneInputBinding>inflateInternal(inflater, R.layout.act_phone_input, null, false, component);
  }

  public static ActPhoneInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds the view using the given binding component, passed as Object.
   *
   * @param bindingComponent
   *       The DataBindingComponent or null.
   */
  @Deprecated
  public static ActPhoneInputBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // view is expected to be the root of an act_phone_input inflation. The base lookup picks the
    // binding class by that layout id, and the cast narrows the result.
    return (ActPhoneInputBinding)bind(bindingComponent, view, R.layout.act_phone_input);
  }
}
