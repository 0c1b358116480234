package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public abstract class FragmentImageAuthBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnAuth;

  @NonNull
  public final android.widget.ImageButton btnImageAuthBack;

  @NonNull
  public final android.widget.ImageView imageRefresh;

  @NonNull
  public final android.widget.TextView reason;

  @NonNull
  public final android.widget.ImageView verifyImage;

  @NonNull
  public final com.dalnonia.recovery.common.view.VerificationCodeInputView verifyView;


  protected FragmentImageAuthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnAuth,
      android.widget.ImageButton btnImageAuthBack,
      android.widget.ImageView imageRefresh,
      android.widget.TextView reason,
      android.widget.ImageView verifyImage,
      com.dalnonia.recovery.common.view.VerificationCodeInputView verifyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAuth = btnAuth;
    this.btnImageAuthBack = btnImageAuthBack;
    this.imageRefresh = imageRefresh;
    this.reason = reason;
    this.verifyImage = verifyImage;
    this.verifyView = verifyView;
  }

  @NonNull
  public static FragmentImageAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentImageAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentImageAuthBinding>inflateInternal(inflater, R.layout.fragment_image_auth, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentImageAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentImageAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentImageAuthBinding>inflateInternal(inflater, R.layout.fragment_image_auth, null, false, component);
  }

  public static FragmentImageAuthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentImageAuthBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentImageAuthBinding)bind(component, view, R.layout.fragment_image_auth);
  }
}
