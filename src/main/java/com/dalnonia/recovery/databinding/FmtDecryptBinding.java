package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public abstract class FmtDecryptBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivDecrypting;

  @NonNull
  public final android.widget.TextView tvDecryptProgress;


  protected FmtDecryptBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivDecrypting,
      android.widget.TextView tvDecryptProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDecrypting = ivDecrypting;
    this.tvDecryptProgress = tvDecryptProgress;
  }

  @NonNull
  public static FmtDecryptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FmtDecryptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FmtDecryptBinding>inflateInternal(inflater, R.layout.fmt_decrypt, root, attachToRoot, component);
  }

  @NonNull
  public static FmtDecryptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FmtDecryptBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FmtDecryptBinding>inflateInternal(inflater, R.layout.fmt_decrypt, null, false, component);
  }

  public static FmtDecryptBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FmtDecryptBinding bind(@NonNull View view, @Nullable Object component) {
    return (FmtDecryptBinding)bind(component, view, R.layout.fmt_decrypt);
  }
}
