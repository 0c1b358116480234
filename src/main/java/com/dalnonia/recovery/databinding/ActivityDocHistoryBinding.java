package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public abstract class ActivityDocHistoryBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageButton docHistoryBackBtn;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView docHistoryRv;

  @NonNull
  public final com.dalnonia.recovery.common.view.DragScrollBar docHistoryScroll;

  @NonNull
  public final android.widget.TextView pathText;


  protected ActivityDocHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageButton docHistoryBackBtn,
      androidx.recyclerview.widget.RecyclerView docHistoryRv,
      com.dalnonia.recovery.common.view.DragScrollBar docHistoryScroll,
      android.widget.TextView pathText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.docHistoryBackBtn = docHistoryBackBtn;
    this.docHistoryRv = docHistoryRv;
    this.docHistoryScroll = docHistoryScroll;
    this.pathText = pathText;
  }

  @NonNull
  public static ActivityDocHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDocHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDocHistoryBinding>inflateInternal(inflater, R.layout.activity_doc_history, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDocHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDocHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityDocHistoryBinding>inflateInternal(inflater, R.layout.activity_doc_history, null, false, component);
  }

  public static ActivityDocHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDocHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDocHistoryBinding)bind(component, view, R.layout.activity_doc_history);
  }
}
