package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public abstract class FragmentHistoryDisplayBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageButton btnHistoryDisplayBack;

  @NonNull
  public final android.widget.ImageButton btnHistoryDisplayMenu;

  @NonNull
  public final android.widget.ImageButton ibChatHistoryTips;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvHistoryDisplay;

  @NonNull
  public final android.widget.TextView tvDisplayTitle;

  @NonNull
  public final android.widget.TextView tvHistoryPath;


  protected FragmentHistoryDisplayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageButton btnHistoryDisplayBack,
      android.widget.ImageButton btnHistoryDisplayMenu,
      android.widget.ImageButton ibChatHistoryTips,
      androidx.recyclerview.widget.RecyclerView rvHistoryDisplay,
      android.widget.TextView tvDisplayTitle,
      android.widget.TextView tvHistoryPath) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnHistoryDisplayBack = btnHistoryDisplayBack;
    this.btnHistoryDisplayMenu = btnHistoryDisplayMenu;
    this.ibChatHistoryTips = ibChatHistoryTips;
    this.rvHistoryDisplay = rvHistoryDisplay;
    this.tvDisplayTitle = tvDisplayTitle;
    this.tvHistoryPath = tvHistoryPath;
  }

  @NonNull
  public static FragmentHistoryDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHistoryDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHistoryDisplayBinding>inflateInternal(inflater, R.layout.fragment_history_display, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHistoryDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHistoryDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentHistoryDisplayBinding>inflateInternal(inflater, R.layout.fragment_history_display, null, false, component);
  }

  public static FragmentHistoryDisplayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHistoryDisplayBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHistoryDisplayBinding)bind(component, view, R.layout.fragment_history_display);
  }
}
