package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public abstract class FragmentAccessPermissionBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnAccessAuth;

  @NonNull
  public final android.widget.ImageView btnAccessBack;


  protected FragmentAccessPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnAccessAuth,
      android.widget.ImageView btnAccessBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccessAuth = btnAccessAuth;
    this.btnAccessBack = btnAccessBack;
  }

  @NonNull
  public static FragmentAccessPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccessPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAccessPermissionBinding>inflateInternal(inflater, R.layout.fragment_access_permission, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAccessPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccessPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentAccessPermissionBinding>inflateInternal(inflater, R.layout.fragment_access_permission, null, false, component);
  }

  public static FragmentAccessPermissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccessPermissionBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAccessPermissionBinding)bind(component, view, R.layout.fragment_access_permission);
  }
}
