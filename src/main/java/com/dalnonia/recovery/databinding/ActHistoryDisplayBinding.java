package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public abstract class ActHistoryDisplayBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageButton btnHistoryDisplayBack;

  @NonNull
  public final android.widget.ImageButton ibChatHistoryTips;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvHistoryDisplay;

  @NonNull
  public final android.widget.TextView tvDisplayTitle;

  @NonNull
  public final android.widget.TextView tvHistoryPath;


  protected ActHistoryDisplayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageButton btnHistoryDisplayBack,
      android.widget.ImageButton ibChatHistoryTips,
      androidx.recyclerview.widget.RecyclerView rvHistoryDisplay,
      android.widget.TextView tvDisplayTitle,
      android.widget.TextView tvHistoryPath) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnHistoryDisplayBack = btnHistoryDisplayBack;
    this.ibChatHistoryTips = ibChatHistoryTips;
    this.rvHistoryDisplay = rvHistoryDisplay;
    this.tvDisplayTitle = tvDisplayTitle;
    this.tvHistoryPath = tvHistoryPath;
  }

  @NonNull
  public static ActHistoryDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActHistoryDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActHistoryDisplayBinding>inflateInternal(inflater, R.layout.act_history_display, root, attachToRoot, component);
  }

  @NonNull
  public static ActHistoryDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActHistoryDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActHistoryDisplayBinding>inflateInternal(inflater, R.layout.act_history_display, null, false, component);
  }

  public static ActHistoryDisplayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActHistoryDisplayBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActHistoryDisplayBinding)bind(component, view, R.layout.act_history_display);
  }
}
