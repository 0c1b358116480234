package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public abstract class FragmentPhoneInputBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageButton btnPhoneInputBack;

  @NonNull
  public final android.widget.EditText codeInputEt;

  @NonNull
  public final android.widget.TextView contentTv;

  @NonNull
  public final android.widget.EditText numberInputEt;

  @NonNull
  public final android.widget.TextView phoneInputCountryTv;

  @NonNull
  public final android.widget.TextView phoneInputNext;

  @NonNull
  public final android.widget.TextView titleTv;


  protected FragmentPhoneInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageButton btnPhoneInputBack,
      android.widget.EditText codeInputEt,
      android.widget.TextView contentTv,
      android.widget.EditText numberInputEt,
      android.widget.TextView phoneInputCountryTv,
      android.widget.TextView phoneInputNext,
      android.widget.TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPhoneInputBack = btnPhoneInputBack;
    this.codeInputEt = codeInputEt;
    this.contentTv = contentTv;
    this.numberInputEt = numberInputEt;
    this.phoneInputCountryTv = phoneInputCountryTv;
    this.phoneInputNext = phoneInputNext;
    this.titleTv = titleTv;
  }

  @NonNull
  public static FragmentPhoneInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPhoneInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPhoneInputBinding>inflateInternal(inflater, R.layout.fragment_phone_input, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPhoneInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPhoneInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentPhoneInputBinding>inflateInternal(inflater, R.layout.fragment_phone_input, null, false, component);
  }

  public static FragmentPhoneInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPhoneInputBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPhoneInputBinding)bind(component, view, R.layout.fragment_phone_input);
  }
}
