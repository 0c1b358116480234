package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public abstract class FragmentChooseAppBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView backBtn;

  @NonNull
  public final android.widget.TextView chooseAppNext;

  @NonNull
  public final com.dalnonia.recovery.socialapp.widget.SwitchSocialView chooseAppSwitch;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewpager;


  protected FragmentChooseAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView backBtn,
      android.widget.TextView chooseAppNext,
      com.dalnonia.recovery.socialapp.widget.SwitchSocialView chooseAppSwitch,
      androidx.viewpager.widget.ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.chooseAppNext = chooseAppNext;
    this.chooseAppSwitch = chooseAppSwitch;
    this.viewpager = viewpager;
  }

  @NonNull
  public static FragmentChooseAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChooseAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChooseAppBinding>inflateInternal(inflater, R.layout.fragment_choose_app, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChooseAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChooseAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentChooseAppBinding>inflateInternal(inflater, R.layout.fragment_choose_app, null, false, component);
  }

  public static FragmentChooseAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChooseAppBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentChooseAppBinding)bind(component, view, R.layout.fragment_choose_app);
  }
}
