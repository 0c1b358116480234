package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public abstract class FragmentMainBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView deviceRecoveryRv;

  @NonNull
  public final com.to.aboomy.pager2banner.Banner mainBanner;

  @NonNull
  public final android.widget.ImageView mainMenuBtn;

  @NonNull
  public final android.widget.ImageView mainMenuChristmasIcon;

  @NonNull
  public final android.widget.ImageView mainVipBtn;

  @NonNull
  public final android.widget.FrameLayout mainVipFl;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView socialRecoveryRv;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView specializedRecoveryRv;


  protected FragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView deviceRecoveryRv,
      com.to.aboomy.pager2banner.Banner mainBanner,
      android.widget.ImageView mainMenuBtn,
      android.widget.ImageView mainMenuChristmasIcon,
      android.widget.ImageView mainVipBtn,
      android.widget.FrameLayout mainVipFl,
      androidx.recyclerview.widget.RecyclerView socialRecoveryRv,
      androidx.recyclerview.widget.RecyclerView specializedRecoveryRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceRecoveryRv = deviceRecoveryRv;
    this.mainBanner = mainBanner;
    this.mainMenuBtn = mainMenuBtn;
    this.mainMenuChristmasIcon = mainMenuChristmasIcon;
    this.mainVipBtn = mainVipBtn;
    this.mainVipFl = mainVipFl;
    this.socialRecoveryRv = socialRecoveryRv;
    this.specializedRecoveryRv = specializedRecoveryRv;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMainBinding>inflateInternal(inflater, R.layout.fragment_main, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentMainBinding>inflateInternal(inflater, R.layout.fragment_main, null, false, component);
  }

  public static FragmentMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMainBinding)bind(component, view, R.layout.fragment_main);
  }
}
