/*
 * Exposes the views of the fragment_audio_list layout as final typed fields, so a fragment can
 * reach its buttons, filter rows, list, scroll bar and export bar without calling findViewById.
 * Every static inflate and bind factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_audio_list. The overloads that take no component argument first fetch
 * DataBindingUtil.getDefaultComponent() and then forward to the overloads that do.
 * FragmentAudioListBindingImpl looks up each view and passes it to the constructor, which stores
 * it once.
 */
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
import androidx.recyclerview.widget.RecyclerView;

import com.dalnonia.recovery.R;
import com.dalnonia.recovery.common.view.DragScrollBar;
import com.dalnonia.recovery.common.view.MultipleCheckBox;

/**
 * Abstract so that FragmentAudioListBindingImpl can do the view lookup. Each field is assigned
 * once in the constructor and is never reassigned.
 */
public abstract class FragmentAudioListBinding extends ViewDataBinding {
  @NonNull
  public final View anchorFilterAudio;

  @NonNull
  public final ImageButton audioListBackBtn;

  @NonNull
  public final MultipleCheckBox audioListCheck;

  @NonNull
  public final LinearLayout audioListCheckLl;

  @NonNull
  public final ImageButton audioListExportBtn;

  @NonNull
  public final ImageButton audioListMenuBtn;

  @NonNull
  public final RecyclerView audioListRv;

  @NonNull
  public final DragScrollBar audioListScroll;

  @NonNull
  public final ImageButton audioListSearchBtn;

  @NonNull
  public final TextView btnBottomExport;

  @NonNull
  public final ImageView ivAudioSize;

  @NonNull
  public final ImageView ivAudioSource;

  @NonNull
  public final ImageView ivAudioTime;

  @NonNull
  public final LinearLayout llFilterAudio;

  @NonNull
  public final LinearLayout llFilterAudioSize;

  @NonNull
  public final LinearLayout llFilterAudioSource;

  @NonNull
  public final LinearLayout llFilterAudioTime;

  @NonNull
  public final LinearLayout llRecover;

  @NonNull
  public final FrameLayout scanAnim;

  @NonNull
  public final LinearLayout scanTopSelectLayout;

  @NonNull
  public final View shadowAudio;

  @NonNull
  public final TextView tvAudioSize;

  @NonNull
  public final TextView tvAudioSource;

  @NonNull
  public final TextView tvAudioTime;

  @NonNull
  public final TextView tvSelectSize;

  /**
   * Receives each view already resolved by the subclass. _localFieldCount goes to ViewDataBinding,
   * which sizes its observable-field tracking from it. The argument order must match the
   * subclass's super call exactly, because several parameters share a type. For example,
   * ivAudioSize, ivAudioSource and ivAudioTime are all ImageView, so a swap would compile and
   * still wire the wrong view.
   */
  public FragmentAudioListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View anchorFilterAudio, ImageButton audioListBackBtn, MultipleCheckBox audioListCheck,
      LinearLayout audioListCheckLl, ImageButton audioListExportBtn, ImageButton audioListMenuBtn,
      RecyclerView audioListRv, DragScrollBar audioListScroll, ImageButton audioListSearchBtn,
      TextView btnBottomExport, ImageView ivAudioSize, ImageView ivAudioSource,
      ImageView ivAudioTime, LinearLayout llFilterAudio, LinearLayout llFilterAudioSize,
      LinearLayout llFilterAudioSource, LinearLayout llFilterAudioTime, LinearLayout llRecover,
      FrameLayout scanAnim, LinearLayout scanTopSelectLayout, View shadowAudio,
      TextView tvAudioSize, TextView tvAudioSource, TextView tvAudioTime,
      TextView tvSelectSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.anchorFilterAudio = anchorFilterAudio;
    this.audioListBackBtn = audioListBackBtn;
    this.audioListCheck = audioListCheck;
    this.audioListCheckLl = audioListCheckLl;
    this.audioListExportBtn = audioListExportBtn;
    this.audioListMenuBtn = audioListMenuBtn;
    this.audioListRv = audioListRv;
    this.audioListScroll = audioListScroll;
    this.audioListSearchBtn = audioListSearchBtn;
    this.btnBottomExport = btnBottomExport;
    this.ivAudioSize = ivAudioSize;
    this.ivAudioSource = ivAudioSource;
    this.ivAudioTime = ivAudioTime;
    this.llFilterAudio = llFilterAudio;
    this.llFilterAudioSize = llFilterAudioSize;
    this.llFilterAudioSource = llFilterAudioSource;
    this.llFilterAudioTime = llFilterAudioTime;
    this.llRecover = llRecover;
    this.scanAnim = scanAnim;
    this.scanTopSelectLayout = scanTopSelectLayout;
    this.shadowAudio = shadowAudio;
    this.tvAudioSize = tvAudioSize;
    this.tvAudioSource = tvAudioSource;
    this.tvAudioTime = tvAudioTime;
    this.tvSelectSize = tvSelectSize;
  }

  /**
   * With attachToRoot true, the inflated tree is added to root. With false, root only supplies
   * layout parameters, which is the usual choice inside a fragment's onCreateView.
   */
  @NonNull
  public static FragmentAudioListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters until it is added to a
   * container.
   */
  @NonNull
  public static FragmentAudioListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAudioListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A null component is accepted here and passed on unchanged to inflateInternal.
    return ViewDataBinding.<FragmentAudioListBinding>inflateInternal(inflater, R.layout.fragment_audio_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentAudioListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAudioListBinding>inflateInternal(inflater, R.layout.fragment_audio_list, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from fragment_audio_list, instead of inflating a new
   * one.
   */
  public static FragmentAudioListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAudioListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view really is the root of fragment_audio_list.
    return (FragmentAudioListBinding)bind(component, view, R.layout.fragment_audio_list);
  }
}
