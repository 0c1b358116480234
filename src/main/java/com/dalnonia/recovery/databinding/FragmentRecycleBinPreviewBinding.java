/*
 * Holds typed references to the recycle bin preview layout's two image buttons and its ViewPager2.
 * Its static methods either inflate the layout or wrap an existing tree. Overloads without a
 * component argument fill in DataBindingUtil.getDefaultComponent() and forward to deprecated
 * twins. Those twins pass R.layout.fragment_recycle_bin_preview to ViewDataBinding, which builds
 * the concrete subclass.
 */
package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dalnonia.recovery.R;

public abstract class FragmentRecycleBinPreviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton videoPreviewBackBtn;

  @NonNull
  public final ImageButton videoPreviewExportBtn;

  @NonNull
  public final ViewPager2 vpVideoPreview;

  /**
   * The three views are stored in parameter order, which the subclass's casts must follow.
   */
  public FragmentRecycleBinPreviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton videoPreviewBackBtn, ImageButton videoPreviewExportBtn,
      ViewPager2 vpVideoPreview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoPreviewBackBtn = videoPreviewBackBtn;
    this.videoPreviewExportBtn = videoPreviewExportBtn;
    this.vpVideoPreview = vpVideoPreview;
  }

  /**
   * parent provides layout params for the root. With parent null, attachToParent is ignored.
   */
  @NonNull
  public static FragmentRecycleBinPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRecycleBinPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // A non-null component overrides the default DataBindingComponent for this binding only.
    return ViewDataBinding.<FragmentRecycleBinPreviewBinding>inflateInternal(inflater, R.layout.fragment_recycle_bin_preview, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentRecycleBinPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRecycleBinPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRecycleBinPreviewBinding>inflateInternal(inflater, R.layout.fragment_recycle_bin_preview, null, false, component);
  }

  /**
   * view must be the root of a tree inflated from fragment_recycle_bin_preview.
   */
  public static FragmentRecycleBinPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecycleBinPreviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentRecycleBinPreviewBinding)bind(component, view, R.layout.fragment_recycle_bin_preview);
  }
}
