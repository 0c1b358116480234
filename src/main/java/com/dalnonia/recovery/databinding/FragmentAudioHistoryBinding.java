package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public abstract class FragmentAudioHistoryBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageButton audioHistoryBackBtn;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView audioHistoryRv;

  @NonNull
  public final com.dalnonia.recovery.common.view.DragScrollBar audioHistoryScroll;

  @NonNull
  public final android.widget.TextView pathText;


  protected FragmentAudioHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageButton audioHistoryBackBtn,
      androidx.recyclerview.widget.RecyclerView audioHistoryRv,
      com.dalnonia.recovery.common.view.DragScrollBar audioHistoryScroll,
      android.widget.TextView pathText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioHistoryBackBtn = audioHistoryBackBtn;
    this.audioHistoryRv = audioHistoryRv;
    this.audioHistoryScroll = audioHistoryScroll;
    this.pathText = pathText;
  }

  @NonNull
  public static FragmentAudioHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAudioHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAudioHistoryBinding>inflateInternal(inflater, R.layout.fragment_audio_history, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAudioHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAudioHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentAudioHistoryBinding>inflateInternal(inflater, R.layout.fragment_audio_history, null, false, component);
  }

  public static FragmentAudioHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAudioHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAudioHistoryBinding)bind(component, view, R.layout.fragment_audio_history);
  }
}
