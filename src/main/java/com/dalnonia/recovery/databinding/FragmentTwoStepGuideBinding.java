package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public abstract class FragmentTwoStepGuideBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageButton btnTwoStepBack;

  @NonNull
  public final android.widget.TextView content1Tv;

  @NonNull
  public final android.widget.TextView twoStepCloseBtn;


  protected FragmentTwoStepGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageButton btnTwoStepBack,
      android.widget.TextView content1Tv,
      android.widget.TextView twoStepCloseBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTwoStepBack = btnTwoStepBack;
    this.content1Tv = content1Tv;
    this.twoStepCloseBtn = twoStepCloseBtn;
  }

  @NonNull
  public static FragmentTwoStepGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTwoStepGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTwoStepGuideBinding>inflateInternal(inflater, R.layout.fragment_two_step_guide, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTwoStepGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTwoStepGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentTwoStepGuideBinding>inflateInternal(inflater, R.layout.fragment_two_step_guide, null, false, component);
  }

  public static FragmentTwoStepGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTwoStepGuideBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTwoStepGuideBinding)bind(component, view, R.layout.fragment_two_step_guide);
  }
}
