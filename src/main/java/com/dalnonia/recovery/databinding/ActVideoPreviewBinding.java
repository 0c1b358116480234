/*
 * Holds typed, non-null references to the act_video_preview layout's back button, export button
 * and ViewPager2. The inflate overloads build the tree from R.layout.act_video_preview, and the
 * bind overloads wrap an existing one. Both go through ViewDataBinding, which returns the binding
 * made for that layout id, and that binding's constructor sets the three final fields once.
 */
package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dalnonia.recovery.R;

public abstract class ActVideoPreviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton videoPreviewBackBtn;

  @NonNull
  public final ImageButton videoPreviewExportBtn;

  @NonNull
  public final ViewPager2 vpVideoPreview;

  /**
   * Views arrive in field order and are stored as given; the subclass shown passes 0 for
   * _localFieldCount, as it watches no observable fields.
   */
  public ActVideoPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton videoPreviewBackBtn, ImageButton videoPreviewExportBtn,
      ViewPager2 vpVideoPreview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoPreviewBackBtn = videoPreviewBackBtn;
    this.videoPreviewExportBtn = videoPreviewExportBtn;
    this.vpVideoPreview = vpVideoPreview;
  }

  /**
   * Null parent and attachToRoot false: the result is unattached, and the caller places getRoot()
   * itself.
   */
  @NonNull
  public static ActVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot true adds the tree to root; false only takes layout parameters from root.
   */
  @NonNull
  public static ActVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both deprecated overloads end here; inflateInternal returns the binding made for
    // R.layout.act_video_preview, cast to this type.
    return ViewDataBinding.<ActVideoPreviewBinding>inflateInternal(inflater, R.layout.act_video_preview, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActVideoPreviewBinding>inflateInternal(inflater, R.layout.act_video_preview, null, false, component);
  }

  /**
   * The view should be the root of a tree inflated from act_video_preview.
   */
  public static ActVideoPreviewBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActVideoPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActVideoPreviewBinding)bind(component, view, R.layout.act_video_preview);
  }
}
