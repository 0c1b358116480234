package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public abstract class ActVideoHistoryBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView pathText;

  @NonNull
  public final android.widget.ImageButton videoHistoryBackBtn;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView videoHistoryRv;

  @NonNull
  public final com.dalnonia.recovery.common.view.DragScrollBar videoHistoryScroll;


  protected ActVideoHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView pathText,
      android.widget.ImageButton videoHistoryBackBtn,
      androidx.recyclerview.widget.RecyclerView videoHistoryRv,
      com.dalnonia.recovery.common.view.DragScrollBar videoHistoryScroll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pathText = pathText;
    this.videoHistoryBackBtn = videoHistoryBackBtn;
    this.videoHistoryRv = videoHistoryRv;
    this.videoHistoryScroll = videoHistoryScroll;
  }

  @NonNull
  public static ActVideoHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActVideoHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActVideoHistoryBinding>inflateInternal(inflater, R.layout.act_video_history, root, attachToRoot, component);
  }

  @NonNull
  public static ActVideoHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActVideoHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActVideoHistoryBinding>inflateInternal(inflater, R.layout.act_video_history, null, false, component);
  }

  public static ActVideoHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActVideoHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActVideoHistoryBinding)bind(component, view, R.layout.act_video_history);
  }
}
