package com.dalnonia.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnonia.recovery.R;

public abstract class FragmentDocListBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View anchorFilterDoc;

  @NonNull
  public final android.widget.TextView btnBottomExport;

  @NonNull
  public final android.widget.ImageButton docListBackBtn;

  @NonNull
  public final com.dalnonia.recovery.common.view.MultipleCheckBox docListCheck;

  @NonNull
  public final android.widget.LinearLayout docListCheckLl;

  @NonNull
  public final android.widget.ImageButton docListExportBtn;

  @NonNull
  public final android.widget.ImageButton docListMenuBtn;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView docListRv;

  @NonNull
  public final com.dalnonia.recovery.common.view.DragScrollBar docListScroll;

  @NonNull
  public final android.widget.ImageButton docListSearchBtn;

  @NonNull
  public final android.widget.ImageView ivDocSize;

  @NonNull
  public final android.widget.ImageView ivDocSource;

  @NonNull
  public final android.widget.ImageView ivDocTime;

  @NonNull
  public final android.widget.LinearLayout llFilterDoc;

  @NonNull
  public final android.widget.LinearLayout llFilterDocSize;

  @NonNull
  public final android.widget.LinearLayout llFilterDocSource;

  @NonNull
  public final android.widget.LinearLayout llFilterDocTime;

  @NonNull
  public final android.widget.LinearLayout llRecover;

  @NonNull
  public final android.widget.FrameLayout scanAnim;

  @NonNull
  public final android.widget.LinearLayout scanTopSelectLayout;

  @NonNull
  public final android.view.View shadowDoc;

  @NonNull
  public final android.widget.TextView tvDocSize;

  @NonNull
  public final android.widget.TextView tvDocSource;

  @NonNull
  public final android.widget.TextView tvDocTime;

  @NonNull
  public final android.widget.TextView tvSelectSize;


  protected FragmentDocListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View anchorFilterDoc,
      android.widget.TextView btnBottomExport,
      android.widget.ImageButton docListBackBtn,
      com.dalnonia.recovery.common.view.MultipleCheckBox docListCheck,
      android.widget.LinearLayout docListCheckLl,
      android.widget.ImageButton docListExportBtn,
      android.widget.ImageButton docListMenuBtn,
      androidx.recyclerview.widget.RecyclerView docListRv,
      com.dalnonia.recovery.common.view.DragScrollBar docListScroll,
      android.widget.ImageButton docListSearchBtn,
      android.widget.ImageView ivDocSize,
      android.widget.ImageView ivDocSource,
      android.widget.ImageView ivDocTime,
      android.widget.LinearLayout llFilterDoc,
      android.widget.LinearLayout llFilterDocSize,
      android.widget.LinearLayout llFilterDocSource,
      android.widget.LinearLayout llFilterDocTime,
      android.widget.LinearLayout llRecover,
      android.widget.FrameLayout scanAnim,
      android.widget.LinearLayout scanTopSelectLayout,
      android.view.View shadowDoc,
      android.widget.TextView tvDocSize,
      android.widget.TextView tvDocSource,
      android.widget.TextView tvDocTime,
      android.widget.TextView tvSelectSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.anchorFilterDoc = anchorFilterDoc;
    this.btnBottomExport = btnBottomExport;
    this.docListBackBtn = docListBackBtn;
    this.docListCheck = docListCheck;
    this.docListCheckLl = docListCheckLl;
    this.docListExportBtn = docListExportBtn;
    this.docListMenuBtn = docListMenuBtn;
    this.docListRv = docListRv;
    this.docListScroll = docListScroll;
    this.docListSearchBtn = docListSearchBtn;
    this.ivDocSize = ivDocSize;
    this.ivDocSource = ivDocSource;
    this.ivDocTime = ivDocTime;
    this.llFilterDoc = llFilterDoc;
    this.llFilterDocSize = llFilterDocSize;
    this.llFilterDocSource = llFilterDocSource;
    this.llFilterDocTime = llFilterDocTime;
    this.llRecover = llRecover;
    this.scanAnim = scanAnim;
    this.scanTopSelectLayout = scanTopSelectLayout;
    this.shadowDoc = shadowDoc;
    this.tvDocSize = tvDocSize;
    this.tvDocSource = tvDocSource;
    this.tvDocTime = tvDocTime;
    this.tvSelectSize = tvSelectSize;
  }

  @NonNull
  public static FragmentDocListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDocListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDocListBinding>inflateInternal(inflater, R.layout.fragment_doc_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDocListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDocListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentDocListBinding>inflateInternal(inflater, R.layout.fragment_doc_list, null, false, component);
  }

  public static FragmentDocListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDocListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDocListBinding)bind(component, view, R.layout.fragment_doc_list);
  }
}
