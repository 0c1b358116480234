package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public abstract class FragmentDecryptBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageButton btnDecryptBack;

  @NonNull
  public final android.widget.FrameLayout decryptFragmentContainer;


  protected FragmentDecryptBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageButton btnDecryptBack,
      android.widget.FrameLayout decryptFragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDecryptBack = btnDecryptBack;
    this.decryptFragmentContainer = decryptFragmentContainer;
  }

  @NonNull
  public static FragmentDecryptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDecryptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDecryptBinding>inflateInternal(inflater, R.layout.fragment_decrypt, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDecryptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDecryptBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentDecryptBinding>inflateInternal(inflater, R.layout.fragment_decrypt, null, false, component);
  }

  public static FragmentDecryptBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDecryptBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDecryptBinding)bind(component, view, R.layout.fragment_decrypt);
  }
}
