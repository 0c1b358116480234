package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public abstract class FragmentSmsDetailBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageButton btnBack;

  @NonNull
  public final android.widget.ImageButton btnMenu;

  @NonNull
  public final android.widget.TextView btnSave;

  @NonNull
  public final android.widget.LinearLayout llContactsPay;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvSmsDetail;

  @NonNull
  public final android.widget.TextView tvSmsName;


  protected FragmentSmsDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageButton btnBack,
      android.widget.ImageButton btnMenu,
      android.widget.TextView btnSave,
      android.widget.LinearLayout llContactsPay,
      androidx.recyclerview.widget.RecyclerView rvSmsDetail,
      android.widget.TextView tvSmsName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnMenu = btnMenu;
    this.btnSave = btnSave;
    this.llContactsPay = llContactsPay;
    this.rvSmsDetail = rvSmsDetail;
    this.tvSmsName = tvSmsName;
  }

  @NonNull
  public static FragmentSmsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSmsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSmsDetailBinding>inflateInternal(inflater, R.layout.fragment_sms_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSmsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSmsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentSmsDetailBinding>inflateInternal(inflater, R.layout.fragment_sms_detail, null, false, component);
  }

  public static FragmentSmsDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSmsDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSmsDetailBinding)bind(component, view, R.layout.fragment_sms_detail);
  }
}
