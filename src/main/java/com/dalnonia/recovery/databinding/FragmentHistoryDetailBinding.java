package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public abstract class FragmentHistoryDetailBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageButton btnHistoryDetailBack;

  @NonNull
  public final android.widget.ImageButton btnHistoryDetailMenu;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvHistoryDetailDisplay;

  @NonNull
  public final android.widget.TextView tvHistoryUserName;


  protected FragmentHistoryDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageButton btnHistoryDetailBack,
      android.widget.ImageButton btnHistoryDetailMenu,
      androidx.recyclerview.widget.RecyclerView rvHistoryDetailDisplay,
      android.widget.TextView tvHistoryUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnHistoryDetailBack = btnHistoryDetailBack;
    this.btnHistoryDetailMenu = btnHistoryDetailMenu;
    this.rvHistoryDetailDisplay = rvHistoryDetailDisplay;
    this.tvHistoryUserName = tvHistoryUserName;
  }

  @NonNull
  public static FragmentHistoryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHistoryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHistoryDetailBinding>inflateInternal(inflater, R.layout.fragment_history_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHistoryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentHistoryDetailBinding>inflateInternal(inflater, R.layout.fragment_history_detail, null, false, component);
  }

  public static FragmentHistoryDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHistoryDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHistoryDetailBinding)bind(component, view, R.layout.fragment_history_detail);
  }
}
