package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.view.DragScrollBar;
import com.dalnonia.recovery.common.view.EventRecyclerView;
import com.dalnonia.recovery.common.view.MultipleCheckBox;

/**
 * Binding for R.layout.fragment_photo_list: every view with an id as a final field, in the order
 * FragmentPhotoListBindingImpl passes them. It declares no binding variables.
 */
public abstract class FragmentPhotoListBinding extends ViewDataBinding {
  @NonNull
  public final View anchorFilter;

  @NonNull
  public final TextView btnBottomExport;

  @NonNull
  public final ImageView ivPhotoSize;

  @NonNull
  public final ImageView ivPhotoSource;

  @NonNull
  public final ImageView ivPhotoTime;

  @NonNull
  public final LinearLayout llFilterPhoto;

  @NonNull
  public final LinearLayout llFilterPhotoSize;

  @NonNull
  public final LinearLayout llFilterPhotoSource;

  @NonNull
  public final LinearLayout llFilterPhotoTime;

  @NonNull
  public final LinearLayout llRecover;

  @NonNull
  public final ImageButton photoListBackBtn;

  @NonNull
  public final MultipleCheckBox photoListCheck;

  @NonNull
  public final LinearLayout photoListCheckLl;

  @NonNull
  public final ImageButton photoListExportBtn;

  @NonNull
  public final ImageButton photoListMenuBtn;

  @NonNull
  public final EventRecyclerView photoListRv;

  @NonNull
  public final DragScrollBar photoListScroll;

  @NonNull
  public final FrameLayout scanAnim;

  @NonNull
  public final LinearLayout scanTopSelectLayout;

  @NonNull
  public final View shadowPhoto;

  @NonNull
  public final TextView tvPhotoSize;

  @NonNull
  public final TextView tvPhotoSource;

  @NonNull
  public final TextView tvPhotoTime;

  @NonNull
  public final TextView tvSelectSize;

  public FragmentPhotoListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View anchorFilter, TextView btnBottomExport, ImageView ivPhotoSize, ImageView ivPhotoSource, ImageView ivPhotoTime, LinearLayout llFilterPhoto, LinearLayout llFilterPhotoSize, LinearLayout llFilterPhotoSource, LinearLayout llFilterPhotoTime, LinearLayout llRecover, ImageButton photoListBackBtn, MultipleCheckBox photoListCheck, LinearLayout photoListCheckLl, ImageButton photoListExportBtn, ImageButton photoListMenuBtn, EventRecyclerView photoListRv, DragScrollBar photoListScroll, FrameLayout scanAnim, LinearLayout scanTopSelectLayout, View shadowPhoto, TextView tvPhotoSize, TextView tvPhotoSource, TextView tvPhotoTime, TextView tvSelectSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.anchorFilter = anchorFilter;
    this.btnBottomExport = btnBottomExport;
    this.ivPhotoSize = ivPhotoSize;
    this.ivPhotoSource = ivPhotoSource;
    this.ivPhotoTime = ivPhotoTime;
    this.llFilterPhoto = llFilterPhoto;
    this.llFilterPhotoSize = llFilterPhotoSize;
    this.llFilterPhotoSource = llFilterPhotoSource;
    this.llFilterPhotoTime = llFilterPhotoTime;
    this.llRecover = llRecover;
    this.photoListBackBtn = photoListBackBtn;
    this.photoListCheck = photoListCheck;
    this.photoListCheckLl = photoListCheckLl;
    this.photoListExportBtn = photoListExportBtn;
    this.photoListMenuBtn = photoListMenuBtn;
    this.photoListRv = photoListRv;
    this.photoListScroll = photoListScroll;
    this.scanAnim = scanAnim;
    this.scanTopSelectLayout = scanTopSelectLayout;
    this.shadowPhoto = shadowPhoto;
    this.tvPhotoSize = tvPhotoSize;
    this.tvPhotoSource = tvPhotoSource;
    this.tvPhotoTime = tvPhotoTime;
    this.tvSelectSize = tvSelectSize;
  }

  @NonNull
  public static FragmentPhotoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPhotoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPhotoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPhotoListBinding>inflateInternal(inflater, R.layout.fragment_photo_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentPhotoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPhotoListBinding>inflateInternal(inflater, R.layout.fragment_photo_list, null, false, component);
  }

  public static FragmentPhotoListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPhotoListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPhotoListBinding)bind(component, view, R.layout.fragment_photo_list);
  }
}
