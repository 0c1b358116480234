package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public abstract class FmtContactsDetailBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageButton btnBack;

  @NonNull
  public final android.widget.TextView btnSave;

  @NonNull
  public final android.widget.LinearLayout llContactsPay;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 vpContactsDetail;


  protected FmtContactsDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageButton btnBack,
      android.widget.TextView btnSave,
      android.widget.LinearLayout llContactsPay,
      androidx.viewpager2.widget.ViewPager2 vpContactsDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.llContactsPay = llContactsPay;
    this.vpContactsDetail = vpContactsDetail;
  }

  @NonNull
  public static FmtContactsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FmtContactsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FmtContactsDetailBinding>inflateInternal(inflater, R.layout.fmt_contacts_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FmtContactsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FmtContactsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FmtContactsDetailBinding>inflateInternal(inflater, R.layout.fmt_contacts_detail, null, false, component);
  }

  public static FmtContactsDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FmtContactsDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (FmtContactsDetailBinding)bind(component, view, R.layout.fmt_contacts_detail);
  }
}
