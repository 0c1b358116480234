package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public abstract class PageFirstTipOneBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView backBtn;

  @NonNull
  public final android.widget.TextView firstTipNext;

  @NonNull
  public final com.dalnonia.recovery.socialapp.widget.IndicatorView indicator;

  @NonNull
  public final android.widget.TextView tvContent;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewpager;


  protected PageFirstTipOneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView backBtn,
      android.widget.TextView firstTipNext,
      com.dalnonia.recovery.socialapp.widget.IndicatorView indicator,
      android.widget.TextView tvContent,
      androidx.viewpager.widget.ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.firstTipNext = firstTipNext;
    this.indicator = indicator;
    this.tvContent = tvContent;
    this.viewpager = viewpager;
  }

  @NonNull
  public static PageFirstTipOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PageFirstTipOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PageFirstTipOneBinding>inflateInternal(inflater, R.layout.page_first_tip_one, root, attachToRoot, component);
  }

  @NonNull
  public static PageFirstTipOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PageFirstTipOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PageFirstTipOneBinding>inflateInternal(inflater, R.layout.page_first_tip_one, null, false, component);
  }

  public static PageFirstTipOneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PageFirstTipOneBinding bind(@NonNull View view, @Nullable Object component) {
    return (PageFirstTipOneBinding)bind(component, view, R.layout.page_first_tip_one);
  }
}
