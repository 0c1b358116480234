package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public abstract class PageFirstTipTwoBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView backBtn;

  @NonNull
  public final android.widget.TextView pageTipNext;


  protected PageFirstTipTwoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView backBtn,
      android.widget.TextView pageTipNext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.pageTipNext = pageTipNext;
  }

  @NonNull
  public static PageFirstTipTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PageFirstTipTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PageFirstTipTwoBinding>inflateInternal(inflater, R.layout.page_first_tip_two, root, attachToRoot, component);
  }

  @NonNull
  public static PageFirstTipTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PageFirstTipTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PageFirstTipTwoBinding>inflateInternal(inflater, R.layout.page_first_tip_two, null, false, component);
  }

  public static PageFirstTipTwoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PageFirstTipTwoBinding bind(@NonNull View view, @Nullable Object component) {
    return (PageFirstTipTwoBinding)bind(component, view, R.layout.page_first_tip_two);
  }
}
