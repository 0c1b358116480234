package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public abstract class FragmentEteGuideBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageButton btnEteGuideBack;

  @NonNull
  public final android.widget.TextView content1Tv;

  @NonNull
  public final android.widget.TextView eteGuideBackupBtn;


  protected FragmentEteGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageButton btnEteGuideBack,
      android.widget.TextView content1Tv,
      android.widget.TextView eteGuideBackupBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEteGuideBack = btnEteGuideBack;
    this.content1Tv = content1Tv;
    this.eteGuideBackupBtn = eteGuideBackupBtn;
  }

  @NonNull
  public static FragmentEteGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEteGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEteGuideBinding>inflateInternal(inflater, R.layout.fragment_ete_guide, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEteGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEteGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentEteGuideBinding>inflateInternal(inflater, R.layout.fragment_ete_guide, null, false, component);
  }

  public static FragmentEteGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEteGuideBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentEteGuideBinding)bind(component, view, R.layout.fragment_ete_guide);
  }
}
