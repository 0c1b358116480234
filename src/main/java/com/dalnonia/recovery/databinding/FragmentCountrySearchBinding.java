package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public abstract class FragmentCountrySearchBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageButton btnCountrySearchBack;

  @NonNull
  public final android.widget.EditText searchCountryEt;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView searchCountryRv;


  protected FragmentCountrySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageButton btnCountrySearchBack,
      android.widget.EditText searchCountryEt,
      androidx.recyclerview.widget.RecyclerView searchCountryRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCountrySearchBack = btnCountrySearchBack;
    this.searchCountryEt = searchCountryEt;
    this.searchCountryRv = searchCountryRv;
  }

  @NonNull
  public static FragmentCountrySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCountrySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCountrySearchBinding>inflateInternal(inflater, R.layout.fragment_country_search, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCountrySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCountrySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentCountrySearchBinding>inflateInternal(inflater, R.layout.fragment_country_search, null, false, component);
  }

  public static FragmentCountrySearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCountrySearchBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCountrySearchBinding)bind(component, view, R.layout.fragment_country_search);
  }
}
