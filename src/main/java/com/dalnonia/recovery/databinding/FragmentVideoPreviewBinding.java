/*
 * Gives typed access to the two buttons and the ViewPager2 of the fragment_video_preview layout.
 * Its inflate methods build the tree from R.layout.fragment_video_preview, and its bind methods
 * wrap a tree that already exists. The overloads without a component add the default binding
 * component and delegate to the deprecated ones, which call into ViewDataBinding. The three fields
 * are set once by the constructor and never reassigned.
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

public abstract class FragmentVideoPreviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton videoPreviewBackBtn;

  @NonNull
  public final ImageButton videoPreviewExportBtn;

  @NonNull
  public final ViewPager2 vpVideoPreview;

  /**
   * Views arrive in field order: back button, export button, then pager. A subclass that passed
   * the two ImageButtons the other way round would still compile and would bind each to the wrong
   * field.
   */
  public FragmentVideoPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton videoPreviewBackBtn, ImageButton videoPreviewExportBtn,
      ViewPager2 vpVideoPreview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoPreviewBackBtn = videoPreviewBackBtn;
    this.videoPreviewExportBtn = videoPreviewExportBtn;
    this.vpVideoPreview = vpVideoPreview;
  }

  /**
   * attachToRoot true adds the new tree to root; with false, root only supplies layout parameters.
   */
  @NonNull
  public static FragmentVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVideoPreviewBinding>inflateInternal(inflater, R.layout.fragment_video_preview, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tree is returned detached and its root's layout attributes are
    // not applied against a parent.
    return ViewDataBinding.<FragmentVideoPreviewBinding>inflateInternal(inflater, R.layout.fragment_video_preview, null, false, component);
  }

  public static FragmentVideoPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragment_video_preview tree.
    return (FragmentVideoPreviewBinding)bind(component, view, R.layout.fragment_video_preview);
  }
}
