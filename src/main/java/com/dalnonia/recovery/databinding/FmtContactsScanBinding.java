package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public abstract class FmtContactsScanBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageButton btnBack;

  @NonNull
  public final android.widget.TextView btnBottomExport;

  @NonNull
  public final android.widget.ImageButton btnMenu;

  @NonNull
  public final android.widget.TextView btnSave;

  @NonNull
  public final android.widget.ImageButton btnSearch;

  @NonNull
  public final android.widget.LinearLayout llRecover;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvContacts;

  @NonNull
  public final android.widget.TextView tvSelectSize;

  @NonNull
  public final android.widget.TextView tvTitle;


  protected FmtContactsScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageButton btnBack,
      android.widget.TextView btnBottomExport,
      android.widget.ImageButton btnMenu,
      android.widget.TextView btnSave,
      android.widget.ImageButton btnSearch,
      android.widget.LinearLayout llRecover,
      androidx.recyclerview.widget.RecyclerView rvContacts,
      android.widget.TextView tvSelectSize,
      android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnBottomExport = btnBottomExport;
    this.btnMenu = btnMenu;
    this.btnSave = btnSave;
    this.btnSearch = btnSearch;
    this.llRecover = llRecover;
    this.rvContacts = rvContacts;
    this.tvSelectSize = tvSelectSize;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FmtContactsScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FmtContactsScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FmtContactsScanBinding>inflateInternal(inflater, R.layout.fmt_contacts_scan, root, attachToRoot, component);
  }

  @NonNull
  public static FmtContactsScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FmtContactsScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FmtContactsScanBinding>inflateInternal(inflater, R.layout.fmt_contacts_scan, null, false, component);
  }

  public static FmtContactsScanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FmtContactsScanBinding bind(@NonNull View view, @Nullable Object component) {
    return (FmtContactsScanBinding)bind(component, view, R.layout.fmt_contacts_scan);
  }
}
