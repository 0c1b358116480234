package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView deletedBadge;

  @NonNull
  public final android.widget.FrameLayout deletedContainer;

  @NonNull
  public final android.widget.FrameLayout drawerContainer;

  @NonNull
  public final android.widget.FrameLayout homeContainer;

  @NonNull
  public final android.widget.FrameLayout messageContainer;

  @NonNull
  public final android.widget.TextView tabDeleted;

  @NonNull
  public final android.widget.TextView tabHome;

  @NonNull
  public final android.widget.TextView tabMessage;


  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView deletedBadge,
      android.widget.FrameLayout deletedContainer,
      android.widget.FrameLayout drawerContainer,
      android.widget.FrameLayout homeContainer,
      android.widget.FrameLayout messageContainer,
      android.widget.TextView tabDeleted,
      android.widget.TextView tabHome,
      android.widget.TextView tabMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deletedBadge = deletedBadge;
    this.deletedContainer = deletedContainer;
    this.drawerContainer = drawerContainer;
    this.homeContainer = homeContainer;
    this.messageContainer = messageContainer;
    this.tabDeleted = tabDeleted;
    this.tabHome = tabHome;
    this.tabMessage = tabMessage;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
