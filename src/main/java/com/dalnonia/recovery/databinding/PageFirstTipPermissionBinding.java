package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public abstract class PageFirstTipPermissionBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView backBtn;

  @NonNull
  public final com.dalnonia.recovery.socialapp.widget.AuthorizationButton batteryPermissionBtn;

  @NonNull
  public final com.dalnonia.recovery.socialapp.widget.AuthorizationButton notifyPermissionBtn;

  @NonNull
  public final com.dalnonia.recovery.socialapp.widget.AuthorizationButton notifyTipPermissionBtn;

  @NonNull
  public final android.widget.TextView pageTipNext;

  @NonNull
  public final com.dalnonia.recovery.socialapp.widget.AuthorizationButton storagePermissionBtn;

  @NonNull
  public final com.dalnonia.recovery.socialapp.widget.AuthorizationButton uriPermissionBtn;


  protected PageFirstTipPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView backBtn,
      com.dalnonia.recovery.socialapp.widget.AuthorizationButton batteryPermissionBtn,
      com.dalnonia.recovery.socialapp.widget.AuthorizationButton notifyPermissionBtn,
      com.dalnonia.recovery.socialapp.widget.AuthorizationButton notifyTipPermissionBtn,
      android.widget.TextView pageTipNext,
      com.dalnonia.recovery.socialapp.widget.AuthorizationButton storagePermissionBtn,
      com.dalnonia.recovery.socialapp.widget.AuthorizationButton uriPermissionBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.batteryPermissionBtn = batteryPermissionBtn;
    this.notifyPermissionBtn = notifyPermissionBtn;
    this.notifyTipPermissionBtn = notifyTipPermissionBtn;
    this.pageTipNext = pageTipNext;
    this.storagePermissionBtn = storagePermissionBtn;
    this.uriPermissionBtn = uriPermissionBtn;
  }

  @NonNull
  public static PageFirstTipPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PageFirstTipPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PageFirstTipPermissionBinding>inflateInternal(inflater, R.layout.page_first_tip_permission, root, attachToRoot, component);
  }

  @NonNull
  public static PageFirstTipPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PageFirstTipPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PageFirstTipPermissionBinding>inflateInternal(inflater, R.layout.page_first_tip_permission, null, false, component);
  }

  public static PageFirstTipPermissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PageFirstTipPermissionBinding bind(@NonNull View view, @Nullable Object component) {
    return (PageFirstTipPermissionBinding)bind(component, view, R.layout.page_first_tip_permission);
  }
}
