package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public abstract class FragmentPhotoHistoryBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView pathText;

  @NonNull
  public final android.widget.ImageButton photoHistoryBackBtn;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView photoHistoryRv;

  @NonNull
  public final com.dalnonia.recovery.common.view.DragScrollBar photoHistoryScroll;


  protected FragmentPhotoHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView pathText,
      android.widget.ImageButton photoHistoryBackBtn,
      androidx.recyclerview.widget.RecyclerView photoHistoryRv,
      com.dalnonia.recovery.common.view.DragScrollBar photoHistoryScroll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pathText = pathText;
    this.photoHistoryBackBtn = photoHistoryBackBtn;
    this.photoHistoryRv = photoHistoryRv;
    this.photoHistoryScroll = photoHistoryScroll;
  }

  @NonNull
  public static FragmentPhotoHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPhotoHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPhotoHistoryBinding>inflateInternal(inflater, R.layout.fragment_photo_history, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPhotoHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPhotoHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentPhotoHistoryBinding>inflateInternal(inflater, R.layout.fragment_photo_history, null, false, component);
  }

  public static FragmentPhotoHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPhotoHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPhotoHistoryBinding)bind(component, view, R.layout.fragment_photo_history);
  }
}
