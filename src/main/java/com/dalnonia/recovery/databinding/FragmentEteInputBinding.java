package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public abstract class FragmentEteInputBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageButton btnEteInputBack;

  @NonNull
  public final androidx.viewpager.widget.ViewPager eteInputPager;

  @NonNull
  public final com.dalnonia.recovery.common.view.SwitchKeyView eteInputSwitchView;


  protected FragmentEteInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageButton btnEteInputBack,
      androidx.viewpager.widget.ViewPager eteInputPager,
      com.dalnonia.recovery.common.view.SwitchKeyView eteInputSwitchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEteInputBack = btnEteInputBack;
    this.eteInputPager = eteInputPager;
    this.eteInputSwitchView = eteInputSwitchView;
  }

  @NonNull
  public static FragmentEteInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEteInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEteInputBinding>inflateInternal(inflater, R.layout.fragment_ete_input, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEteInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEteInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentEteInputBinding>inflateInternal(inflater, R.layout.fragment_ete_input, null, false, component);
  }

  public static FragmentEteInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEteInputBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentEteInputBinding)bind(component, view, R.layout.fragment_ete_input);
  }
}
