/*
 * Exposes final references to the three id'd views of the fragment_session_history layout: an
 * ImageButton, a RecyclerView and a TextView. The inflate and bind factories mirror each other.
 * The overloads without a component supply DataBindingUtil.getDefaultComponent() and forward to
 * the deprecated ones, which call into ViewDataBinding with R.layout.fragment_session_history.
 */
package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnonia.recovery.R;

public abstract class FragmentSessionHistoryBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnSessionHistoryBack;

  @NonNull
  public final RecyclerView rvSessionHistory;

  @NonNull
  public final TextView tvHistoryPath;

  /**
   * Parameters follow the alphabetical order of the field names, which the implementation fills
   * from array slots 1, 3 and 2 in that order.
   */
  public FragmentSessionHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton btnSessionHistoryBack, RecyclerView rvSessionHistory,
      TextView tvHistoryPath) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSessionHistoryBack = btnSessionHistoryBack;
    this.rvSessionHistory = rvSessionHistory;
    this.tvHistoryPath = tvHistoryPath;
  }

  @NonNull
  public static FragmentSessionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root or root only lends it layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSessionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSessionHistoryBinding>inflateInternal(inflater, R.layout.fragment_session_history, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSessionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSessionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is supplied here, so the returned view is detached and must be added to a
    // container by the caller.
    return ViewDataBinding.<FragmentSessionHistoryBinding>inflateInternal(inflater, R.layout.fragment_session_history, null, false, component);
  }

  public static FragmentSessionHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSessionHistoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from fragment_session_history.
    return (FragmentSessionHistoryBinding)bind(component, view, R.layout.fragment_session_history);
  }
}
