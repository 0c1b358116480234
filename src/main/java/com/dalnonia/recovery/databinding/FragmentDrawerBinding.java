package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public abstract class FragmentDrawerBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout aboutLl;

  @NonNull
  public final android.widget.ImageView christmasIcon;

  @NonNull
  public final android.widget.LinearLayout feedbackLl;

  @NonNull
  public final android.widget.LinearLayout pcLl;

  @NonNull
  public final android.widget.LinearLayout scoreLl;

  @NonNull
  public final android.widget.LinearLayout upgradeCl;

  @NonNull
  public final android.widget.LinearLayout upgradeClChristmas;


  protected FragmentDrawerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout aboutLl,
      android.widget.ImageView christmasIcon,
      android.widget.LinearLayout feedbackLl,
      android.widget.LinearLayout pcLl,
      android.widget.LinearLayout scoreLl,
      android.widget.LinearLayout upgradeCl,
      android.widget.LinearLayout upgradeClChristmas) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutLl = aboutLl;
    this.christmasIcon = christmasIcon;
    this.feedbackLl = feedbackLl;
    this.pcLl = pcLl;
    this.scoreLl = scoreLl;
    this.upgradeCl = upgradeCl;
    this.upgradeClChristmas = upgradeClChristmas;
  }

  @NonNull
  public static FragmentDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDrawerBinding>inflateInternal(inflater, R.layout.fragment_drawer, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentDrawerBinding>inflateInternal(inflater, R.layout.fragment_drawer, null, false, component);
  }

  public static FragmentDrawerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDrawerBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDrawerBinding)bind(component, view, R.layout.fragment_drawer);
  }
}
