/*
 * Gives typed access to the views of the recent_deleted_first_use_tips layout through seven final
 * fields: the back button, background image, next-tip text, indicator, two text views and a view
 * pager. Every inflate and bind overload ends in one of two ViewDataBinding calls, inflateInternal
 * or bind, each given R.layout.recent_deleted_first_use_tips. The binding returned for that layout
 * fills the fields through this class's constructor. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() in its place.
 */
package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.dalnonia.recovery.R;
import com.dalnonia.recovery.socialapp.widget.IndicatorView;

public abstract class RecentDeletedFirstUseTipsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final TextView firstTipNext;

  @NonNull
  public final IndicatorView indicator;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Hands the component, root and local field count to ViewDataBinding and stores each view
   * reference as given. The caller must supply views already found in the inflated hierarchy, and
   * the final fields cannot be changed afterwards.
   */
  public RecentDeletedFirstUseTipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backBtn, ImageView bgIv, TextView firstTipNext, IndicatorView indicator, TextView tv2,
      TextView tvContent, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.bgIv = bgIv;
    this.firstTipNext = firstTipNext;
    this.indicator = indicator;
    this.tv2 = tv2;
    this.tvContent = tvContent;
    this.viewpager = viewpager;
  }

  @NonNull
  public static RecentDeletedFirstUseTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component, so callers never have to
    // pick one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecentDeletedFirstUseTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecentDeletedFirstUseTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot keep their LayoutInflater meaning: when attachToRoot is true and root
    // is non-null, the new views are added to root.
    return ViewDataBinding.<RecentDeletedFirstUseTipsBinding>inflateInternal(inflater, R.layout.recent_deleted_first_use_tips, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static RecentDeletedFirstUseTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the returned views have no parent until the caller attaches
    // them.
    return ViewDataBinding.<RecentDeletedFirstUseTipsBinding>inflateInternal(inflater, R.layout.recent_deleted_first_use_tips, null, false, component);
  }

  public static RecentDeletedFirstUseTipsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecentDeletedFirstUseTipsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Hands the view and this layout id to ViewDataBinding, then casts the result to this type.
    return (RecentDeletedFirstUseTipsBinding)bind(component, view, R.layout.recent_deleted_first_use_tips);
  }
}
