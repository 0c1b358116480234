package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public abstract class FragmentSocialAppBinding extends ViewDataBinding {
  @NonNull
  public final com.dalnonia.recovery.socialapp.widget.SearchEditText socialEditText;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView socialRecycleView;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout socialRefresh;


  protected FragmentSocialAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.dalnonia.recovery.socialapp.widget.SearchEditText socialEditText,
      androidx.recyclerview.widget.RecyclerView socialRecycleView,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout socialRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.socialEditText = socialEditText;
    this.socialRecycleView = socialRecycleView;
    this.socialRefresh = socialRefresh;
  }

  @NonNull
  public static FragmentSocialAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSocialAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSocialAppBinding>inflateInternal(inflater, R.layout.fragment_social_app, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSocialAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSocialAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentSocialAppBinding>inflateInternal(inflater, R.layout.fragment_social_app, null, false, component);
  }

  public static FragmentSocialAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSocialAppBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSocialAppBinding)bind(component, view, R.layout.fragment_social_app);
  }
}
