package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public abstract class FragmentContactsGuideBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageButton btnBack;

  @NonNull
  public final android.widget.TextView btnGotoAuth;

  @NonNull
  public final android.widget.ImageView ivGuide;

  @NonNull
  public final android.widget.TextView tvGuideContent;


  protected FragmentContactsGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageButton btnBack,
      android.widget.TextView btnGotoAuth,
      android.widget.ImageView ivGuide,
      android.widget.TextView tvGuideContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnGotoAuth = btnGotoAuth;
    this.ivGuide = ivGuide;
    this.tvGuideContent = tvGuideContent;
  }

  @NonNull
  public static FragmentContactsGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactsGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentContactsGuideBinding>inflateInternal(inflater, R.layout.fragment_contacts_guide, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContactsGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactsGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentContactsGuideBinding>inflateInternal(inflater, R.layout.fragment_contacts_guide, null, false, component);
  }

  public static FragmentContactsGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContactsGuideBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentContactsGuideBinding)bind(component, view, R.layout.fragment_contacts_guide);
  }
}
